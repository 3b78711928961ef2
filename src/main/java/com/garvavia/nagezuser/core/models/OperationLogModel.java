/*
 * Describes one payment operation. Gson parses it from JSON, and Android's Parcel mechanism moves
 * it between screens. The Parcel constructor and writeToParcel must handle the same nine fields in
 * the same order with matching types. CREATOR is the entry point the platform calls to rebuild the
 * object from that stream.
 */
package com.garvavia.nagezuser.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment operation of the user, parsed by Gson and passed to the details screen as the
 * Parcelable extra "model". operation_type is "order" or "wallet"; order_id is 0 for a wallet
 * operation.
 */
public class OperationLogModel implements Parcelable {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("order_id")
    @Expose
    private int orderId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The amount is a float, so it is written and read with writeFloat and readFloat. Changing its
     * type means changing both Parcel methods together.
     */
    @SerializedName("amount")
    @Expose
    private float amount;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("operation_type")
    @Expose
    private String operationType;
    @SerializedName("card_brand")
    @Expose
    private String cardBrand;
    /**
     * Card digits are kept as text, so leading zeros survive, which a number type would drop.
     */
    @SerializedName("card_first_six_digits")
    @Expose
    private String cardFirstSixDigits;
    @SerializedName("card_last_four_digits")
    @Expose
    private String cardLastFourDigits;

    public String getTransactionId() {
        return transactionId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardFirstSixDigits() {
        return cardFirstSixDigits;
    }

    public String getCardLastFourDigits() {
        return cardLastFourDigits;
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    protected OperationLogModel(Parcel in) {
        // Each read here pairs with the write at the same position. A field added in one method
        // but not the other shifts every later value onto the wrong field.
        transactionId = in.readString();
        orderId = in.readInt();
        title = in.readString();
        amount = in.readFloat();
        createdAt = in.readString();
        operationType = in.readString();
        cardBrand = in.readString();
        cardFirstSixDigits = in.readString();
        cardLastFourDigits = in.readString();
    }

    /**
     * The platform looks this field up by the exact name CREATOR to turn a Parcel back into an
     * object. Without it, unparcelling fails.
     */
    public static final Creator<OperationLogModel> CREATOR = new Creator<OperationLogModel>() {
        @Override
        public OperationLogModel createFromParcel(Parcel in) {
            return new OperationLogModel(in);
        }

        @Override
        public OperationLogModel[] newArray(int size) {
            // Returns an array of the given size that is still all null. The platform fills it.
            return new OperationLogModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * flags is not used. Null strings are allowed, because Parcel.writeString accepts null and
     * readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeInt(orderId);
        dest.writeString(title);
        dest.writeFloat(amount);
        dest.writeString(createdAt);
        dest.writeString(operationType);
        dest.writeString(cardBrand);
        dest.writeString(cardFirstSixDigits);
        dest.writeString(cardLastFourDigits);
    }
}
