/*
 * Handles push messages that arrive through Huawei Mobile Services. Each message is first shown as
 * a system notification that opens SplashActivity, with the message's data copied in as extras. It
 * then resets the stored notification count and posts EventBus events so that open screens can
 * react. The "type" key in the data map picks the event: type 1 becomes an EventOffer built from
 * offer fields, any other numeric type becomes an EventPopUp, and type 13 also posts the raw map.
 * onNewToken stores the new push token in PrefManger and subscribes the device to a shared topic,
 * the same flow MyFirebaseMessagingService follows for the Google push path.
 */
package com.garvavia.nagezuser.core.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.layers.AppLogger;
import com.garvavia.nagezuser.core.localDb.PrefManger;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HuaweiPushService extends HmsMessageService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Topic name passed to HmsMessaging.subscribe() after every token refresh.
     */
    private static final String TOPIC = "NAGEZ";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLogger.log("FCM NO", "->" + remoteMessage.getNotification());

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        AppLogger.log("FCM DA", "->" + remoteMessage.getData());

        // The notification is posted before any event, so it appears even when the type below is
        // missing or no subscriber is registered.
        sendNotification(remoteMessage);

        // The count is set to the fixed value 2 on every message rather than incremented, so
        // repeated messages leave it unchanged.
        new PrefManger(getApplicationContext()).setNotifiCount(2);

        EventNotificationDots eventNotificationDots = new EventNotificationDots();
        // Posted for every message, whatever its type, before the type is examined.
        EventBus.getDefault().post(eventNotificationDots);

        Map<String, String> stringMap = remoteMessage.getDataOfMap();
        String typeMsg = stringMap.get("type");
        // A message with no type or an empty type stops here, after the notification and the dots
        // event.
        if (typeMsg != null && !typeMsg.isEmpty()) {
            // The type must be a decimal integer string. Otherwise Integer.valueOf throws
            // NumberFormatException, which leaves this method after the notification and the dots
            // event have already gone out.
            int type = Integer.valueOf(typeMsg);
            if (type == 1) {
                // A key missing from the data map gives a null field in the EventOffer, because
                // nothing here checks the values.
                String targetId = stringMap.get("target_id");
                String price = stringMap.get("price");
                String provider_name = stringMap.get("provider_name");

                String provider_rate = stringMap.get("provider_rate");
                String provider_avatar = stringMap.get("provider_avatar");

                String order_id = stringMap.get("order_id");
                String finished_orders = stringMap.get("finished_orders");
                String offer_time = stringMap.get("offer_time");

                String created_at = stringMap.get("created_at");
                String provider_Id = stringMap.get("provider_id");
                EventOffer eventOffer = new EventOffer(targetId,
                        price,
                        provider_name,
                        provider_rate,
                        provider_avatar,
                        order_id,
                        finished_orders,
                        offer_time,
                        created_at,
                        provider_Id);
                EventBus.getDefault().post(eventOffer);
            } else {
                // For a data-only message, which has no notification payload, the pop-up body is
                // the empty string rather than null.
                String body = (notification != null) ? notification.getBody() : "";
                String targetId = stringMap.get("target_id");
                String offer_id = stringMap.get("offer_id");

                // The pop-up keeps the type as the original string, so subscribers compare text
                // such as "13", not the parsed int.
                EventPopUp eventPopUp = new EventPopUp(typeMsg, targetId, body, offer_id);
                EventBus.getDefault().post(eventPopUp);
                // For type 13 the whole data map is posted as well, so a subscriber taking a Map
                // receives every key, not only the three copied into EventPopUp.
                if ("13".equalsIgnoreCase(typeMsg)) {
                    EventBus.getDefault().post(stringMap);

                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is saved before subscribing, so it is stored even if the topic subscription
        // fails.
        PrefManger prefManger = new PrefManger(getApplicationContext());
        prefManger.setFireBaseToken(token);
        AppLogger.log("Token Firebase", "->" + token);
        registerThisUserToOurTopic();
    }

    private void registerThisUserToOurTopic() {


        // The subscription completes asynchronously, and its outcome is only logged.
        HmsMessaging.getInstance(this)
                .subscribe(TOPIC)
                .addOnCompleteListener(task ->  AppLogger.log("TOPIC", "-->" + task.isSuccessful()));

    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // Each data entry is copied into a String extra under the same key, so the launched
        // activity sees the whole payload.
        Intent intent = new Intent(this, SplashActivity.class);
        Map<String, String> stringMap = remoteMessage.getDataOfMap();

        Set<Map.Entry<String, String>> entrySet = stringMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }


        // If SplashActivity is already in the task, the activities above it are cleared. Request
        // code 0 with the same target means every message maps to the same PendingIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts this message's extras into a still unsent one of an earlier message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder and the channel created below share this ID. On Android 8.0 and later, a
        // notification posted to a channel that does not exist is not shown.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // A data-only message has no notification payload, so the title and text are left null.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_logo_login)
                .setContentTitle(notification != null ? notification.getTitle() : null)
                .setContentText(notification != null ? notification.getBody() : null)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // create Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not change its importance, so
            // repeating this call on every message only matters the first time.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);

            }
        }// END OF NOTIFICATION CHANNEL
        if (notificationManager != null) {
            // Every message uses ID 0, so each new notification replaces the previous one instead
            // of adding another entry.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        }
    }
}
