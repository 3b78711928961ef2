package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for HMS Push Kit's HmsMessaging, topic calls only: there is no push server here, so a
 * subscription succeeds at once and the topics are kept in memory, where getTopics() reads them back.
 */
public class HmsMessaging {

    private static HmsMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public Task<Void> subscribe(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    /** The topics subscribed now, in subscription order (a copy). */
    public Set<String> getTopics() {
        synchronized (topics) {
            return new LinkedHashSet<>(topics);
        }
    }
}
