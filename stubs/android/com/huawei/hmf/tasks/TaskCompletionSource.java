package com.huawei.hmf.tasks;

/**
 * Stand-in for HMS TaskCompletionSource: completes its Task once, with a result or an exception.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
