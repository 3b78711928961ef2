/*
 * Shows the user's wallet balance and log from the server, and runs a charge. A charge goes
 * through the amount dialog, then a list of payment methods from the server, then either a card
 * page opened for a result or an STC Pay code prompt. The activity is itself the callback for
 * reading the wallet, and those callbacks drive the loading, error and offline states through
 * Common.controlViews. Each charge step uses a RequestCallback instead, which pairs the
 * kProgressHUD.show() before its request with a dismiss on every outcome. Every answer is handled
 * through runOnUiThread before views change, and a charge that goes through ends by calling
 * loadWallet again.
 */
package com.garvavia.nagezuser.featuresV2.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.dialogs.SingleSelectDialog;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;
import com.garvavia.nagezuser.core.models.PaymentUrlModel;
import com.garvavia.nagezuser.core.models.StcPaymentModel;
import com.garvavia.nagezuser.core.models.WalletLogModel;
import com.garvavia.nagezuser.core.models.WalletModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * The wallet: its balance and log, and charging it. A charge asks for the amount, then the way to
 * pay: the card web page (PaymentURLActivity, for a result) or STC Pay (a code sent to the user's
 * STC Pay number). The balance is read again from the server after each charge.
 */
public class WalletActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<WalletModel>> {

    /**
     * Request code for the card page; onActivityResult acts only on results that carry this value.
     */
    private static final int PAYMENT_REQUEST = 505;
    /**
     * Compared with getPaymentMethodKey() of the chosen method; every other key goes to the card
     * path as the charge type.
     */
    private static final String STC_PAY = "stcpay";

    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvNoLogs)
    TextView tvNoLogs;
    @BindView(R.id.rvWalletLog)
    RecyclerView rvWalletLog;

    /**
     * Shared by all charge steps: shown before each request and dismissed by RequestCallback on
     * every outcome. It is created in onCreate, before the charge button can be used.
     */
    KProgressHUD kProgressHUD;
    /**
     * Kept in a field so the confirm lambda can dismiss it; that lambda runs on a later user
     * action, after chargeWalletAmount has returned and the field is set.
     */
    private Dialog amountDialog;

    /**
     * The layout must hold tvBalance, tvNoLogs, rvWalletLog and btnCharge, because the view
     * binding requires each of them.
     */
    @Override
    protected int layoutResource() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.wallet);
        kProgressHUD = Common.getDialog(this);
        // Runs after the HUD exists and the toolbar is set; the first wallet read starts as soon
        // as the screen is created.
        loadWallet();
    }

    private void loadWallet() {
        // The screen stays in its loading state until success or one of the error callbacks below
        // replaces it.
        Common.controlViews(this, Status.Views.loading);
        Repository.getWallet().enqueue(this);
    }

    @OnClick(R.id.btnCharge)
    void charge() {
        // The amount dialog stays open until a valid amount is given.
        amountDialog = AppDialogs.chargeWalletAmount(this, amount -> {
            // The amount dialog is closed first so the HUD and the method list show over the
            // wallet, not over the dialog.
            amountDialog.dismiss();
            chooseMethod(amount);
        });
    }

    private void chooseMethod(String amount) {
        kProgressHUD.show();
        Repository.getPaymentMethodForWallet().enqueue(new RequestCallback<ServerResponse<List<PaymentTypeModel>>>() {
            @Override
            void done(Response<ServerResponse<List<PaymentTypeModel>>> response) {
                // A null or empty list ends the charge with an error toast and no method dialog.
                List<PaymentTypeModel> types = response.body().getData();
                if (types == null || types.isEmpty()) {
                    Toast.makeText(WalletActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The names are added in the same order as types, so a dialog position indexes
                // types directly: with [card, stcpay], position 1 takes the STC path.
                ArrayList<String> names = new ArrayList<>();
                for (PaymentTypeModel type : types) {
                    names.add(type.getName());
                }
                SingleSelectDialog.dialog(WalletActivity.this, names, getString(R.string.wallet_charge_method),
                        position -> {
                            // The constant is on the left, so a method with a null key goes to the
                            // card path rather than throwing.
                            if (STC_PAY.equals(types.get(position).getPaymentMethodKey())) {
                                chargeWithStc(amount);
                            } else {
                                chargeWithCard(amount, types.get(position).getPaymentMethodKey());
                            }
                        }).show();
            }
        });
    }

    private void chargeWithCard(String amount, String type) {
        kProgressHUD.show();
        Repository.chargeWallet(amount, type).enqueue(new RequestCallback<ServerResponse<PaymentUrlModel>>() {
            @Override
            void done(Response<ServerResponse<PaymentUrlModel>> response) {
                PaymentUrlModel page = response.body().getData();
                // A missing or empty URL ends the charge with a toast, and no page is opened.
                if (page == null || page.getPaymentUrl() == null || page.getPaymentUrl().isEmpty()) {
                    Toast.makeText(WalletActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(WalletActivity.this, PaymentURLActivity.class);
                intent.putExtra("PAYMENT_URL", page.getPaymentUrl());
                // The result comes back to onActivityResult under PAYMENT_REQUEST.
                startActivityForResult(intent, PAYMENT_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_REQUEST) {
            // The success toast needs RESULT_OK, a non-null intent and isSuccess true; an absent
            // extra counts as false.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("isSuccess", false)) {
                Toast.makeText(this, R.string.success, Toast.LENGTH_SHORT).show();
            }
            // The server credited the wallet if the page took the payment, whatever the page said.
            loadWallet();
        }
    }

    private void chargeWithStc(String amount) {
        kProgressHUD.show();
        Repository.chargeWalletWithStc(amount).enqueue(new RequestCallback<ServerResponse<StcPaymentModel>>() {
            @Override
            void done(Response<ServerResponse<StcPaymentModel>> response) {
                // Both references in this answer are what the code prompt later sends back to
                // confirm the payment.
                askStcOtp(response.body().getData());
            }
        });
    }

    /**
     * A refused code shows the server's message and asks again for the same payment.
     */
    private void askStcOtp(StcPaymentModel payment) {
        AppDialogs.confirmStcOtp(this, otp -> {
            kProgressHUD.show();
            Repository.confirmStcOtp(0, payment.getOtpReference(), payment.getsTCPayPmtReference(), otp)
                    .enqueue(new RequestCallback<ServerResponse<Object>>() {
                        @Override
                        void done(Response<ServerResponse<Object>> response) {
                            Toast.makeText(WalletActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            loadWallet();
                        }

                        @Override
                        void refused() {
                            // Asks again with the same payment object, so a retry confirms the
                            // existing charge instead of starting a new one.
                            askStcOtp(payment);
                        }
                    });
        });
    }

    @Override
    public void success(Response<ServerResponse<WalletModel>> response) {
        runOnUiThread(() -> {
            WalletModel wallet = response.body().getData();
            if (wallet == null) {
                Common.controlViews(this, Status.Views.error);
                return;
            }
            // Locale.US keeps a dot as the decimal mark in every app language: 12.5 shows as
            // "12.50" followed by the R.string.sar text.
            tvBalance.setText(String.format(Locale.US, "%.2f %s", wallet.getAmount(), getString(R.string.sar)));
            // A null log list is treated as empty, which shows tvNoLogs and gives the adapter a
            // list it can size.
            List<WalletLogModel> logs = wallet.getLogs() == null ? new ArrayList<>() : wallet.getLogs();
            tvNoLogs.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
            // Every load sets a new manager and adapter, replacing the rows from the previous
            // read.
            rvWalletLog.setLayoutManager(new LinearLayoutManager(this));
            rvWalletLog.setAdapter(new WalletLogAdapter(logs));
            Common.controlViews(this, Status.Views.view);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> Common.unAuthorize(this));
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        // A network failure gets the offline state, while the server and unexpected failures get
        // the error state.
        runOnUiThread(() -> Common.controlViews(this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    /**
     * The charge steps' answers: dismisses the HUD on the UI thread, then done() on success; a
     * refused request shows the server's message, then refused().
     */
    private abstract class RequestCallback<T> implements ServerHandler.MyCallback<T> {

        /**
         * Called on the UI thread only for a successful response, after the HUD has been
         * dismissed.
         */
        abstract void done(Response<T> response);

        /**
         * Does nothing by default; only the STC code step overrides it, to ask for the code again.
         */
        void refused() {
        }

        @Override
        public void success(Response<T> response) {
            runOnUiThread(() -> {
                // Dismissed before done runs, so the HUD is gone before done opens a dialog, a
                // page or a new request with its own HUD.
                kProgressHUD.dismiss();
                done(response);
            });
        }

        @Override
        public void unauthenticated(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Common.unAuthorize(WalletActivity.this);
            });
        }

        @Override
        public void clientError(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Common.handleServerError(WalletActivity.this, response.errorBody());
                // Runs after the server's message has been shown. It is not called for server,
                // network or unexpected errors, so only clientError reopens the code prompt.
                refused();
            });
        }

        @Override
        public void serverError(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(WalletActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void networkError(IOException e) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(WalletActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void unexpectedError(Throwable t) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(WalletActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
