/*
 * save checks the three fields locally, shows the progress HUD and sends the old and new
 * passwords, with the activity as the request's callback. Each outcome dismisses the HUD first. On
 * success it toasts the server's message and closes; a client error passes the error body to
 * Common.handleServerError. Other failures toast a generic or offline message and leave the form
 * open.
 */
package com.garvavia.nagezuser.features.updatePassword;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Changes the password of the logged-in user: the current password, then the new one twice. The
 * server checks the current one; on success the screen closes.
 */
public class UpdatePasswordActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<Object>> {

    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;

    /**
     * Created in onCreate, before any save can run, and shown and dismissed once per request.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected int layoutResource() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.change_password);
        kProgressHUD = Common.getDialog(this);
    }

    @OnClick(R.id.btnSave)
    void save() {
        // The checks short-circuit: with an empty old password, the new and confirm fields are not
        // checked at all. Length is checked only on the new password, and the confirmation must
        // match it.
        if (!ValidationLayer.validateEmpty(etOldPassword)
                || !ValidationLayer.validateLength(etNewPassword)
                || !ValidationLayer.validateMatch(etConfirmPassword, etNewPassword)) {
            return;
        }
        kProgressHUD.show();
        HashMap<String, Object> map = new HashMap<>();
        // Only old_password and password are sent; the confirmation stays on the device.
        map.put("old_password", etOldPassword.getText().toString());
        map.put("password", etNewPassword.getText().toString());
        Repository.updatePassword(map).enqueue(this);
    }

    @Override
    public void success(Response<ServerResponse<Object>> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            // The toast shows the server's own message before the screen closes.
            Toast.makeText(this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Common.unAuthorize(this);
        });
    }

    @Override
    public void clientError(Response<?> response) {
        // Like the other failures, this leaves the form open so the user can correct it and save
        // again.
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Common.handleServerError(this, response.errorBody());
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(this, R.string.offline, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        });
    }
}
