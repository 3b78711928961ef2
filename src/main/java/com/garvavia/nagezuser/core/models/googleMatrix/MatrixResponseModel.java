package com.garvavia.nagezuser.core.models.googleMatrix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Distance Matrix answer: one row per origin. rows is null when the key is missing, so read
 * it only when status is "OK".
 */
public class MatrixResponseModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("rows")
    @Expose
    private List<MatrixRow> rows = null;

    public String getStatus() {
        return status;
    }

    public List<MatrixRow> getRows() {
        return rows;
    }

}
