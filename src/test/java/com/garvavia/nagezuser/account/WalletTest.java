/*
 * Tests the wallet, its operation log and the problems log from the Account tab, against a reset
 * backend. A card charge leaves the app: the wallet asks for PaymentURLActivity with a payment
 * link. The test then acts as the browser over HTTP, submitting or cancelling the card form and
 * reading the redirect. Next it starts the page activity on that result URL and hands the page's
 * result back to the wallet. An STC Pay charge stays in the app and is confirmed with an OTP the
 * backend records. setStcNumber registers the number through the repository instead of the profile
 * screens.
 */
package com.garvavia.nagezuser.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.featuresV2.logDetails.LogDetailsActivity;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;
import com.garvavia.nagezuser.featuresV2.problemsLog.ProblemsLogActivity;
import com.garvavia.nagezuser.featuresV2.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.garvavia.nagezuser.account.Screens.answer;
import static com.garvavia.nagezuser.account.Screens.click;
import static com.garvavia.nagezuser.account.Screens.dialogWith;
import static com.garvavia.nagezuser.account.Screens.open;
import static com.garvavia.nagezuser.account.Screens.other;
import static com.garvavia.nagezuser.account.Screens.pick;
import static com.garvavia.nagezuser.account.Screens.text;
import static com.garvavia.nagezuser.account.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30 to 32: the wallet and charging it, the operation log, the problems log. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The first six and last four digits of this card reappear on the log details screen.
     */
    private static final String STC = "0555555555";
    private static final String CARD = "4111111111111111";

    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        main = Screens.accountTab();
    }

    /** The wallet screen, its balance shown. */
    private WalletActivity wallet() {
        WalletActivity wallet = (WalletActivity) open(main, R.id.btnWallet);
        // The balance arrives asynchronously, and the screen has not bound the wallet until the
        // text ends with the currency.
        Device.idleUntil(() -> text(wallet, R.id.tvBalance).endsWith("SAR"));
        return wallet;
    }

    /** The request the wallet makes to open the payment page. */
    private static Intent pageRequest() {
        Intent[] next = new Intent[1];
        // Polls until the app asks to start an activity, keeping the intent through the assignment
        // inside the lambda, and checks that it targets the payment page.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        assertEquals(PaymentURLActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Asks to charge the amount and picks the way to pay (0 card, 1 STC Pay). */
    private static void charge(Activity wallet, String amount, int method) {
        // Charging opens an amount dialog and then a list of payment methods, which pick selects
        // by position.
        click(wallet, R.id.btnCharge);
        answer(R.id.etAmount, () -> amount, R.id.btnUpdate);
        pick(method);
    }

    /** What the page's browser does: GETs or POSTs the page link, returns where the page sends it (or null). */
    private static String browse(String link, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so the Location header holds the page's result URL. Reading
        // the header sends the request.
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
        // A relative Location is resolved against the link to give an absolute URL. Null means the
        // page sent the browser nowhere.
        return location == null ? null : new URL(new URL(link), location).toString();
    }

    private static String payWithCard(String link) throws IOException {
        // Submits the card form by POST and returns where the page redirects.
        return browse(link, "card_number=" + CARD + "&expiry=12/40&cvv=123");
    }

    /**
     * PaymentURLActivity ends on the page's result URL and the user closes its notice with the
     * given button; the wallet gets the result.
     */
    private static void endPaymentPage(WalletActivity wallet, Intent request, String resultUrl, int button) {
        // The page is started from the very intent the wallet made, so it carries the wallet's
        // extras, including the link.
        PaymentURLActivity page = Device.start(PaymentURLActivity.class, request);
        WebView webView = page.findViewById(R.id.wv_payment_url);
        // Instead of loading anything, the WebView client is told a page finished at the result
        // URL, which is what makes the activity show its success or failure notice.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, resultUrl);
        // Closing the notice finishes the page with a result code and data.
        dialogWith(R.id.tvMsg).findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        // The page's result is handed to the wallet by hand, matched to the original intent, as if
        // the wallet had started the page for a result.
        shadowOf(wallet).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static void setStcNumber() throws IOException {
        Repository.updateStcNumber(STC).execute();
        // Confirms with the SMS code the backend recorded, the same two steps the profile's STC
        // dialogs take.
        Repository.ConfirmStcNumber(STC, TestApp.backend().lastSmsCode(STC)).execute();
    }

    @Test
    public void chargeTheWalletOnTheCardPage() throws IOException {
        WalletActivity wallet = wallet();
        // A fresh account starts at zero with no operations.
        assertEquals("0.00 SAR", text(wallet, R.id.tvBalance));
        assertTrue(Device.shows(wallet, "No wallet operations yet"));
        charge(wallet, "50", 0);
        Intent request = pageRequest();
        String link = request.getStringExtra("PAYMENT_URL");
        String result = payWithCard(link);
        // On success the card page redirects to a result URL carrying result=100. The cancel test
        // checks that this is absent.
        assertTrue(result.contains("paytabs-result") && result.contains("result=100"));
        endPaymentPage(wallet, request, result, R.id.btnOk);
        // The amount 50 shows with two decimals once the wallet has handled the result and
        // reloaded.
        Device.idleUntil(() -> "50.00 SAR".equals(text(wallet, R.id.tvBalance)));
        assertTrue(Device.shows(wallet, "Wallet charged by Visa"));
        assertFalse(Device.shows(wallet, "No wallet operations yet"));
    }

    @Test
    public void aCancelledCardPageLeavesTheBalance() throws IOException {
        WalletActivity wallet = wallet();
        charge(wallet, "50", 0);
        Intent request = pageRequest();
        // Appending /cancel to the link ends the payment without a card.
        String result = browse(request.getStringExtra("PAYMENT_URL") + "/cancel", null);
        assertFalse(result.contains("result=100"));
        endPaymentPage(wallet, request, result, R.id.btnCancel);
        Device.idleUntil(() -> Device.shows(wallet, "No wallet operations yet"));
        assertEquals("0.00 SAR", text(wallet, R.id.tvBalance));
        // The finished page takes no card any more.
        assertNull(payWithCard(request.getStringExtra("PAYMENT_URL")));
        // The server's wallet amount is still zero.
        assertEquals(0f, Repository.getWallet().execute().body().getData().getAmount(), 0f);
    }

    @Test
    public void chargeTheWalletWithStcPay() throws IOException {
        setStcNumber();
        WalletActivity wallet = wallet();
        // Position 1 is STC Pay, which asks for an OTP in a dialog instead of opening a page.
        charge(wallet, "20", 1);
        answer(R.id.etOtp, () -> TestApp.backend().lastStcOtp(STC), R.id.btnUpdate);
        // The typed amount 20 comes back in the toast as 20.00 SAR.
        toast("20.00 SAR were paid with STC Pay.");
        Device.idleUntil(() -> "20.00 SAR".equals(text(wallet, R.id.tvBalance)));
        assertTrue(Device.shows(wallet, "Wallet charged by STC Pay"));
    }

    @Test
    public void aWrongStcOtpOrNoStcNumberIsRefusedWithTheServersMessage() throws IOException {
        WalletActivity wallet = wallet();
        charge(wallet, "20", 1);
        // With no STC number stored, the server refuses the charge and the app shows the server's
        // message.
        toast("Add your STC Pay number in your profile first.");
        setStcNumber();
        charge(wallet, "20", 1);
        // The OTP with its first digit swapped is refused.
        answer(R.id.etOtp, () -> other(TestApp.backend().lastStcOtp(STC)), R.id.btnUpdate);
        toast("The STC Pay code is wrong.");
        // Asked again for the same payment, which the right code then completes.
        answer(R.id.etOtp, () -> TestApp.backend().lastStcOtp(STC), R.id.btnUpdate);
        // A balance of 20.00 and not 40.00 shows that only one charge landed.
        Device.idleUntil(() -> "20.00 SAR".equals(text(wallet, R.id.tvBalance)));
    }

    @Test
    public void operationLogListsTheChargesAndOpensOne() throws IOException {
        // The charge is created and paid with the repository and the card page directly, so the
        // log holds exactly one entry without using the wallet screen.
        payWithCard(Repository.chargeWallet("50", "card").execute().body().getData().getPaymentUrl());
        Activity log = open(main, R.id.btnOperationLog);
        RecyclerView list = log.findViewById(R.id.rvOperationLog);
        // Rows are bound only after the log loads, so the test waits for the single row.
        Device.idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertTrue(Device.shows(log, "Operation no. PG1001"));
        assertTrue(Device.shows(log, "Visa"));
        // A wallet charge belongs to no order.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.orderNumber).getVisibility());
        // Tapping the row opens the details of that operation.
        row.performClick();
        Activity details = Device.follow();
        assertTrue(details instanceof LogDetailsActivity);
        // The details show the price as a raw float, 50.0, unlike the wallet's two-decimal SAR.
        assertEquals("50.0", text(details, R.id.tvPrice));
        assertEquals("wallet", text(details, R.id.tvOrderStatus));
        assertEquals("411111", text(details, R.id.tvFirst6));
        // The field named Last6 shows the card's last four digits.
        assertEquals("1111", text(details, R.id.tvLast6));
    }

    @Test
    public void problemsLogShowsCurrentAndFinishedProblems() {
        // Opened before any problem exists so that the empty notice can be seen.
        Activity empty = open(main, R.id.btnProblems);
        Device.idleUntil(() -> Device.shows(empty, "No reported problems"));
        // One problem has no reply (null) and the other has one.
        TestApp.backend().reportProblem(Screens.PHONE, 7, "Groceries", "The order is late", null);
        TestApp.backend().reportProblem(Screens.PHONE, 5, "Pharmacy", "Wrong item", "We refunded the item");
        // A second open reads the new list, and the new activity is the one checked.
        Activity problems = open(main, R.id.btnProblems);
        assertTrue(problems instanceof ProblemsLogActivity);
        RecyclerView finished = problems.findViewById(R.id.rvFinished);
        // The answered problem goes to the finished list and the unanswered one to the current
        // list, one row each.
        Device.idleUntil(() -> finished.getChildCount() == 1);
        assertTrue(Device.shows(problems, "Order no. 7 - Groceries"));
        assertTrue(Device.shows(problems, "The order is late"));
        assertTrue(Device.shows(problems, "We refunded the item"));
        assertEquals(1, ((RecyclerView) problems.findViewById(R.id.rvCurrent)).getChildCount());
    }
}
