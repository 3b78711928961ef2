/*
 * Takes the SMS code for the phone passed in the intent and checks it with the server. confirm
 * makes sure the field is filled, shows the progress dialog and sends one of two requests, chosen
 * by the from extra; resend asks for a new SMS. All three requests use RequestCallback, which
 * closes the dialog on the UI thread before calling the done step of the request that was made.
 */
package com.garvavia.nagezuser.features.register.setpVerify;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.stepData.RegisterStepDataActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import retrofit2.Response;

/**
 * SMS code step after RegisterStepPhoneActivity. For a registration (from != 2) a verified code
 * leads to RegisterStepDataActivity; for a change of phone (from == 2) the code confirms the new
 * number, which then replaces the stored user's phone.
 */
public class RegisterStepVerifyActivity extends BaseActivity {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    EditText etCode;

    /**
     * Created in onCreate and shared by every RequestCallback instance.
     */
    KProgressHUD kProgressHUD;
    private String phone;
    /**
     * Taken from the "from" extra, and 0 if it is absent. Only the value 2 selects the
     * change-of-phone path, both in confirm and in the 401 handling.
     */
    private int from;

    @Override
    protected int layoutResource() {
        return R.layout.activity_register_step_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, 0);

        // The number shown on screen and sent with every request; null if the extra is missing.
        phone = getIntent().getStringExtra("phone");
        from = getIntent().getIntExtra("from", 0);
        tvPhone.setText(phone);

        kProgressHUD = Common.getDialog(this);
    }

    @OnClick(R.id.btnConfirm)
    void confirm() {
        // If validateEmpty reports the field as empty, nothing is sent and no dialog appears.
        if (!ValidationLayer.validateEmpty(etCode)) {
            return;
        }
        // Captured by the registration callback below, which passes it on to
        // RegisterStepDataActivity.
        final String code = etCode.getText().toString();
        kProgressHUD.show();
        if (from == 2) {
            Repository.changePhoneNumber(phone, code).enqueue(new RequestCallback() {
                @Override
                void done(Response<ServerResponse<Object>> response) {
                    // Only the locally stored user is updated. If no user is stored, the toast and
                    // the restart still happen.
                    UserModel userModel = getPrefManger().getUserData();
                    if (userModel != null) {
                        userModel.setPhone(phone);
                        getPrefManger().updateUserInfo(userModel);
                    }
                    Toast.makeText(RegisterStepVerifyActivity.this, R.string.phone_changed, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RegisterStepVerifyActivity.this, MainActivity.class);
                    // Clears the whole task, this screen included, and starts MainActivity again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        } else {
            Repository.verifyPhone(phone, code).enqueue(new RequestCallback() {
                @Override
                void done(Response<ServerResponse<Object>> response) {
                    // The phone and the verified code both go to the data step. This screen is not
                    // finished, so it stays in the back stack.
                    Intent intent = new Intent(RegisterStepVerifyActivity.this, RegisterStepDataActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
            });
        }
    }

    @OnClick(R.id.tvResend)
    void resend() {
        kProgressHUD.show();
        Repository.resendSms(phone).enqueue(new RequestCallback() {
            @Override
            void done(Response<ServerResponse<Object>> response) {
                // Shows the server's message from the resend answer, and the code already entered
                // is left unchanged.
                Toast.makeText(RegisterStepVerifyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dismisses the HUD and runs on the UI thread. A 401 logs out only in the change-of-phone flow,
     * where a user is logged in; otherwise it is shown like any refused request.
     */
    private abstract class RequestCallback implements ServerHandler.MyCallback<ServerResponse<Object>> {

        /**
         * Runs on the UI thread after the dialog is dismissed. Each request overrides it with its
         * own next step.
         */
        abstract void done(Response<ServerResponse<Object>> response);

        @Override
        public void success(final Response<ServerResponse<Object>> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                done(response);
            });
        }

        @Override
        public void unauthenticated(final Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                if (from == 2) {
                    Common.unAuthorize(RegisterStepVerifyActivity.this);
                } else {
                    Common.handleServerError(RegisterStepVerifyActivity.this, response.errorBody());
                }
            });
        }

        @Override
        public void clientError(final Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                // A client error's body is passed to Common.handleServerError, so the user can
                // correct the code and confirm again.
                Common.handleServerError(RegisterStepVerifyActivity.this, response.errorBody());
            });
        }

        @Override
        public void serverError(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(RegisterStepVerifyActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void networkError(IOException e) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                // A network failure shows the offline toast; server errors and unexpected errors
                // show the generic error toast.
                Toast.makeText(RegisterStepVerifyActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void unexpectedError(Throwable t) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(RegisterStepVerifyActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
