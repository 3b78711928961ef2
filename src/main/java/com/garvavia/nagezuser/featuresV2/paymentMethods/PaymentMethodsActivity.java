/*
 * Lets a user pay for one order. It loads the order's total and payment methods from the server,
 * shows them in a horizontal list, and sends the payment by the method the user picks. payNow
 * routes by method key to one of four flows: cash or wallet, STC Pay with an OTP step (and a phone
 * registration step when the user has no STC number), Google Pay through the wallet API and
 * onActivityResult, or a web payment page opened in PaymentURLActivity. Each request is enqueued
 * with a ServerHandler.MyCallback whose handlers switch to the UI thread, dismiss the shared
 * progress HUD, and show the result or an error. All flows share the orderId, the coupon text
 * field and the confirmDeliveryAfterSuccess flag from the launching intent. When that flag is set,
 * a successful payment is followed by an arrival confirmation and a jump to RateServiceActivity
 * instead of simply going back.
 */
package com.garvavia.nagezuser.featuresV2.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status.Views;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.CouponModel;
import com.garvavia.nagezuser.core.models.PayMethodOrderModel;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;
import com.garvavia.nagezuser.core.models.PaymentUrlModel;
import com.garvavia.nagezuser.core.models.StcPaymentModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.ApiClient;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.featuresV2.paymentMethods.googlePay.PaymentsUtil;
import com.garvavia.nagezuser.featuresV2.paymentURL.PaymentURLActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.kaopiz.kprogresshud.KProgressHUD;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.Optional;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is itself the callback for the initial payment-method load, so the six overrides
 * that follow updateUi handle only that request. Every other request here passes its own anonymous
 * callback.
 */
public class PaymentMethodsActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<PayMethodOrderModel>> {

    /**
     * A single HUD created in onCreate and reused by every request. Each flow calls show before
     * enqueueing, and each callback branch calls dismiss before doing anything else, so the HUD
     * never outlives a request.
     */
    KProgressHUD kProgressHUD;
    /**
     * Built anew by payWithGooglePay on each Google Pay attempt. possiblyShowGooglePayButton and
     * requestPayment both use it, so they must only run after it has been assigned.
     */
    PaymentsClient paymentsClient;

    // Views
    @BindView(R.id.tvTotalPay)
    TextView tvTotalPay;
    @BindView(R.id.viewTotalPay)
    View viewTotalPay;
    @BindView(R.id.tvOrderName)
    TextView tvOrderName;
    @BindView(R.id.viewOrderName)
    View viewOrderName;
    @BindView(R.id.rvPaymentType)
    RecyclerView rvPaymentType;

    /**
     * Read from the intent in onCreate, with -1 when the extra is missing. It is sent with every
     * request made from this screen.
     */
    private int orderId;
    private String orderName;
    /**
     * The coupon text is read again at each payment call and sent whatever it holds, whether or
     * not checkCoupon has been run on it. An empty field is sent as an empty string.
     */
    @BindView(R.id.etCoupon)
    EditText etCoupon;
    @BindView(R.id.tvCouponStatus)
    TextView tvCouponStatus;
    @BindView(R.id.btnCheck)
    Button btnCheck;

    /**
     * Set from the launching intent. When true, successful cash, wallet, STC and Google Pay
     * payments call confirmDelivery, and the web payment page is started for result with code 505
     * instead of finishing this screen.
     */
    private boolean confirmDeliveryAfterSuccess = false;


    // Data
    PaymentMethodsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because tvOrderName is written a few lines below, so the bound
        // views must already exist before any of them is touched.
        super.onCreate(savedInstanceState);
        // Get data

         orderId = getIntent().getIntExtra("orderId", -1);
         // The orderId read just above falls back to -1 when the extra is missing. The order name
         // has no default, so a missing extra leaves it null.
         orderName = getIntent().getStringExtra("orderName");
         confirmDeliveryAfterSuccess = getIntent().getBooleanExtra("confirmDeliveryAfterSuccess",false);
         Log.e("AfterSuccess"," " + confirmDeliveryAfterSuccess);
        tvOrderName.setText(orderName);
        Common.setToolBar(this, getString(R.string.payment_method));


