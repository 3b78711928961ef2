/*
 * Runs login and the three-step password reset on one screen, switching between four view groups
 * through showPart; the part field also decides what Back does. Each step validates its fields,
 * shows the HUD and posts through Repository with a RequestCallback, whose done runs on the UI
 * thread after the HUD is dismissed. Failures never call done, so the current part stays. The
 * reset carries its state in fields: sendCode stores the phone only once the server accepts it,
 * checkCode stores the code, and resetPassword sends both with the new password, then returns to
 * login with the phone filled in. A successful login saves the user, leaves visitor mode and
 * restarts the main screen as a new task.
 */
package com.garvavia.nagezuser.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Log in with phone and password. The same screen holds the forgotten-password steps: phone, then
 * the SMS code, then the new password; only one part is visible at a time.
 */
public class LoginActivity extends BaseActivity {

    /** Parts shown by showPart. */
    private static final int PART_LOGIN = 0;
    private static final int PART_FORGET_PHONE = 1;
    private static final int PART_FORGET_CODE = 2;
    private static final int PART_NEW_PASSWORD = 3;

    @BindView(R.id.viewLogin)
    View viewLogin;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.viewForgetPhone)
    View viewForgetPhone;
    @BindView(R.id.etForgetPhone)
    EditText etForgetPhone;
    @BindView(R.id.viewForgetCode)
    View viewForgetCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.viewNewPassword)
    View viewNewPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etReNewPassword)
    EditText etReNewPassword;

    /**
     * One HUD is shared by all four requests; each RequestCallback path dismisses it.
     */
    KProgressHUD kProgressHUD;
    /**
     * Written only by showPart and read by onBackPressed.
     */
    private int part = PART_LOGIN;
    /**
     * Set only by successful steps, so checkCode and resetPassword use the phone the code was sent
     * to, even if etForgetPhone was edited afterwards.
     */
    private String forgetPhone, forgetCode;

    @Override
    protected int layoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, 0);
        kProgressHUD = Common.getDialog(this);
        showPart(PART_LOGIN);
    }

    /**
     * Exactly one group is visible for each of the four part values.
     */
    private void showPart(int newPart) {
        part = newPart;
        viewLogin.setVisibility(part == PART_LOGIN ? View.VISIBLE : View.GONE);
        viewForgetPhone.setVisibility(part == PART_FORGET_PHONE ? View.VISIBLE : View.GONE);
        viewForgetCode.setVisibility(part == PART_FORGET_CODE ? View.VISIBLE : View.GONE);
        viewNewPassword.setVisibility(part == PART_NEW_PASSWORD ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // From any forgotten-password step, Back returns to the login part.
        if (part != PART_LOGIN) {
            showPart(PART_LOGIN);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.btnLogin)
    void login() {
        // Short-circuits: a rejected phone means the password is not checked.
        if (!ValidationLayer.validatePhone(etPhone) || !ValidationLayer.validateEmpty(etPassword)) {
            return;
        }
        kProgressHUD.show();
        Repository.login(etPhone.getText().toString(), etPassword.getText().toString(),
                getPrefManger().getFireBaseToken())
                .enqueue(new RequestCallback<ServerResponse<UserModel>>() {
                    @Override
                    void done(Response<ServerResponse<UserModel>> response) {
                        // The user is saved and visitor mode turned off before MainActivity
                        // starts, so the main screen comes up as a logged-in user.
                        getPrefManger().saveUserData(response.body().getData());
                        getPrefManger().setIsVisitorMode(false);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // Clearing the task removes this screen and anything under it, so Back
                        // cannot return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
    }

    @OnClick(R.id.tvRegister)
    void register() {
        startActivity(new Intent(this, RegisterStepPhoneActivity.class));
    }

    @OnClick(R.id.tvForgetPassword)
    void forgetPassword() {
        // The login phone pre-fills the reset phone, so it need not be typed twice.
        etForgetPhone.setText(etPhone.getText());
        showPart(PART_FORGET_PHONE);
    }

    @OnClick(R.id.btnSendCode)
    void sendCode() {
        if (!ValidationLayer.validatePhone(etForgetPhone)) {
            return;
        }
        final String phone = etForgetPhone.getText().toString();
        kProgressHUD.show();
        Repository.forgetPassword(phone).enqueue(new RequestCallback<ServerResponse<Object>>() {
            @Override
            void done(Response<ServerResponse<Object>> response) {
                forgetPhone = phone;
                // Cleared so a code from an earlier attempt is not resubmitted.
                etCode.setText("");
                showPart(PART_FORGET_CODE);
            }
        });
    }

    @OnClick(R.id.btnCheckCode)
    void checkCode() {
        if (!ValidationLayer.validateEmpty(etCode)) {
            return;
        }
        final String code = etCode.getText().toString();
        kProgressHUD.show();
        // Sends forgetPhone, the number accepted in sendCode, not whatever the phone field now
        // holds.
        Repository.userCheckCodeForForget(forgetPhone, code).enqueue(new RequestCallback<ServerResponse<Object>>() {
            @Override
            void done(Response<ServerResponse<Object>> response) {
                forgetCode = code;
                // Both password fields start empty for each new reset.
                etNewPassword.setText("");
                etReNewPassword.setText("");
                showPart(PART_NEW_PASSWORD);
            }
        });
    }

    @OnClick(R.id.btnResetPassword)
    void resetPassword() {
        // The new password must pass validateLength and the repeat must match it; both checks must
        // pass.
        if (!ValidationLayer.validateLength(etNewPassword)
                || !ValidationLayer.validateMatch(etReNewPassword, etNewPassword)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Phone and code come from the earlier steps' fields; only the password is read from the
        // screen here.
        map.put("phone", forgetPhone);
        map.put("code", forgetCode);
        map.put("password", etNewPassword.getText().toString());
        kProgressHUD.show();
        Repository.resetPassword(map).enqueue(new RequestCallback<ServerResponse<Object>>() {
            @Override
            void done(Response<ServerResponse<Object>> response) {
                Toast.makeText(LoginActivity.this, R.string.password_changed, Toast.LENGTH_SHORT).show();
                // The reset phone goes into the login field and the old password is emptied, ready
                // for the new one.
                etPhone.setText(forgetPhone);
                etPassword.setText("");
                showPart(PART_LOGIN);
            }
        });
    }

    /**
     * Dismisses the HUD and runs on the UI thread. A refused request (401 or another 4xx, e.g. a
     * wrong phone or password, or a wrong code) shows the server's message.
     */
    private abstract class RequestCallback<T> implements ServerHandler.MyCallback<T> {

        /**
         * Called only for a successful response, on the UI thread, after the HUD is dismissed.
         */
        abstract void done(Response<T> response);

        @Override
        public void success(final Response<T> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                done(response);
            });
        }

        @Override
        public void unauthenticated(final Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Common.handleServerError(LoginActivity.this, response.errorBody());
            });
        }

        @Override
        public void clientError(final Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Common.handleServerError(LoginActivity.this, response.errorBody());
            });
        }

        @Override
        public void serverError(Response<?> response) {
            // 5xx, network and unexpected failures show fixed toasts rather than server text, and
            // none of them calls done.
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(LoginActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void networkError(IOException e) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(LoginActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void unexpectedError(Throwable t) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(LoginActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
