package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HMS Task (com.huawei.hmf:tasks): the result of an asynchronous call. Listeners run
 * on the main thread once the task completes (at once, by a post, when it already has). A
 * TaskCompletionSource completes it. Called members only.
 */
public class Task<TResult> {

    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /** The result; for a failed task, a RuntimeException carrying its exception. */
    public TResult getResult() {
        synchronized (pending) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** Whether the task completed with a result. */
    public boolean isSuccessful() {
        synchronized (pending) {
            return complete && exception == null;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return whenComplete(() -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    void complete(TResult result, Exception exception) {
        List<Runnable> run;
        synchronized (pending) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            post(r);
        }
    }

    private Task<TResult> whenComplete(Runnable runnable) {
        synchronized (pending) {
            if (!complete) {
                pending.add(runnable);
                return this;
            }
        }
        post(runnable);
        return this;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
