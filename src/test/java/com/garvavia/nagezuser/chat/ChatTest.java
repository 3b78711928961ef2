/*
 * Tests the chat of a running order, opened directly with Robolectric against a reset backend
 * seeded with one order. The user's typed text and camera photo are sent and then checked in the
 * server's chat history. The backend pushes the provider's typing state, texts and bills to the
 * screen once it counts one listener for the order. Each test starts with openChat, which builds
 * the activity and closes the withdrawal notice. The options sheet drives withdrawing, confirming
 * delivery and complaining, whose effects are read from the order's status on the backend and from
 * the activity started next.
 */
package com.garvavia.nagezuser.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.Ui;
import com.garvavia.nagezuser.core.actionBottom.ActionBottomDialogFragment;
import com.garvavia.nagezuser.core.models.ChatMessageModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.providerRates.ProviderRatesActivity;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.features.reportProblem.ReportProblemActivity;
import com.garvavia.nagezuser.featuresV2.orderChat.OrderChatActivity;
import com.garvavia.nagezuser.featuresV2.paymentMethods.PaymentMethodsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the chat about a running order, and what the user does from it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The provider id given to the seeded order. The chat history, the provider card and the
     * ratings link must carry it.
     */
    private static final int PROVIDER = 101;

    private int orderId;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        Orders.logIn();
        // The seeded order's 30 and the 42.5 bill below add up to the 72.5 the payment screen
        // shows.
        orderId = TestApp.backend().addRunningOrder("0500000001", "Water from Al Waha", PROVIDER, 30);
    }

    /** The chat of the order as a user opens it, loaded, its first-time notice closed. */
    private ActivityController<OrderChatActivity> openChat() {
        // setup() creates, starts and resumes the activity, so the chat loads as when a user opens
        // it.
        ActivityController<OrderChatActivity> chat = Robolectric.buildActivity(OrderChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderChatActivity.class).putExtra("orderId", orderId)).setup();
        // The notice appears over the loaded chat. Its text is checked and it is closed, so each
        // test starts on the bare chat.
        Dialog notice = dialogWith(R.id.tvAlertText);
        assertEquals("You can withdraw the order within 5 minutes of the chat starting",
                ((TextView) notice.findViewById(R.id.tvAlertText)).getText().toString());
        notice.findViewById(R.id.btnOk).performClick();
        return chat;
    }

    private static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.rvChat);
    }

    /** Waits until the newest message (at the bottom) shows this text. */
    private static void newest(Activity chat, String text) {
        Device.idleUntil(() -> {
            // Position 0 is the newest message, shown at the bottom.
            RecyclerView.ViewHolder row = list(chat).findViewHolderForAdapterPosition(0);
            return row != null && text.equals(((TextView) row.itemView.findViewById(R.id.tvMessage)).getText().toString());
        });
    }

    /**
     * Builds the JSON of a provider's message from its type and one content field. Callers can add
     * more, such as a cost.
     */
    private JsonObject providerSays(String type, String key, String value) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty(key, value);
        return message;
    }

    private List<ChatMessageModel> history() throws IOException {
        return Repository.getChatDetails(orderId).execute().body().getData().getMessages();
    }

    /**
     * Unlike the Screens version, this one keeps the last match in the shown order.
     */
    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        Device.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the options, then the sheet's entry at this position (the newest sheet when two were shown). */
    private static void sheetEntry(AppCompatActivity chat, int position) {
        RecyclerView[] rows = new RecyclerView[1];
        Device.idleUntil(() -> {
            for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
                // A sheet counts only when it has a view and a showing dialog, and the loop keeps
                // the last one, so after a second sheet the newest is used.
                if (f instanceof ActionBottomDialogFragment && f.getView() != null && ((ActionBottomDialogFragment) f).getDialog().isShowing()) {
                    rows[0] = f.getView().findViewById(R.id.rvContent);
                }
            }
            // The test also waits for the row itself, because the sheet's list binds after the
            // sheet shows.
            return rows[0] != null && rows[0].findViewHolderForAdapterPosition(position) != null;
        });
        Ui.tap(rows[0].findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent started() {
        Intent[] next = new Intent[1];
        // Polls for the next started intent, for screens the test checks but does not enter.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        return next[0];
    }

    private static void options(AppCompatActivity chat, int position) {
        Ui.tap(chat, R.id.ivOptions);
        sheetEntry(chat, position);
    }

    @Test
    public void textGoesThroughTheSocketAndTheProvidersAnswerComesBack() throws IOException {
        OrderChatActivity chat = openChat().get();
        // Sending needs the socket joined, and one listener on the backend shows that the chat has
        // joined the order's room.
        Device.idleUntil(() -> TestApp.backend().chatListeners(orderId) == 1);
        Ui.type(chat, R.id.etChatText, "Please bring cold water");
        Ui.tap(chat, R.id.ivSend);
        newest(chat, "Please bring cold water");
        // The input field is cleared once the text is sent.
        assertEquals("", ((TextView) chat.findViewById(R.id.etChatText)).getText().toString());

        TestApp.backend().providerTyping(orderId, true);
        // While the provider types, the header shows the typing notice in place of the name.
        Device.idleUntil(() -> "Typing…".equals(((TextView) chat.findViewById(R.id.tvBuyerName)).getText().toString()));
        TestApp.backend().providerSays(orderId, providerSays("text", "message", "On my way"));
        newest(chat, "On my way");
        // Both messages reached the server's history, with the newest, the provider's, first.
        assertEquals(2, history().size());
        assertEquals(PROVIDER, history().get(0).getUserId());
    }

    @Test
    public void providersCardLeadsToTheirRatings() {
        OrderChatActivity chat = openChat().get();
        // Tapping the avatar opens a card with the provider's name and rating.
        Ui.tap(chat, R.id.ivBuyer);
        Dialog card = dialogWith(R.id.viewRates);
        assertEquals("خالد العتيبي", ((TextView) card.findViewById(R.id.tvDriverName)).getText().toString());
        assertEquals(4.5f, ((RatingBar) card.findViewById(R.id.srbRates)).getRating(), 0.01f);
        Ui.tap(card.findViewById(R.id.viewRates));
        Intent rates = started();
        assertEquals(ProviderRatesActivity.class.getName(), rates.getComponent().getClassName());
        // The ratings screen is asked for with the provider's id under "id".
        assertEquals(PROVIDER, rates.getIntExtra("id", 0));
    }

    @Test
    public void emptyTextIsNotSent() throws IOException {
        OrderChatActivity chat = openChat().get();
        Device.idleUntil(() -> TestApp.backend().chatListeners(orderId) == 1);
        Ui.tap(chat, R.id.ivSend);
        // Gives any request from the tap time to reach the backend before the history is read.
        Ui.requestsAfterAMoment();
        assertEquals(0, history().size());
    }

    /** Back on the screen after leaving it, each message shows once. */
    @Test
    public void aReturnToTheChatShowsEachMessageOnce() {
        ActivityController<OrderChatActivity> controller = openChat();
        // A full stop-and-return round trip, like leaving the screen and coming back.
        controller.pause().stop().restart().resume();
        // The chat left its room when stopped; it joins again once it has loaded the chat anew.
        Device.idleUntil(() -> java.util.Collections.frequency(TestApp.backend().requests(), "GET /get/chat") == 2);
        Ui.requestsAfterAMoment();
        // After the reload the chat must be joined once and only once.
        Device.idleUntil(() -> TestApp.backend().chatListeners(orderId) == 1);
        TestApp.backend().providerSays(orderId, providerSays("text", "message", "Here is the shop"));
        newest(controller.get(), "Here is the shop");
        Ui.requestsAfterAMoment();
        // A single row shows that neither the reload nor a double join repeated the message.
        assertEquals(1, list(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void cameraPhotoIsUploadedAndSentAsAnImage() throws IOException {
        OrderChatActivity chat = openChat().get();
        Device.idleUntil(() -> TestApp.backend().chatListeners(orderId) == 1);
        Ui.tap(chat, R.id.ivUploadImage);
        // Upload shows a chooser whose item 0 is the camera.
        Device.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A small bitmap is returned under "data", the thumbnail form of a camera result.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Advances the main looper two seconds so the upload and send can finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Device.idleUntil(() -> {
            RecyclerView.ViewHolder row = list(chat).findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE;
        });
        String url = history().get(0).getImage();
        assertEquals("image", history().get(0).getType());
        // Fetches the stored image with a plain OkHttp client to show that the server serves a
        // non-empty JPEG.
        okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertEquals("image/jpeg", file.header("Content-Type"));
        assertTrue(file.body().bytes().length > 0);
    }

    @Test
    public void providersBillIsPaidFromTheChat() throws IOException {
        ActivityController<OrderChatActivity> controller = openChat();
        OrderChatActivity chat = controller.get();
        Device.idleUntil(() -> TestApp.backend().chatListeners(orderId) == 1);
        // A text_image message with a cost is a bill. The chat shows it as a bill to pay and
        // reveals Pay now.
        JsonObject bill = providerSays("text_image", "image", "http://127.0.0.1/bill.jpg");
        bill.addProperty("cost", 42.5);
        TestApp.backend().providerSays(orderId, bill);
        newest(chat, "A bill to pay");
        Device.idleUntil(() -> chat.findViewById(R.id.tvPayNow).getVisibility() == View.VISIBLE);
        // Returning to the screen makes it read the bill again, and the total shows the cost with
        // two decimals.
        controller.pause().stop().restart().resume();
        Device.idleUntil(() -> "42.50 SAR".equals(((TextView) chat.findViewById(R.id.tvTotalOrderPrice)).getText().toString()));

        Ui.tap(chat, R.id.tvPayNow);
        // Pay now asks for confirmation before opening the payment methods screen.
        dialogWith(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        Activity pay = Device.follow();
        assertEquals("Water from Al Waha", pay.getIntent().getStringExtra("orderName"));
        // The total is the order's 30 plus the 42.5 bill.
        Device.idleUntil(() -> "72.5".equals(((TextView) pay.findViewById(R.id.tvTotalPay)).getText().toString()));
        RecyclerView types = pay.findViewById(R.id.rvPaymentType);
        Device.idleUntil(() -> types.findViewHolderForAdapterPosition(0) != null);
        // Picks the first payment type before paying.
        Ui.tap(types.findViewHolderForAdapterPosition(0).itemView);
        Ui.tap(pay, R.id.btnPay);
        Device.idleUntil(pay::isFinishing);
        // Once paid, no unpaid bill ids remain for the order.
        assertTrue(Repository.checkBill(orderId).execute().body().getData().getIds().isEmpty());

        controller.pause().stop().restart().resume();
        // After another return to the screen, Pay now is gone.
        Device.idleUntil(() -> chat.findViewById(R.id.tvPayNow).getVisibility() == View.GONE);
    }

    /** The entries of the options sheet: withdraw (0), confirm the delivery (1), a complaint (2). */
    @Test
    public void withdrawFromTheOrder() {
        OrderChatActivity chat = openChat().get();
        // Withdraw opens a second sheet, and its entry 0 confirms the withdrawal.
        options(chat, 0);
        sheetEntry(chat, 0);
        Ui.toast("Done successfully");
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The backend's first order is the seeded one, so its status reflects the withdrawal.
        assertEquals(6, TestApp.backend().orders().get(0).get("status").getAsInt());
    }

    @Test
    public void confirmTheDeliveryThenRateTheProvider() {
        OrderChatActivity chat = openChat().get();
        options(chat, 1);
        Intent rate = started();
        assertEquals(RateServiceActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(orderId, rate.getIntExtra("id", 0));
        // Confirming opens the rating screen for this order and changes the order's status on the
        // backend.
        assertEquals(5, TestApp.backend().orders().get(0).get("status").getAsInt());
    }

    @Test
    public void makeAComplaint() {
        OrderChatActivity chat = openChat().get();
        options(chat, 2);
        Activity report = Device.follow();
        assertTrue(report instanceof ReportProblemActivity);
        assertEquals(orderId, report.getIntent().getIntExtra("id", 0));
        // The complaint screen gets the order id, and the order stays at status 3, as in the
        // deferred delivery case below.
        assertEquals(3, TestApp.backend().orders().get(0).get("status").getAsInt());
    }

    @Test
    public void anUnpaidBillSendsTheDeliveryThroughPaymentFirst() {
        OrderChatActivity chat = openChat().get();
        JsonObject bill = providerSays("text_image", "image", "http://127.0.0.1/bill.jpg");
        // The bill is left unpaid before delivery is confirmed.
        bill.addProperty("cost", 12);
        TestApp.backend().providerSays(orderId, bill);
        options(chat, 1);
        Activity pay = Device.follow();
        assertTrue(pay instanceof PaymentMethodsActivity);
        // The payment screen is told to confirm the delivery after a successful payment, so the
        // status has not changed yet.
        assertTrue(pay.getIntent().getBooleanExtra("confirmDeliveryAfterSuccess", false));
        assertEquals(3, TestApp.backend().orders().get(0).get("status").getAsInt());
    }
}
