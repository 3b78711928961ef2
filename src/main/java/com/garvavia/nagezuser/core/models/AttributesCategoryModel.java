package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of meal options. choice_type "one" allows a single choice; otherwise
 * choices_number caps how many may be chosen, 0 meaning no cap.
 */
public class AttributesCategoryModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("choice_type")
    @Expose
    private String choiceType;
    @SerializedName("choices_number")
    @Expose
    private int choicesNumber;
    @SerializedName("attributes")
    @Expose
    private List<AttributeModel> attributes = null;

    public String getName() {
        return name;
    }

    public String getChoiceType() {
        return choiceType;
    }

    public int getChoicesNumber() {
        return choicesNumber;
    }

    public List<AttributeModel> getAttributes() {
        return attributes;
    }

}
