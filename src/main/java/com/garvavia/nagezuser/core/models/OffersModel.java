/*
 * Represents one offer that Gson reads from JSON and that Android passes between components
 * through a Parcel. The same eleven fields can also be set in one call through the full
 * constructor. writeToParcel and the Parcel constructor must keep one shared field order, which
 * CREATOR relies on to rebuild an instance.
 */
package com.garvavia.nagezuser.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * offer is a float and crosses the Parcel through writeFloat and readFloat. Changing its type
     * means changing both calls and the constructors together.
     */
    @SerializedName("offer")
    @Expose
    private float offer;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("provider_id")
    @Expose
    private int providerId;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
    @SerializedName("provider_rate")
    @Expose
    private int providerRate;
    @SerializedName("finished_orders")
    @Expose
    private int finishedOrders;
    @SerializedName("provider_avatar")
    @Expose
    private String providerAvatar;
    /**
     * isSelcted is an int, not a boolean, and maps to the JSON key spelled exactly the same way.
     * The key must match that spelling for Gson to fill the field.
     */
    @SerializedName("isSelcted")
    @Expose
    private int isSelcted;
    @SerializedName("created_at")
    @Expose
    private String createdAt;


    /**
     * Leaves every field at its default, 0 or null, for callers that then fill the fields through
     * setters.
     */
    public OffersModel() {
    }

    /**
     * Takes its arguments in the same order as the fields are declared and parcelled.
     */
    public OffersModel(int id, float offer, String time, String note, int providerId, String providerName, int providerRate, int finishedOrders, String providerAvatar, int isSelcted, String createdAt) {
        this.id = id;
        this.offer = offer;
        this.time = time;
        this.note = note;
        this.providerId = providerId;
        this.providerName = providerName;
        this.providerRate = providerRate;
        this.finishedOrders = finishedOrders;
        this.providerAvatar = providerAvatar;
        this.isSelcted = isSelcted;
        this.createdAt = createdAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getOffer() {
        return offer;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public int getProviderRate() {
        return providerRate;
    }

    public void setProviderRate(int providerRate) {
        this.providerRate = providerRate;
    }

    public int getFinishedOrders() {
        return finishedOrders;
    }

    public void setFinishedOrders(int finishedOrders) {
        this.finishedOrders = finishedOrders;
    }

    public String getProviderAvatar() {
        return providerAvatar;
    }

    public void setProviderAvatar(String providerAvatar) {
        this.providerAvatar = providerAvatar;
    }

    public int getIsSelcted() {
        return isSelcted;
    }

    public void setIsSelcted(int isSelcted) {
        this.isSelcted = isSelcted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, float, two strings,
     * int, string, two ints, string, int, string. Parcel values carry no names, so reordering
     * either side, or adding a field to only one side, shifts every later read. For example,
     * dropping note from writeToParcel would make the read of note consume the providerId bytes.
     */
    protected OffersModel(Parcel in) {
        id = in.readInt();
        offer = in.readFloat();
        time = in.readString();
        note = in.readString();
        providerId = in.readInt();
        providerName = in.readString();
        providerRate = in.readInt();
        finishedOrders = in.readInt();
        providerAvatar = in.readString();
        isSelcted = in.readInt();
        createdAt = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild OffersModel objects from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<OffersModel> CREATOR = new Creator<OffersModel>() {
        @Override
        public OffersModel createFromParcel(Parcel in) {
            return new OffersModel(in);
        }

        @Override
        public OffersModel[] newArray(int size) {
            return new OffersModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: writeString records the null and the matching readString
        // returns it.
        dest.writeInt(id);
        dest.writeFloat(offer);
        dest.writeString(time);
        dest.writeString(note);
        dest.writeInt(providerId);
        dest.writeString(providerName);
        dest.writeInt(providerRate);
        dest.writeInt(finishedOrders);
        dest.writeString(providerAvatar);
        dest.writeInt(isSelcted);
        dest.writeString(createdAt);
    }
}
