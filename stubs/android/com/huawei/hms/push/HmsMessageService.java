package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for HMS Push Kit's HmsMessageService (com.huawei.hms:push). deliver() and
 * deliverNewToken() are the host's part: like HMS Core, they start the service that the app's
 * manifest registers for com.huawei.push.action.MESSAGING_EVENT; the service hands the message to
 * onMessageReceived, or the token to onNewToken, on a worker thread, one at a time.
 */
public class HmsMessageService extends Service {

    private static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";
    private static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "hms-push");
        thread.setDaemon(true);
        return thread;
    });

    /** The host's part: a message with its notification's title and body (null for a data message) and its data. */
    public static void deliver(Context context, String title, String body, Map<String, String> data) {
        Bundle wire = new Bundle();
        wire.putString(RemoteMessage.DATA, new JSONObject(data).toString());
        if (title != null || body != null) {
            wire.putString(RemoteMessage.TITLE, title);
            wire.putString(RemoteMessage.BODY, body);
        }
        start(context, new Intent(ACTION).putExtras(wire));
    }

    /** The host's part: the device's push token changed. */
    public static void deliverNewToken(Context context, String token) {
        start(context, new Intent(ACTION).putExtra("token", token));
    }

    private static void start(Context context, Intent intent) {
        ResolveInfo service = context.getPackageManager()
                .resolveService(new Intent(ACTION).setPackage(context.getPackageName()), 0);
        if (service != null) {
            context.startService(intent.setClassName(context, service.serviceInfo.name));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WORKER.execute(() -> {
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
