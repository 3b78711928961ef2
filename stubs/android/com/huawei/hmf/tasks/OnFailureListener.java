package com.huawei.hmf.tasks;

/** Stand-in for HMS OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
