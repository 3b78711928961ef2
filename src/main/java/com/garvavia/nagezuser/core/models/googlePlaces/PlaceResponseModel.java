/*
 * Wraps the results array of a places reply as a list of PlaceComponentModel items.
 */
package com.garvavia.nagezuser.core.models.googlePlaces;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceResponseModel {

    /**
     * Null, not empty, when results is missing from the JSON.
     */
    @SerializedName("results")
    @Expose
    private List<PlaceComponentModel> results = null;

    public List<PlaceComponentModel> getResults() {
        return results;
    }

    public void setResults(List<PlaceComponentModel> results) {
        this.results = results;
    }

}
