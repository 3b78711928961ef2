/*
 * Holds one element of a distance-matrix reply, with a distance, a duration and a status string
 * read by Gson.
 */
package com.garvavia.nagezuser.core.models.googleMatrix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatrixElement {

    @SerializedName("distance")
    @Expose
    private MatrixDistance distance;
    /**
     * Duration is parsed into the same MatrixDistance type as distance, so both share its fields;
     * either one is null when its key is missing.
     */
    @SerializedName("duration")
    @Expose
    private MatrixDistance duration;
    @SerializedName("status")
    @Expose
    private String status;

    public MatrixDistance getDistance() {
        return distance;
    }

    public void setDistance(MatrixDistance distance) {
        this.distance = distance;
    }

    public MatrixDistance getDuration() {
        return duration;
    }

    public void setDuration(MatrixDistance duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
