/*
 * Groups three lists that Gson reads from one JSON object under the keys slider, sections and
 * offers, each holding its own model class.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModel {
    /**
     * Each list stays null, not empty, when its key is missing or JSON null, so callers must check
     * for null before iterating.
     */
    @SerializedName("slider")
    @Expose
    private List<SliderModel> slider = null;
    @SerializedName("sections")
    @Expose
    private List<SectionsModel> sections = null;
    @SerializedName("offers")
    @Expose
    private List<HomeOfferingModel> offers = null;

    public List<SliderModel> getSlider() {
        return slider;
    }

    public void setSlider(List<SliderModel> slider) {
        this.slider = slider;
    }

    public List<SectionsModel> getSections() {
        return sections;
    }

    public void setSections(List<SectionsModel> sections) {
        this.sections = sections;
    }

    public List<HomeOfferingModel> getOffers() {
        return offers;
    }

    public void setOffers(List<HomeOfferingModel> offers) {
        this.offers = offers;
    }

}
