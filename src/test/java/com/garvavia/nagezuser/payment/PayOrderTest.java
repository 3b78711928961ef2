/*
 * Drives the payment, delivery-confirmation and rating screens under Robolectric against the test
 * app's backend, then checks both what the screens show and what the backend stored for the order.
 * Each test starts from a reset backend with one logged-in user and one running order totalling 40
 * for PROVIDER, whose id is kept in order. Helpers open the payment screen with the chat's extras,
 * pick a payment type by list position, answer dialogs, and play the card page's browser over
 * HTTP. The order and paidWith helpers read results back from the backend's order list rather than
 * from the screens.
 */
package com.garvavia.nagezuser.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.Ui;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.providerRates.ProviderRatesActivity;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.featuresV2.paymentMethods.PaymentMethodsActivity;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;
import com.google.gson.JsonObject;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import static com.garvavia.nagezuser.Ui.tap;
import static com.garvavia.nagezuser.Ui.toast;
import static com.garvavia.nagezuser.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 29, 22 and 23: paying a running order (cash, wallet, STC Pay, the card page, a coupon;
 * Google Pay is not ready here), confirming its delivery and rating the provider, a provider's
 * ratings. The chat that opens the payment screen is not in the build yet: the tests start it with
 * the chat's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private static final String PHONE = "0500000001";
    private static final String STC = "0555555555";
    private static final int PROVIDER = 101;
    /** The seed's order payment types, in order. */
    private static final int CASH = 0, WALLET = 1, CARD = 2, STC_PAY = 3, GOOGLE_PAY = 4;

    /**
     * Id the backend gave the running order in setUp; every test and the backend-reading helpers
     * use it.
     */
    private int order;

    @Before
    public void setUp() {
        // Reset first so state left by an earlier test does not carry into this one.
        TestApp.backend().reset();
        // Pins the language so the English texts compared with toasts and rows, such as "Cash on
        // delivery", are the ones the screens show.
        App.getPrefManger().setSettingLanguage("en");
        Device.logIn(PHONE, "123456");
        // A total of 40, which payScreen waits to see in tvTotalPay as 40.0 and the wallet refusal
        // quotes as 40.00 SAR.
        order = TestApp.backend().addRunningOrder(PHONE, "Groceries", PROVIDER, 40);
    }

    /** The payment screen as the chat opens it, loaded. */
    private PaymentMethodsActivity payScreen(boolean confirmDelivery) {
        // With confirmDeliveryAfterSuccess true the tests expect the screen to go on to
        // RateServiceActivity after paying; with false it only finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsActivity.class)
                .putExtra("orderId", order).putExtra("orderName", "Groceries")
                .putExtra("confirmDeliveryAfterSuccess", confirmDelivery);
        PaymentMethodsActivity pay = Device.start(PaymentMethodsActivity.class, intent);
        // Waits until the order's total has loaded, so no test taps before the screen has fetched
        // the order.
        Device.idleUntil(() -> text(pay, R.id.tvTotalPay).equals("40.0"));
        return pay;
    }

    /** Taps the payment type at this position in the list, then the pay button. */
    private static void payWith(Activity pay, int position, String name) {
        RecyclerView types = pay.findViewById(R.id.rvPaymentType);
        // Scrolls first because a holder exists only for a row that is laid out, and the last
        // types may be off screen.
        types.scrollToPosition(position);
        // One-slot array so the lambda can hand back the holder it found.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Also requires the holder to belong to the current adapter: after the types are reloaded
        // with a new adapter, a holder from the old one could still answer for the position.
        Device.idleUntil(() -> (row[0] = types.findViewHolderForAdapterPosition(position)) != null
                && row[0].getBindingAdapter() == types.getAdapter());
        // Checks the label so a change in the list's order fails here instead of paying with the
        // wrong type.
        assertEquals(name, ((TextView) row[0].itemView.findViewById(R.id.tvMethodName)).getText().toString());
        tap(row[0].itemView);
        tap(pay, R.id.btnPay);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the backend's orders by id; a missing id fails the test with an
     * AssertionError.
     */
    private static JsonObject order(int id) {
        for (JsonObject o : TestApp.backend().orders()) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static String paidWith(int id) {
        JsonObject o = order(id);
        // Gives null both when paid_with is absent and when it is JSON null, so an unpaid order
        // asserts the same way in either case.
        return o.get("paid_with") == null || o.get("paid_with").isJsonNull() ? null : o.get("paid_with").getAsString();
    }

    /** Types into the newest showing dialog that has the field, once it shows, and presses its button. */
    private static void answer(int field, Supplier<String> text) {
        Dialog[] found = new Dialog[1];
        // Keeps the last showing match in getShownDialogs order, so when an older dialog with the
        // same field is still up, the later one is answered.
        Device.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(field) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        ((EditText) found[0].findViewById(field)).setText(text.get());
        tap(found[0].findViewById(R.id.btnUpdate));
    }

    /**
     * Tests isShowing on each dialog since one in getShownDialogs may have been dismissed since it
     * was shown.
     */
    private static boolean anyDialogShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The card page's browser: GETs or POSTs the link, returns where the page sends it. */
    private static String browse(String link, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed so the Location header, where the card page sends the
        // browser, can be returned.
        connection.setInstanceFollowRedirects(false);
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        // Resolved against the link so a relative Location, such as a bare path, becomes a full
        // address.
        return new URL(new URL(link), location).toString();
    }

    private static String payWithCard(String link) throws IOException {
        return browse(link, "card_number=4111111111111111&expiry=12/40&cvv=123");
    }

    /**
     * Pays on the card page the payment screen opened (or cancels there), the page ends on its
     * result, the user presses OK on its notice, and the payment screen gets the result.
     */
    private static void cardPage(Activity pay, boolean cancel) throws IOException {
        Intent[] next = new Intent[1];
        // Waits for the start request the payment screen made after the card type was paid; it
        // must name PaymentURLActivity and carry PAYMENT_URL.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        Intent request = next[0];
        assertEquals(PaymentURLActivity.class.getName(), request.getComponent().getClassName());
        String link = request.getStringExtra("PAYMENT_URL");
        // The page is played over HTTP before the activity starts; the address it ends on is then
        // fed to onPageFinished as if the WebView had loaded it.
        String result = cancel ? browse(link + "/cancel", null) : payWithCard(link);
        PaymentURLActivity page = Device.start(PaymentURLActivity.class, request);
        WebView webView = page.findViewById(R.id.wv_payment_url);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, result);
        // Presses OK on the notice the page shows for its result, after which its result code and
        // intent are read through the shadow.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        ShadowActivity shadow = shadowOf(page);
        // The page's result is handed to the payment screen by hand, since it was started directly
        // and not through the payment screen.
        shadowOf(pay).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // An always-true condition, used only to let queued work on the payment screen run before
        // the caller asserts.
        Device.idleUntil(() -> true);
    }

    @Test
    public void payInCashThenTheDeliveryIsConfirmedAndTheProviderRated() throws IOException {
        PaymentMethodsActivity pay = payScreen(true);
        assertTrue(Device.shows(pay, "Groceries"));
        payWith(pay, CASH, "Cash on delivery");
        Activity rate = Device.follow();
        assertTrue(rate instanceof RateServiceActivity);
        assertEquals(order, rate.getIntent().getIntExtra("id", 0));
        assertEquals("cash", paidWith(order));
        // 5 is the status every confirmed payment here expects; the cancelled card payment expects
        // the order to keep 3.
        assertEquals(5, order(order).get("status").getAsInt());

        ((ScaleRatingBar) rate.findViewById(R.id.srbRate)).setRating(4);
        type(rate, R.id.etComment, "Quick and careful");
        tap(rate, R.id.btnRate);
        toast("Thank you for your rating.");
        assertTrue(Device.follow() instanceof MainActivity);
        assertEquals(4, order(order).get("rate").getAsInt());
        assertEquals("Quick and careful", Repository.getProviderRates(PROVIDER).execute().body().getData().get(0).getComment());
    }

    @Test
    public void payFromTheWalletWithACoupon() throws IOException {
        // Tops up the wallet with 50 by paying its card page over HTTP, so the wallet can cover
        // the order.
        payWithCard(Repository.chargeWallet("50", "card").execute().body().getData().getPaymentUrl());
        PaymentMethodsActivity pay = payScreen(false);
        type(pay, R.id.etCoupon, "SAVE10");
        tap(pay, R.id.btnCheck);
        // SAVE10 on the 40 total shows a discount of 4.00; paying the remaining 36 from the 50
        // leaves 14, which the asserts below check.
        Device.idleUntil(() -> Device.shows(pay, "4.00"));
        payWith(pay, WALLET, "Wallet");
        toast("Done successfully");
        assertTrue(pay.isFinishing());
        assertEquals(14f, Repository.getWallet().execute().body().getData().getAmount(), 0.001f);
        assertEquals("wallet", paidWith(order));
        assertEquals(36, order(order).get("paid_amount").getAsDouble(), 0.001);
    }

    @Test
    public void payWithStcPayAfterSettingTheNumberOnThePaymentScreen() {
        PaymentMethodsActivity pay = payScreen(false);
        payWith(pay, STC_PAY, "STC Pay");
        // With no STC number stored, the screen first asks for the number, then for the SMS code
        // sent to it.
        answer(R.id.etStcPhone, () -> STC);
        RecyclerView types = pay.findViewById(R.id.rvPaymentType);
        // Kept to tell the reload apart: the screen sets a new adapter once the number is
        // confirmed.
        RecyclerView.Adapter<?> before = types.getAdapter();
        answer(R.id.etOtp, () -> TestApp.backend().lastSmsCode(STC));
        toast("OK");
        // The types are loaded again, now with the number; the progress dialog is gone.
        Device.idleUntil(() -> types.getAdapter() != before && !anyDialogShowing());
        // Second pass with the number confirmed, so only the payment code from lastStcOtp is asked
        // for.
        payWith(pay, STC_PAY, "STC Pay");
        answer(R.id.etOtp, () -> TestApp.backend().lastStcOtp(STC));
        toast("Done successfully");
        assertTrue(pay.isFinishing());
        assertEquals("stcpay", paidWith(order));
    }

    @Test
    public void payWithStcPayThenTheDeliveryIsConfirmed() throws IOException {
        // Confirms the number through the repository first, so the screen goes straight to the
        // payment code.
        Repository.updateStcNumber(STC).execute();
        Repository.ConfirmStcNumber(STC, TestApp.backend().lastSmsCode(STC)).execute();
        PaymentMethodsActivity pay = payScreen(true);
        payWith(pay, STC_PAY, "STC Pay");
        answer(R.id.etOtp, () -> TestApp.backend().lastStcOtp(STC));
        assertTrue(Device.follow() instanceof RateServiceActivity);
        assertEquals("stcpay", paidWith(order));
        assertEquals(5, order(order).get("status").getAsInt());
    }

    @Test
    public void payOnTheCardPageThenTheDeliveryIsConfirmed() throws IOException {
        PaymentMethodsActivity pay = payScreen(true);
        payWith(pay, CARD, "Card (mada / Visa)");
        cardPage(pay, false);
        assertTrue(Device.follow() instanceof RateServiceActivity);
        assertEquals("card", paidWith(order));
        assertEquals(5, order(order).get("status").getAsInt());
    }

    @Test
    public void aFailedCardPaymentIsNotConfirmedAsDelivered() throws IOException {
        PaymentMethodsActivity pay = payScreen(true);
        payWith(pay, CARD, "Card (mada / Visa)");
        cardPage(pay, true);
        assertTrue(pay.isFinishing());
        assertNull(Device.nextIntent());
        assertNull(paidWith(order));
        assertEquals(3, order(order).get("status").getAsInt());
        // Besides the unchanged status, checks that no arrival confirmation reached the server
        // after the cancelled payment.
        assertFalse(Ui.requestsAfterAMoment().contains("POST /api/v1/user-confirmation-arrival"));
    }

    @Test
    public void googlePayIsNotReadyAndTakesNoMoney() {
        PaymentMethodsActivity pay = payScreen(true);
        payWith(pay, GOOGLE_PAY, "Google Pay");
        toast("Google Pay is not available on this device");
        assertFalse(pay.isFinishing());
        // No request to the Google Pay endpoint is made, so no charge can have been started.
        assertFalse(Ui.requestsAfterAMoment().contains("POST /api/v1/google-apple-pay"));
        assertNull(paidWith(order));
    }

    @Test
    public void paymentsTheServerRefuses() {
        PaymentMethodsActivity pay = payScreen(false);
        // Pay with no type chosen is refused before anything is paid.
        tap(pay, R.id.btnPay);
        toast("Choose a payment method first");
        // An empty wallet does not cover the order.
        payWith(pay, WALLET, "Wallet");
        toast("Your wallet balance does not cover 40.00 SAR.");
        // An expired coupon is refused when checked, an unknown one when paying with it.
        type(pay, R.id.etCoupon, "SUMMER20");
        tap(pay, R.id.btnCheck);
        toast("This coupon has expired.");
        type(pay, R.id.etCoupon, "NOSUCHCODE");
        // The unchecked coupon is sent with the cash payment and refused there, leaving the order
        // unpaid.
        payWith(pay, CASH, "Cash on delivery");
        toast("This coupon code is not valid.");
        assertNull(paidWith(order));
        // A wrong STC Pay code pays nothing.
        try {
            Repository.updateStcNumber(STC).execute();
            Repository.ConfirmStcNumber(STC, TestApp.backend().lastSmsCode(STC)).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // A fresh payment screen, so the types are loaded with the STC number confirmed just
        // above.
        PaymentMethodsActivity again = payScreen(false);
        payWith(again, STC_PAY, "STC Pay");
        // Swaps the first digit, 1 becoming 2 and any other digit 1, so the code is always wrong:
        // 482913 is sent as 182913, 193000 as 293000.
        answer(R.id.etOtp, () -> {
            String otp = TestApp.backend().lastStcOtp(STC);
            return (otp.charAt(0) == '1' ? "2" : "1") + otp.substring(1);
        });
        toast("The STC Pay code is wrong.");
        assertNull(paidWith(order));
    }

    @Test
    public void ratingNeedsStarsAFinishedOrderAndHappensOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateServiceActivity.class).putExtra("id", order);
        Activity rate = Device.start(RateServiceActivity.class, intent);
        // No stars chosen yet.
        tap(rate, R.id.btnRate);
        toast("Choose from 1 to 5 stars");
        ((ScaleRatingBar) rate.findViewById(R.id.srbRate)).setRating(5);
        tap(rate, R.id.btnRate);
        toast("You can rate the provider once the order is finished.");
        try {
            Repository.confirmOrderArrive(order).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        tap(rate, R.id.btnRate);
        assertTrue(Device.follow() instanceof MainActivity);
        Activity twice = Device.start(RateServiceActivity.class, intent);
        ((ScaleRatingBar) twice.findViewById(R.id.srbRate)).setRating(1);
        tap(twice, R.id.btnRate);
        toast("You already rated this order.");
        assertEquals(5, order(order).get("rate").getAsInt());
    }

    @Test
    public void aProvidersRatingsNewestFirstOrNone() {
        Activity rates = Device.start(ProviderRatesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProviderRatesActivity.class).putExtra("id", PROVIDER));
        RecyclerView list = rates.findViewById(R.id.rvProviderRates);
        // The seeded PROVIDER has two ratings, the newest first; provider 103 below has none.
        Device.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("سارة", ((TextView) list.getChildAt(0).findViewById(R.id.tvProvierName)).getText().toString());
        assertEquals(5f, ((ScaleRatingBar) list.getChildAt(0).findViewById(R.id.srbRates)).getRating(), 0f);
        assertTrue(Device.shows(rates, "Fast and polite"));
        // The first row taken for the second rating, which has no comment, as a recycled row is.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertFalse(Device.shows(rates, "Fast and polite"));
        assertTrue(Device.shows(rates, "Ratings"));
        Activity none = Device.start(ProviderRatesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProviderRatesActivity.class).putExtra("id", 103));
        Device.idleUntil(() -> Device.shows(none, "No ratings yet"));
    }
}
