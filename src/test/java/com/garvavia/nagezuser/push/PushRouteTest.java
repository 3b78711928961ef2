/*
 * Checks where a tapped push takes the app: SplashActivity starts MainActivity and the push's own
 * screen, passing the ids from the push's extras. An EventOffer posted on the EventBus shows a
 * popup banner on the main screen, and touching it opens that offer. Each test resets the backend
 * and logs in first.
 */
package com.garvavia.nagezuser.push;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening the app from a push's tap, and the offer banner on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {

    @Before
    public void setUp() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
    }

    /**
     * Builds the intent a push tap starts: type picks the screen, target_id and order_id carry
     * string ids, and order_id is always 7.
     */
    private static Intent tap(String type, String targetId) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("type", type).putExtra("target_id", targetId).putExtra("order_id", "7");
    }

    @Test
    public void aTappedPushOpensItsOfferOrOrderOverTheMainScreen() {
        Intent offer = opened(tap("1", "12"), OfferDetailsActivity.class);
        // The string extras arrive as int extras on the opened screen: target_id 12 as offerId,
        // order_id 7 as orderId.
        assertEquals(12, offer.getIntExtra("offerId", -1));
        assertEquals(7, offer.getIntExtra("orderId", -1));
        Intent order = opened(tap("5", "7"), OrderDetailsActivity.class);
        // target_id and order_id are both 7 here, so either could be the source of id.
        assertEquals(7, order.getIntExtra("id", -1));
    }

    /** Starts the app from the tap; the main screen and the push's screen open together. Returns the latter. */
    private static Intent opened(Intent tap, Class<?> screen) {
        Device.start(SplashActivity.class, tap);
        Intent[] started = new Intent[1];
        Device.idleUntil(() -> (started[0] = Device.nextIntent()) != null);
        Intent first = started[0];
        // Read without waiting, because the second request is expected to be queued together with
        // the first.
        Intent second = Device.nextIntent();
        // The two requests are matched by class name, not by order, so the test does not depend on
        // which screen starts first.
        Intent target = first.getComponent().getClassName().equals(screen.getName()) ? first : second;
        Intent main = target == first ? second : first;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(screen.getName(), target.getComponent().getClassName());
        return target;
    }

    @Test
    public void aNewOfferShowsTheBannerThatOpensIt() {
        Device.start(MainActivity.class);
        // The first argument, 12, is the offer id the banner later opens with.
        EventBus.getDefault().post(new EventOffer("12", "30", "Provider", "4.5", "", "7", "3", "1", "now", "101"));
        PopupWindow banner = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(banner.isShowing());
        // A single ACTION_DOWN is enough for the banner to open the offer; no ACTION_UP is sent.
        banner.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent offer = Device.nextIntent();
        assertEquals(OfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(12, offer.getIntExtra("offerId", -1));
    }
}
