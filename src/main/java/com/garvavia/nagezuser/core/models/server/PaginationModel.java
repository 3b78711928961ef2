package com.garvavia.nagezuser.core.models.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of items: {"data": [...]}. An absent list reads as empty.
 */
public class PaginationModel<T> {

    @SerializedName("data")
    @Expose
    private List<T> data;

    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }
}
