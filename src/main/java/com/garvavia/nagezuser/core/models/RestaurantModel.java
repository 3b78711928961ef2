/*
 * Holds one place record as Gson reads it from a JSON object, with each field filled from the key
 * named in its @SerializedName. The getters and setters only read and write their field. Keys
 * missing from the JSON leave the numeric fields at 0 and the others null, so readers must allow
 * for both. The nested google_place object is read into a DeliveryComponentModel, and
 * RestaurantResponseModel holds lists of these records.
 */
package com.garvavia.nagezuser.core.models;

import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryComponentModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantModel {

    /**
     * Gson leaves this at 0 when place_id is missing, so a missing id looks the same as a sent
     * zero.
     */
    @SerializedName("place_id")
    @Expose
    private int placeId;
    /**
     * Both ids are ints, so a JSON value with a fraction or beyond the int range makes Gson's
     * parse of the whole document fail.
     */
    @SerializedName("branch_id")
    @Expose
    private int branchId;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    @SerializedName("place_description")
    @Expose
    private String placeDescription;
    @SerializedName("place_logo")
    @Expose
    private String placeLogo;
    /**
     * Kept as a float, so a rate such as 4.7 is held as the nearest float value, not exactly.
     */
    @SerializedName("place_rate")
    @Expose
    private float placeRate;
    @SerializedName("place_types")
    @Expose
    private String placeTypes;
    /**
     * Held as a double, unlike the float placeRate, and returned as received with no conversion.
     */
    @SerializedName("place_distance")
    @Expose
    private double placeDistance;
    @SerializedName("place_status")
    @Expose
    private String placeStatus;


    /**
     * Only the id string of the place; the nested google_place object is read into googlePlace
     * below, and the two are set independently.
     */
    @SerializedName("google_place_id")
    @Expose
    private String googlePlaceId;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Coordinates stay strings exactly as sent, for example "24.7", so callers must parse them
     * before any arithmetic, and a null or non-numeric value reaches them unchanged.
     */
    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    /**
     * Read from a nested JSON object into DeliveryComponentModel; this is null when the key is
     * missing or its value is JSON null.
     */
    @SerializedName("google_place")
    @Expose
    private DeliveryComponentModel googlePlace;

    /**
     * This string is separate from place_types; the model copies each as sent and keeps no link
     * between them.
     */
    @SerializedName("types")
    @Expose
    private String types;

    /**
     * A second logo string beside placeLogo, each filled from its own key.
     */
    @SerializedName("static_logo")
    @Expose
    private String staticLogo;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public String getPlaceLogo() {
        return placeLogo;
    }

    public void setPlaceLogo(String placeLogo) {
        this.placeLogo = placeLogo;
    }

    public float getPlaceRate() {
        return placeRate;
    }

    public void setPlaceRate(float placeRate) {
        this.placeRate = placeRate;
    }

    public String getPlaceTypes() {
        return placeTypes;
    }

    public void setPlaceTypes(String placeTypes) {
        this.placeTypes = placeTypes;
    }

    public double getPlaceDistance() {
        return placeDistance;
    }

    public void setPlaceDistance(double placeDistance) {
        this.placeDistance = placeDistance;
    }

    public String getPlaceStatus() {
        return placeStatus;
    }

    public void setPlaceStatus(String placeStatus) {
        this.placeStatus = placeStatus;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }

    public void setGooglePlaceId(String googlePlaceId) {
        this.googlePlaceId = googlePlaceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public DeliveryComponentModel getGooglePlace() {
        return googlePlace;
    }

    public void setGooglePlace(DeliveryComponentModel googlePlace) {
        this.googlePlace = googlePlace;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getStaticLogo() {
        return staticLogo;
    }

    public void setStaticLogo(String staticLogo) {
        this.staticLogo = staticLogo;
    }
}
