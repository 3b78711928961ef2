/*
 * Drives incoming pushes through the app's Firebase and Huawei messaging services inside
 * Robolectric and checks what comes out: the system notification and its tap intent, the unread
 * dot on the main screen, the EventBus events posted for each push type, and the handling of
 * tokens and topics. push builds the data map, hands it to the chosen host and then calls
 * runServices, which builds and starts each service the delivery queued. notificationTitled and
 * the Events recorder then read the results. Firebase topics and the backend are reset before each
 * test, and the recorder is unregistered after it, because the topic set and the default EventBus
 * both outlive a single test.
 */
package com.garvavia.nagezuser.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.language.LanguageActivity;
import com.garvavia.nagezuser.features.login.LoginActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garvavia.nagezuser.Ui.tap;
import static com.garvavia.nagezuser.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: a push from Firebase or Huawei push reaches the app: the notification, the badge, the events, the tap. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * These flags are the first argument of push: true routes the push through
     * FirebaseMessagingService, false through HmsMessageService.
     */
    private static final boolean FIREBASE = true;
    private static final boolean HUAWEI = false;

    /**
     * Each test instance has its own recorder; only eventsFollowTheTypeOnBothHosts registers it.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        TestApp.backend().reset();
        // Empties the Firebase topic set, so assertions such as a singleton "NAGEZ" or
        // "nagez_user_en" see only topics subscribed during the test.
        for (String topic : FirebaseMessaging.getInstance().getTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    @After
    public void tearDown() {
        // Every test shares the default bus, so a subscriber left registered would go on recording
        // events that later tests post; the guard is needed because the other tests never register
        // it.
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void pushOfEachHostShowsNotificationLightsTheDotsAndTapOpensTheAppWithItsData() {
        Device.logIn("0500000001", "123456");
        Activity main = Device.start(MainActivity.class);
        // The dot has to start hidden, or the wait after the push would pass without proving that
        // the push lit it.
        assertFalse(main.findViewById(R.id.viewBudget).isShown());

        push(FIREBASE, "Order on its way", "The driver picked up order 5", "type", "3", "target_id", "5");
        Notification shown = notificationTitled("Order on its way");
        assertEquals("The driver picked up order 5", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(main.getString(R.string.default_notification_channel_id), shown.getChannelId());
        // The test waits for the dot instead of asserting it at once, because it appears only
        // after the service's work reaches the main screen.
        Device.idleUntil(() -> main.findViewById(R.id.viewBudget).isShown());
        assertEquals(2, App.getPrefManger().getNotifiCount());
        // The saved intent is what a tap would launch: the splash screen, carrying the push data
        // as string extras under the same keys.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("type"));
        assertEquals("5", tap.getStringExtra("target_id"));

        // Tapping the bell clears the dot, and nextIntent consumes the screen the tap starts, so
        // the second push has to light the dot again from hidden.
        tap(main, R.id.viewNotification);
        Device.nextIntent();
        push(HUAWEI, "New offer", "A new offer on order 5", "type", "1", "target_id", "9", "order_id", "5");
        shown = notificationTitled("New offer");
        Device.idleUntil(() -> main.findViewById(R.id.viewBudget).isShown());
        tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("9", tap.getStringExtra("target_id"));
        assertEquals("5", tap.getStringExtra("order_id"));
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.accountFragment);
        Device.idleUntil(() -> main.findViewById(R.id.viewBudget) != null && main.findViewById(R.id.viewBudget).isShown());
    }

    @Test
    public void eventsFollowTheTypeOnBothHosts() {
        EventBus.getDefault().register(events);
        // Both hosts must produce the same sequence; clear resets the recorder so the indexes
        // restart at 0 for each host.
        for (boolean host : new boolean[]{FIREBASE, HUAWEI}) {
            events.clear();
            // Eight events are expected, in this order: the push without a type gives only a dot
            // event (0); type 1 gives a dot then an EventOffer (1, 2); type 2 gives a dot then the
            // object serialized at 4 (3, 4); type 13 gives a dot, an EventPopUp and a Map (5, 6,
            // 7).
            push(host, null, null, "target_id", "5");
            push(host, "New offer", "", "type", "1", "target_id", "9", "price", "25", "provider_name", "Ali",
                    "provider_rate", "4", "provider_avatar", "a.png", "order_id", "5", "finished_orders", "12",
                    "offer_time", "30", "created_at", "2024-01-01", "provider_id", "3");
            push(host, "Order", "Your order was accepted", "type", "2", "target_id", "5", "offer_id", "9");
            push(host, null, null, "type", "13", "target_id", "6");
            Device.idleUntil(() -> events.size() == 8);

            List<Object> got = events.list();
            assertTrue(got.get(0) instanceof EventNotificationDots);
            assertTrue(got.get(1) instanceof EventNotificationDots);
            EventOffer offer = (EventOffer) got.get(2);
            // Each offer field must come from its own data key; joining the fields with "|" in a
            // fixed order checks all ten at once.
            assertEquals("9|25|Ali|4|a.png|5|12|30|2024-01-01|3", String.join("|", offer.getTargetId(),
                    offer.getPrice(), offer.getProviderName(), offer.getProviderRate(), offer.getProviderAvatar(),
                    offer.getOrderId(), offer.getFinishedOrders(), offer.getOfferTime(), offer.getCreatedAt(),
                    offer.getProviderId()));
            assertTrue(got.get(3) instanceof EventNotificationDots);
            // The JSON fixes the field names, which are camelCase rather than data keys such as
            // target_id, and their order; the message is the push body.
            assertEquals("{\"type\":\"2\",\"targetId\":\"5\",\"message\":\"Your order was accepted\",\"offerId\":\"9\"}",
                    new Gson().toJson(got.get(4)));
            assertTrue(got.get(5) instanceof EventNotificationDots);
            EventPopUp popUp = (EventPopUp) got.get(6);
            // The null body becomes an empty message: a null would print as "null" and the string
            // would read "13|6|null".
            assertEquals("13|6|", popUp.getType() + "|" + popUp.getTargetId() + "|" + popUp.getMessage());
            assertEquals("6", ((Map<?, ?>) got.get(7)).get("target_id"));
        }
    }

    @Test
    public void newTokenIsKeptWithTheTopicAndSentAsDeviceIdAtLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Each deliverNewToken only queues a service start, so runServices must follow before
        // anything can react.
        HmsMessageService.deliverNewToken(app, "hms-token-1");
        runServices();
        Device.idleUntil(() -> HmsMessaging.getInstance(app).getTopics().contains("NAGEZ"));
        // The HMS token lands in the same preference that getFireBaseToken reads.
        assertEquals("hms-token-1", App.getPrefManger().getFireBaseToken());

        FirebaseMessagingService.deliverNewToken(app, "fcm-token-1");
        runServices();
        Device.idleUntil(() -> FirebaseMessaging.getInstance().getTopics().contains("NAGEZ"));
        // The Firebase token then replaces "hms-token-1" in that one preference.
        assertEquals("fcm-token-1", App.getPrefManger().getFireBaseToken());
        // There is exactly one Firebase topic, since setUp emptied the set.
        assertEquals(Collections.singleton("NAGEZ"), FirebaseMessaging.getInstance().getTopics());

        Activity login = Device.start(LoginActivity.class);
        type(login, R.id.etPhone, "0500000001");
        type(login, R.id.etPassword, "123456");
        tap(login, R.id.btnLogin);
        assertTrue(Device.follow() instanceof MainActivity);
        // Logging in sends the token stored last, so the backend records the Firebase one as the
        // device id.
        assertEquals("fcm-token-1", TestApp.backend().deviceId("0500000001"));
    }

    @Test
    public void startSubscribesTheChosenLanguagesTopicOnly() {
        Device.logIn("0500000001", "123456");
        App.getPrefManger().setSettingLanguage("en");
        Device.start(SplashActivity.class);
        assertEquals(Collections.singleton("nagez_user_en"), FirebaseMessaging.getInstance().getTopics());
        Device.follow();

        Activity edit = Device.start(LanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("isEdit", true));
        tap(edit, R.id.tvArabic);
        // Editing the language restarts at the splash screen, which has to drop "nagez_user_en"
        // and leave "nagez_user_ar" as the only topic.
        assertTrue(Device.follow() instanceof SplashActivity);
        assertEquals(Collections.singleton("nagez_user_ar"), FirebaseMessaging.getInstance().getTopics());
    }

    @Test
    public void firstStartBeforeALanguageIsChosenSubscribesNoTopic() {
        Device.start(SplashActivity.class);
        // With no language saved, a start subscribes no topic at all.
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
    }

    /** Hands a push to the host's stand-in, as Google Play services or HMS Core would, then lets the system start the service. */
    static void push(boolean firebase, String title, String body, String... keyValues) {
        // keyValues is read in pairs, key then value. An odd count throws
        // ArrayIndexOutOfBoundsException at keyValues[i + 1], and a repeated key keeps its last
        // value. title and body may be null, as eventsFollowTheTypeOnBothHosts passes them.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Context app = RuntimeEnvironment.getApplication();
        if (firebase) {
            FirebaseMessagingService.deliver(app, title, body, data);
        } else {
            HmsMessageService.deliver(app, title, body, data);
        }
        // Delivery only queues the service start, so nothing is shown or posted until runServices
        // runs it.
        runServices();
    }

    /** The system's part: creates and starts each service that was asked for. */
    @SuppressWarnings("unchecked")
    static void runServices() {
        Intent intent;
        // The queue is read until it is empty, so a service that another service starts during
        // this loop is run as well.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // Class.forName returns Class<?>, hence the unchecked cast; a component whose
                // class cannot be loaded fails the test with AssertionError.
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Builds the service for that intent, calls onCreate, then calls onStartCommand
                // with flags 0 and start id 1.
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the system notification with this title. */
    static Notification notificationTitled(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-slot array is used because the lambda may capture only effectively final locals
        // but must hand back what it found.
        Notification[] found = new Notification[1];
        Device.idleUntil(() -> {
            // Every poll scans all posted notifications; when several share the title, the last
            // one in the manager's order wins.
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Records the events the services post, in order. */
    public static class Events {
        /**
         * All the methods lock the same instance, so a handler adding an event and the test thread
         * calling size never touch the list at the same time.
         */
        private final List<Object> list = new ArrayList<>();

        @Subscribe
        public synchronized void on(EventNotificationDots event) {
            list.add(event);
        }

        @Subscribe
        public synchronized void on(EventOffer event) {
            list.add(event);
        }

        @Subscribe
        public synchronized void on(EventPopUp event) {
            list.add(event);
        }

        /**
         * EventBus matches handlers by the event's class hierarchy, so a posted HashMap or any
         * other Map reaches this handler.
         */
        @Subscribe
        public synchronized void on(Map<?, ?> event) {
            list.add(event);
        }

        synchronized int size() {
            return list.size();
        }

        synchronized List<Object> list() {
            // Returns a copy, so events that arrive later cannot change the list being asserted.
            return new ArrayList<>(list);
        }

        synchronized void clear() {
            list.clear();
        }
    }
}