        // The HUD has to exist before any click handler can run, since every payment and coupon
        // flow calls show and dismiss on this field.
        kProgressHUD = Common.getDialog(this);

        // initView is also called again after an STC number is confirmed, which is why it holds
        // only the load step and none of the one-time setup above.
        initView();
    }

    /**
     * Switches the screen to its loading state and asks the server for this order's payment
     * methods. The reply comes back through the activity's own success and error overrides, not
     * through a separate callback.
     */
    final void initView() {
        // Setup Views
        Common.controlViews(this, Views.loading);

        // Get PayMethods
        Repository.getPaymentMethodForOrder(orderId).enqueue(this);
    }


    /**
     * Fills in the total and the method list from the server's data. tvTotalPay keeps the raw
     * amount as text, and requestPayment and sendGooglePaymentToServer later read the amount back
     * from that text. A fresh adapter is built on every call, so a reload replaces the adapter
     * that payNow reads the selection from.
     */
    private void updateUi(PayMethodOrderModel data) {
        tvTotalPay.setText(String.valueOf(data.getAmount()));

        // Setup RecyclerView
        rvPaymentType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        adapter = new PaymentMethodsAdapter(data.getTypes());
        rvPaymentType.setAdapter(adapter);
    }

    @Override
    public void success(Response<ServerResponse<PayMethodOrderModel>> response) {
        // The view work is posted to the UI thread because views may only be touched there. The
        // same runOnUiThread wrapping is repeated in every callback of this class.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayMethodOrderModel data = response.body().getData();
                updateUi(data);
                // Switches from the loading view to the content only after the total and the list
                // have been filled.
                Common.controlViews(PaymentMethodsActivity.this, Views.view);
            }
        });
    }


    @Override
    public void unauthenticated(Response<?> response) {
        // On an unauthenticated reply, the error state is shown first and then Common.unAuthorize
        // is called for this activity.
        runOnUiThread(() -> {
            Common.controlViews(PaymentMethodsActivity.this, Views.error);
            Common.unAuthorize(PaymentMethodsActivity.this);
        });

    }

    @Override
    public void clientError(Response<?> response) {
        // Client and server errors on the initial load both end in the generic error state, with
        // no message taken from the response.
        runOnUiThread(() -> Common.controlViews(PaymentMethodsActivity.this, Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(PaymentMethodsActivity.this, Views.error));
    }

    @Override
    public void networkError(IOException e) {
        // A network failure shows the offline state rather than the generic error state used by
        // the other failures.
        runOnUiThread(() -> Common.controlViews(PaymentMethodsActivity.this, Views.offline));

    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(PaymentMethodsActivity.this, Views.error));
    }


    @OnClick(R.id.btnCheck)
    public void checkCoupon() {
        // Hides the previous result first, so an old discount line does not stay visible while a
        // new check runs or after it fails.
        tvCouponStatus.setVisibility(View.INVISIBLE);
        // A request is sent only when ValidationLayer accepts the field as non-empty. Otherwise
        // nothing is sent and the HUD is not shown.
        if (ValidationLayer.validateEmpty(etCoupon)) {
            kProgressHUD.show();
            Repository.checkCoupon(orderId, etCoupon.getText().toString()).enqueue(new ServerHandler.MyCallback<ServerResponse<CouponModel>>() {
                @Override
                public void success(Response<ServerResponse<CouponModel>> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        // The discount is formatted with two decimals, so a discount amount of 5.5
                        // appears as 5.50 inside the message.
                        String couponStatus = String.format("كود صالح بخصم  %.2f ريال", response.body().getData().getDiscountAmount());
                        tvCouponStatus.setText(couponStatus);
                        tvCouponStatus.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(PaymentMethodsActivity.this);
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        // Client errors hand the error body to Common.handleServerError, which
                        // decides what the user sees.
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }


    /**
     * Opens the rating screen for this order. The new-task and clear-task flags replace the whole
     * back stack, so this payment screen and every screen below it are gone afterward.
     */
    private void ratingAppAndProvider(){
        Intent intent = new Intent(this, RateServiceActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("avatar", ApiClient.host("http://www.google.com"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    /**
     * Tells the server the order has arrived. Only a successful reply moves on to the rating
     * screen; any failure leaves the user on this screen with a message or an unauthorize.
     */
    private void confirmDelivery(){
        kProgressHUD.show();
        Repository.confirmOrderArrive(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        ratingAppAndProvider();

                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(PaymentMethodsActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                    }
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });

            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the web payment page started with code 505 from payWithWeb. Only RESULT_OK is
        // acted on: an isSuccess extra of true leads to confirmDelivery, while false, an absent
        // extra or null data goes back. Any other result code for 505 does nothing.
        if(requestCode == 505 && resultCode == Activity.RESULT_OK){
            if(data != null){
                if(data.getBooleanExtra("isSuccess", false)){
                    confirmDelivery();
                }else{
                    onBackPressed();
                }
            }else{
                onBackPressed();
            }
        }
        // Value passed in AutoResolveHelper
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            // Handles the Google Pay sheet that AutoResolveHelper resolved under
            // LOAD_PAYMENT_DATA_REQUEST_CODE.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // On success, the returned payment data is logged as JSON and the order is
                    // then reported to the server through sendGooglePaymentToServer.
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    paymentData.getGoogleTransactionId();
                    Log.e("PAYMENT" , "==>" + paymentData.toJson());
                    sendGooglePaymentToServer();
                    break;
                case Activity.RESULT_CANCELED:
                    // The user cancelled the payment attempt
                    break;
                // An error from the wallet API is logged with its status message only. The user
                // sees no message and the screen stays as it was.
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    Log.e("PAYMENT" , "=x=>" + status.getStatusMessage());

                    break;
            }
        }
    }


    @OnClick(R.id.btnPay)
    public void payNow() {
        // A null selection stops here with a prompt. Keys are compared ignoring case and passed on
        // unchanged. For example, "Cash" or "WALLET" go to payCashOrWallet as written, "STCPay"
        // goes to the STC flow, "GooglePay" goes to Google Pay, and any other key, such as a card
        // key, goes to payWithWeb.
        PaymentTypeModel selectedMethod = adapter.getSelectedPaymentMethod();
        if (selectedMethod == null) {
            Toast.makeText(this, R.string.select_payment_method, Toast.LENGTH_SHORT).show();
            return;
        }

        // Check for payment method -> cash || wallet
        if (selectedMethod.getPaymentMethodKey().equalsIgnoreCase("cash") || selectedMethod.getPaymentMethodKey().equalsIgnoreCase("wallet")) {
            payCashOrWallet(selectedMethod.getPaymentMethodKey());
        } else {
            // OnLine payment
            // Check for STCPay
            if (selectedMethod.getPaymentMethodKey().equalsIgnoreCase("stcpay")) {
                makePaymentWithStcPay(selectedMethod);
            } else if (selectedMethod.getPaymentMethodKey().equalsIgnoreCase("googlepay")) {
                payWithGooglePay();
            } else {
                payWithWeb(selectedMethod);
            }
        }

    }

    // Payment Methods
    private void payWithWeb(PaymentTypeModel paymentMethod) {
        // Asks the server for a payment page URL for this order, using the chosen method key and
        // the coupon text.
        kProgressHUD.show();
        Repository.payNow("order", orderId, etCoupon.getText().toString(), paymentMethod.getPaymentMethodKey()).enqueue(new ServerHandler.MyCallback<ServerResponse<PaymentUrlModel>>() {
            @Override
            public void success(Response<ServerResponse<PaymentUrlModel>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    String paymentUrl = response.body().getData().getPaymentUrl();
                    // A null or empty URL only dismisses the HUD, leaving the user on this screen
                    // with no message.
                    if (paymentUrl != null && !paymentUrl.isEmpty()) {
                        // With confirmDeliveryAfterSuccess set, the page is started for result
                        // with code 505, so onActivityResult can confirm delivery. Otherwise this
                        // screen finishes right after starting the page.
                        if(confirmDeliveryAfterSuccess){
                            Intent intent = new Intent(PaymentMethodsActivity.this, PaymentURLActivity.class);
                            intent.putExtra("PAYMENT_URL", paymentUrl);
                            startActivityForResult(intent,505);

                        }else {
                            Intent intent = new Intent(PaymentMethodsActivity.this, PaymentURLActivity.class);
                            intent.putExtra("PAYMENT_URL", paymentUrl);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(PaymentMethodsActivity.this);
                });

            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                });

            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void makePaymentWithStcPay(PaymentTypeModel paymentMethod) {
        // The STC number flag comes from the method list the server sent. With a number on file,
        // payByStc returns the references that confirmPayWithStcSms needs. Without one, the user
        // first registers a number through updateUserStcPay and must tap pay again after the list
        // reloads.
        if (paymentMethod.isUserHasStcNumber()) {
            // Make Request for payment
            kProgressHUD.show();
            Repository.payByStc(orderId, etCoupon.getText().toString()).enqueue(new ServerHandler.MyCallback<ServerResponse<StcPaymentModel>>() {
                @Override
                public void success(Response<ServerResponse<StcPaymentModel>> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            // The data from payByStc carries the OTP and payment references, which
                            // are passed on to the OTP step.
                            confirmPayWithStcSms(response.body().getData());
                        }
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(PaymentMethodsActivity.this);
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        } else {
            // User don't have stc number
            updateUserStcPay();
        }
    }



    private void confirmPayWithStcSms(StcPaymentModel stcPaymentModel) {
        // Shows the OTP dialog. Once the user enters a code, it is sent together with both
        // references from the payByStc response for this order.
        AppDialogs.confirmStcOtp(this, otpCode -> {
            kProgressHUD.show();
            Repository.confirmStcOtp(orderId, stcPaymentModel.getOtpReference(), stcPaymentModel.getsTCPayPmtReference(), otpCode).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                @Override
                public void success(Response<ServerResponse<Object>> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        // Success follows the shared rule: confirm delivery when the flag is set,
                        // otherwise show a success toast and go back.
                        if(confirmDeliveryAfterSuccess){
                            confirmDelivery();
                        }else {
                            Toast.makeText(PaymentMethodsActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(PaymentMethodsActivity.this);
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });
    }

    private void updateUserStcPay() {
        // Asks for a phone number and registers it with the server. On success, a second dialog
        // asks for the confirmation code for that same number.
        AppDialogs.updateStcNumber(this, phoneNumber -> {
            kProgressHUD.show();
            Repository.updateStcNumber(phoneNumber).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                @Override
                public void success(Response<ServerResponse<Object>> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        // The number entered here is passed on, because ConfirmStcNumber needs it
                        // together with the code.
                        showConfirmStcPhoneDialog(phoneNumber);
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(PaymentMethodsActivity.this);
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });
    }

    /**
     * Confirms the registered STC number with the code the user enters. On success, initView
     * reloads the method list so the next payNow sees the updated data. Any failure other than a
     * client error ends the flow with a message.
     */
    final void showConfirmStcPhoneDialog(String phoneNumber) {
        AppDialogs.confirmStcPhoneNumber(this, confirmCode -> {
            kProgressHUD.show();
            Repository.ConfirmStcNumber(phoneNumber, confirmCode).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                @Override
                public void success(Response<ServerResponse<Object>> response) {
                    runOnUiThread(() -> {
                        // update success
                        kProgressHUD.dismiss();
                        // response.message() is Retrofit's HTTP status message for the reply, not
                        // a field read from the response body.
                        Toast.makeText(PaymentMethodsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        initView();
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(PaymentMethodsActivity.this);
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                        // After a client error, the server's message is shown and this dialog
                        // opens again for the same number, so the user can retry the code without
                        // re-entering the phone.
                        showConfirmStcPhoneDialog(phoneNumber);
                    });

                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        });
    }

    /**
     * Sends methodName exactly as received from payNow, so its letter case follows the server's
     * key. On success, it either confirms delivery or shows a success toast and goes back.
     */
    private void payCashOrWallet(String methodName) {
        kProgressHUD.show();
        Repository.payByCashOrWallet(methodName, orderId, etCoupon.getText().toString()).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    if(confirmDeliveryAfterSuccess){
                        confirmDelivery();
                    }else {
                        Toasty.success(PaymentMethodsActivity.this, R.string.success, Toast.LENGTH_SHORT, true).show();
                        onBackPressed();
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(PaymentMethodsActivity.this);
                });

            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                });

            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }


    /**
     * Creates the wallet client first, then runs the readiness check. The payment sheet opens only
     * if isReadyToPay reports true.
     */
    private void payWithGooglePay() {
        // Initialize a Google Pay API client.
        paymentsClient = PaymentsUtil.createPaymentsClient(this);
        possiblyShowGooglePayButton();
    }

    private void possiblyShowGooglePayButton() {
        // The ready-to-pay JSON comes wrapped in java.util.Optional, and its methods are called
        // only on API 24 (N) and above. There, an absent request ends the flow before the client
        // is called.
        final Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isReadyToPayJson.isPresent()) {
                return;
            }
        }
        IsReadyToPayRequest request = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
        }

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        // The activity-scoped listener is removed when this activity stops, so a result that
        // arrives after that is not delivered here.
        task.addOnCompleteListener(this,
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean result = task.getResult();
                            if (result) {
                                // Google Pay is available: start the payment.
                                requestPayment();
                            } else {
                                // Readiness false means Google Pay cannot be used on this device
                                // or account, and the user gets a long toast instead of the sheet.
                                Toast.makeText(PaymentMethodsActivity.this, R.string.googlepay_status_unavailable, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A failed readiness task is only logged with its exception; the user
                            // sees no message.
                            Log.w("isReadyToPay failed", task.getException());
                        }
                    }
                });
    }

    // Builds the Google Pay request for the total shown and opens the payment sheet.
    private void requestPayment() {
        try {
            // Converts the displayed total to minor units. The text is parsed as a double and
            // multiplied by PaymentsUtil.CENTS_IN_A_UNIT, and Math.round then takes the nearest
            // long, so a floating-point product such as 1249.9999 becomes 1250. Parsing depends on
            // tvTotalPay holding only the number updateUi wrote there.
            double totalPrice = Double.parseDouble(tvTotalPay.getText().toString()) * PaymentsUtil.CENTS_IN_A_UNIT.longValue();
            long priceCents = Math.round(totalPrice);
            Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(priceCents);
            // The same API 24 guard as in the readiness check: an absent request JSON stops the
            // payment before any sheet is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !paymentDataRequestJson.isPresent()) {
                return;
            }

            PaymentDataRequest request =
                    null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
            }

            // Since loadPaymentData may show the UI asking the user to select a payment method, we use
            // AutoResolveHelper to wait for the user interacting with it. Once completed,
            // onActivityResult will be called with the result.
            if (request != null) {
                // The result of loadPaymentData returns through onActivityResult under
                // LOAD_PAYMENT_DATA_REQUEST_CODE and is handled there by its switch.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request), this, LOAD_PAYMENT_DATA_REQUEST_CODE);
            }
        } catch (Exception e) {
            // Any exception raised in the block above, including a NumberFormatException from the
            // total text, is rethrown as a RuntimeException with this fixed message.
            throw new RuntimeException("The price cannot be deserialized from the JSON object.");
        }
    }

    // Reports a completed Google Pay payment to the server.
    private void sendGooglePaymentToServer() {

        kProgressHUD.show();
        // Sends the coupon text and the total exactly as displayed: the raw text, not the minor
        // units used for the Google Pay request. Success then follows the same confirm-or-go-back
        // rule as cash and wallet.
        Repository.payByGooglePay(orderId, etCoupon.getText().toString() , tvTotalPay.getText().toString()).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {

                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    if(confirmDeliveryAfterSuccess){
                        confirmDelivery();
                    }else {
                        Toasty.success(PaymentMethodsActivity.this, R.string.success, Toast.LENGTH_SHORT, true).show();
                        onBackPressed();
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(PaymentMethodsActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(PaymentMethodsActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(PaymentMethodsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
    /**
     * The request code that onActivityResult matches for the Google Pay sheet. It must differ from
     * 505, the code used for the web payment page, or the two results would be handled together.
     */
    final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    @Override
    protected int layoutResource() {
        // The layout resource given to BaseActivity. It must contain every id bound with @BindView
        // or targeted by @OnClick in this class.
        return R.layout.activity_payment_methods;
    }
}
