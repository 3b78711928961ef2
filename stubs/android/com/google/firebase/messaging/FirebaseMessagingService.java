package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging).
 * deliver() and deliverNewToken() are the host's part: like Google Play services, they start the service
 * that the app's manifest registers for com.google.firebase.MESSAGING_EVENT; the service hands the
 * message to onMessageReceived, or the token to onNewToken, on a worker thread, one at a time.
 */
public class FirebaseMessagingService extends Service {

    private static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    private static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final Executor WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-messaging");
        thread.setDaemon(true);
        return thread;
    });

    /** The host's part: a message with its notification's title and body (null for a data message) and its data. */
    public static void deliver(Context context, String title, String body, Map<String, String> data) {
        Bundle wire = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            wire.putString(entry.getKey(), entry.getValue());
        }
        if (title != null || body != null) {
            wire.putString(RemoteMessage.TITLE, title);
            wire.putString(RemoteMessage.BODY, body);
        }
        start(context, new Intent(ACTION).putExtras(wire));
    }

    /** The host's part: the device's registration token changed. */
    public static void deliverNewToken(Context context, String token) {
        start(context, new Intent(NEW_TOKEN).putExtra("token", token));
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
            if (NEW_TOKEN.equals(intent.getAction())) {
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

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
