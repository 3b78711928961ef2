/*
 * Collects a phone number for registration, or for changing the number when started with from set
 * to 2. Tapping next validates the field, shows the progress dialog and sends the number to the
 * phone-check call with this activity as its callback. Every callback moves to the UI thread and
 * dismisses the dialog. Success shows the server message and opens the verify step with the
 * number, and failures show a toast or pass the error body to the shared handler.
 */
package com.garvavia.nagezuser.features.register.stepPhone;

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
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.register.setpVerify.RegisterStepVerifyActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import retrofit2.Response;

public class RegisterStepPhoneActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<Object>> {

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.textView3)
    TextView title;

    KProgressHUD kProgressHUD;
    /**
     * Read once from the "from" extra and 0 when absent. Only the value 2 changes the title and is
     * passed on to the verify step.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.setToolBar(this, 0);

        from = getIntent().getIntExtra("from", 0);

        // Built once here so makeRequest and all six callbacks show and dismiss the same dialog.
        kProgressHUD = Common.getDialog(this);

        // from == 2 means the user is editing an existing phone number
        if (from == 2) {
            title.setText(R.string.edit_phone_number);
        }

    }

    @OnClick(R.id.btnNext)
    void next() {
        // On invalid input nothing is sent and the dialog stays hidden.
        if (ValidationLayer.validatePhone(etPhone)) {
            makeRequest();
        }
    }

    private void makeRequest() {
        kProgressHUD.show();
        Repository.userCheckPhone(etPhone.getText().toString()).enqueue(this);
    }

    @Override
    public void success(final Response<ServerResponse<Object>> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            Toast.makeText(this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, RegisterStepVerifyActivity.class);
            // The field is read again when the response arrives, so any edit made while the
            // request ran is what the verify step receives.
            intent.putExtra("phone", etPhone.getText().toString());
            if (from == 2)
                intent.putExtra("from", 2);
            startActivity(intent);
        });
    }

    @Override
    public void unauthenticated(final Response<?> response) {
        runOnUiThread(() -> {
            kProgressHUD.dismiss();
            // Unauthenticated replies are handled like client errors: the raw error body goes to
            // the shared handler.
            Common.handleServerError(this, response.errorBody());
        });
    }

    @Override
    public void clientError(final Response<?> response) {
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

    @Override
    protected int layoutResource() {
        return R.layout.activity_register_step_phone;
    }
}
