package com.huawei.hmf.tasks;

/** Stand-in for HMS OnSuccessListener. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
