/*
 * Holds one origin's row of a Distance Matrix answer. elements is null when the key is missing,
 * and its order follows the destinations given in the request.
 */
package com.garvavia.nagezuser.core.models.googleMatrix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One origin's row: one element per destination.
 */
public class MatrixRow {

    @SerializedName("elements")
    @Expose
    private List<MatrixElement> elements = null;

    public List<MatrixElement> getElements() {
        return elements;
    }

}
