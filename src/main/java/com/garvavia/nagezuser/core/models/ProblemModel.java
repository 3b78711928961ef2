/*
 * Holds one problem entry: an order id, title, date, problem text, other-problem text, problem id
 * and response string. Gson reads it from JSON, and Android passes it between components as a
 * Parcel. The Parcel constructor and writeToParcel share one fixed field order, which CREATOR
 * depends on.
 */
package com.garvavia.nagezuser.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class declares only the protected Parcel constructor, so callers have no public no-argument
 * constructor to use.
 */
public class ProblemModel implements Parcelable {
    @SerializedName("order_id")
    @Expose
    private int orderId;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("problem")
    @Expose
    private String problem;
    @SerializedName("other_problem")
    @Expose
    private String otherProblem;
    @SerializedName("problem_id")
    @Expose
    private int problemId;
    @SerializedName("response")
    @Expose
    private String response;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getOtherProblem() {
        return otherProblem;
    }

    public void setOtherProblem(String otherProblem) {
        this.otherProblem = otherProblem;
    }

    public int getProblemId() {
        return problemId;
    }

    public void setProblemId(int problemId) {
        this.problemId = problemId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Reads in the exact order writeToParcel writes: int, four strings, int, string. A change on
     * only one side shifts every later read, so a new field must be added at the same position in
     * both.
     */
    protected ProblemModel(Parcel in) {
        orderId = in.readInt();
        title = in.readString();
        date = in.readString();
        problem = in.readString();
        otherProblem = in.readString();
        problemId = in.readInt();
        response = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to turn a Parcel back into a ProblemModel and to
     * allocate typed arrays.
     */
    public static final Creator<ProblemModel> CREATOR = new Creator<ProblemModel>() {
        @Override
        public ProblemModel createFromParcel(Parcel in) {
            return new ProblemModel(in);
        }

        @Override
        public ProblemModel[] newArray(int size) {
            return new ProblemModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null: writeString stores the null and the matching readString
        // restores it.
        dest.writeInt(orderId);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(problem);
        dest.writeString(otherProblem);
        dest.writeInt(problemId);
        dest.writeString(response);
    }
}
