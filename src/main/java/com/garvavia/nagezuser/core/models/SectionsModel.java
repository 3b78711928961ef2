/*
 * Describes one home section as Gson parses it. The same type nests inside itself through
 * single_child, so one mapping serves both the section and its only sub-section.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A home section. "single_child" is null unless the section has exactly one sub-section,
 * which then carries the section and search types used to route a tap.
 */
public class SectionsModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("sub_image_url")
    @Expose
    private String subImageUrl;
    /**
     * Gson parses this nested object with the same field mapping. Reading its section or search
     * type needs a null check first.
     */
    @SerializedName("single_child")
    @Expose
    private SectionsModel singleChild;
    /**
     * Section and search types are plain strings. A routing decision made on them depends on an
     * exact text match.
     */
    @SerializedName("section_type")
    @Expose
    private String sectionType;
    @SerializedName("search_type")
    @Expose
    private String searchType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubImageUrl() {
        return subImageUrl;
    }

    public SectionsModel getSingleChild() {
        return singleChild;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getSearchType() {
        return searchType;
    }

}
