/*
 * Splits problem entries into two ProblemModel lists, current and finished, which Gson reads from
 * keys of the same names.
 */
package com.garvavia.nagezuser.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProblemLogsModel {
    /**
     * Either list is null rather than empty when its key is absent.
     */
    @SerializedName("current")
    @Expose
    private List<ProblemModel> current = null;
    @SerializedName("finished")
    @Expose
    private List<ProblemModel> finished = null;

    public List<ProblemModel> getCurrent() {
        return current;
    }

    public void setCurrent(List<ProblemModel> current) {
        this.current = current;
    }

    public List<ProblemModel> getFinished() {
        return finished;
    }

    public void setFinished(List<ProblemModel> finished) {
        this.finished = finished;
    }

}
