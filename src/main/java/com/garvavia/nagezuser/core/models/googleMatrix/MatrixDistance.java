package com.garvavia.nagezuser.core.models.googleMatrix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A distance (in metres) or a duration (in seconds); only the number is mapped.
 */
public class MatrixDistance {

    @SerializedName("value")
    @Expose
    private int value;

    public int getValue() {
        return value;
    }

}
