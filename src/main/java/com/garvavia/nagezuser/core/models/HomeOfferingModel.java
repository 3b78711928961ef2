/*
 * Holds one entry of the offers list in HomeModel: a name, an image URL, and the redirect,
 * search_type, section_type and sub_section_id values that go with it.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeOfferingModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * redirect and subSectionId default to 0, and searchType and sectionType to null, when their
     * keys are absent. An explicit 0 therefore cannot be told apart from a missing key.
     */
    @SerializedName("redirect")
    @Expose
    private int redirect;
    @SerializedName("search_type")
    @Expose
    private String searchType;
    @SerializedName("section_type")
    @Expose
    private String sectionType;
    @SerializedName("sub_section_id")
    @Expose
    private int subSectionId;

    public int getSubSectionId() {
        return subSectionId;
    }

    public void setSubSectionId(int subSectionId) {
        this.subSectionId = subSectionId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getRedirect() {
        return redirect;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
