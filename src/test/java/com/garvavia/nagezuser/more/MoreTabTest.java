/*
 * Checks what each control and row of the main screen's More tab does for a user who is logged in
 * during setUp. openMore starts the main screen and switches to the tab. Each test then taps a row
 * by its position, follows the screen that row starts, and waits with Device.idleUntil for content
 * loaded from the backend. What the screens sent is read back from the backend, such as its logged
 * requests and stored contact messages.
 */
package com.garvavia.nagezuser.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.more.AboutAppActivity;
import com.garvavia.nagezuser.features.more.CustomerServiceActivity;
import com.garvavia.nagezuser.features.more.FaqActivity;
import com.garvavia.nagezuser.features.more.TermsActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static com.garvavia.nagezuser.Ui.moreRow;
import static com.garvavia.nagezuser.Ui.moreTab;
import static com.garvavia.nagezuser.Ui.tap;
import static com.garvavia.nagezuser.Ui.toast;
import static com.garvavia.nagezuser.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 33 to 36: what the More tab opens for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Set only by openMore, so every test calls openMore before it touches this field.
     */
    private Activity main;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        Device.logIn("0500000001", "123456");
    }

    private void openMore() {
        main = Device.start(MainActivity.class);
        moreTab(main);
    }

    @Test
    public void bellShowsTheUnreadDotAndOpensTheListThenAllDeleted() {
        // The order plus the provider's arrival puts a second notification in the list. That
        // arrival note becomes row 0, and the other note becomes row 1.
        int order = TestApp.backend().addRunningOrder("0500000001", "Water", 101, 30);
        TestApp.backend().providerArrives(order);
        // The unread count is stored before the main screen starts, so the tab reads a count of 2
        // and shows the dot.
        App.getPrefManger().setNotifiCount(2);
        openMore();
        View dot = main.findViewById(R.id.viewBudget);
        assertTrue(dot.isShown());
        // Tapping the bell hides the dot and zeroes the stored count before the list screen is
        // followed.
        tap(main, R.id.viewNotification);
        assertFalse(dot.isShown());
        assertEquals(0, App.getPrefManger().getNotifiCount());
        Activity list = Device.follow();
        assertTrue(list instanceof NotificationActivity);
        RecyclerView rows = list.findViewById(R.id.rvNotifications);
        // Waiting for the holder at position 1 means both rows are bound before their texts are
        // read.
        Device.idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("الطلب رقم " + order + ": وصل المندوب به، أكد استلامه.", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvBody)).getText().toString());
        assertEquals("مرحباً بك", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle)).getText().toString());

        tap(list, R.id.btnDeleteAll);
        Device.idleUntil(() -> Device.shows(list, "لا توجد إشعارات"));
        // Starting the list again after deleting all shows that the deletion reached the server,
        // not only the first screen's adapter.
        Activity again = Device.start(NotificationActivity.class);
        Device.idleUntil(() -> Device.shows(again, "لا توجد إشعارات"));
    }

    @Test
    public void notificationsSwitchTurnsThemOffAndOnAtTheServer() {
        openMore();
        Switch toggle = main.findViewById(R.id.swNotifications);
        assertTrue(toggle.isChecked());
        // Each tap is followed by a wait for the stored preference to flip before the next tap.
        // The backend must log exactly two toggle POSTs, one for each tap.
        tap(toggle);
        Device.idleUntil(() -> !App.getPrefManger().getIsNotifications());
        tap(toggle);
        Device.idleUntil(() -> App.getPrefManger().getIsNotifications());
        assertEquals(2, Collections.frequency(TestApp.backend().requests(), "POST /api/v1/user-noti-toggle"));
    }

    @Test
    public void aboutFaqAndTermsShowTheServersContent() {
        openMore();
        // Rows are picked by position: 0 customer service, 1 live chat, 2 about, 3 FAQ, 4 terms
        // and 5 rate the app, as the tests in this class use them.
        moreRow(main, 2);
        Activity about = Device.follow();
        assertTrue(about instanceof AboutAppActivity);
        Device.idleUntil(() -> Device.shows(about, "تطبيق لطلب التوصيل والمشاوير"));

        moreRow(main, 3);
        Activity faq = Device.follow();
        assertTrue(faq instanceof FaqActivity);
        Device.idleUntil(() -> Device.shows(faq, "كيف أدفع؟"));
        assertTrue(Device.shows(faq, "نقداً عند الاستلام، أو من محفظتك، أو بالبطاقة."));

        moreRow(main, 4);
        Activity terms = Device.follow();
        assertTrue(terms instanceof TermsActivity);
        Device.idleUntil(() -> Device.shows(terms, "نحفظ اسمك ورقم جوالك"));
    }

    @Test
    public void customerServiceSendsASuggestionAndShowsSupport() {
        openMore();
        moreRow(main, 0);
        Activity service = Device.follow();
        assertTrue(service instanceof CustomerServiceActivity);
        Device.idleUntil(() -> Device.shows(service, "920000000"));
        assertTrue(Device.shows(service, "support@example.com"));

        tap(service, R.id.rbSuggestion);
        type(service, R.id.etMessage, "Add a dark mode");
        tap(service, R.id.btnSend);
        // The screen finishing marks the send as done. The backend must then hold exactly one
        // message, in the form it records it.
        Device.idleUntil(service::isFinishing);
        assertEquals(Collections.singletonList("2:Add a dark mode"), TestApp.backend().contactMessages());
        toast("شكراً لك، تم استلام رسالتك");
    }

    @Test
    public void liveChatOpensTheChatPage() throws Exception {
        openMore();
        moreRow(main, 1);
        Activity chat = Device.follow();
        assertTrue(chat instanceof PaymentURLActivity);
        // Live chat reuses the payment web screen and passes the page address in its PAYMENT_URL
        // extra.
        String url = chat.getIntent().getStringExtra("PAYMENT_URL");
        assertEquals(TestApp.backend().baseUrl() + "/pages/live-chat", url);
        WebView page = chat.findViewById(R.id.wv_payment_url);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Fetching the address over the network checks that the backend really serves a live chat
        // page there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Live chat"));
        }
    }

    @Test
    public void rateTheAppOpensTheStore() {
        openMore();
        moreRow(main, 5);
        // Rating goes to an outside store intent, which nextIntent reads. The main screen not
        // finishing shows that the app stays where it was.
        Intent store = Device.nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.garvavia.nagezuser", store.getDataString());
        assertFalse(main.isFinishing());
    }
}
