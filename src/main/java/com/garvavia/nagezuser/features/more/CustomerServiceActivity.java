/*
 * Opens in the loading state and asks the server for the support phone and email, with the
 * activity itself as the callback. The outcome fills the two text views and shows the page,
 * switches it to the error or offline state, or signs the user out. The send button posts the
 * message with its type through a separate anonymous callback, behind a progress dialog that every
 * one of its six outcomes dismisses. The loaded phone is kept in supportPhone, which the phone tap
 * reads. Every callback moves its work onto the UI thread with runOnUiThread before touching
 * views.
 */
package com.garvavia.nagezuser.features.more;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.SupportModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Sends a complaint or a suggestion, and shows the support phone and email. This class handles the
 * support-numbers callbacks, and an anonymous callback handles the sending.
 */
public class CustomerServiceActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<SupportModel>> {

    @BindView(R.id.rbSuggestion)
    RadioButton rbSuggestion;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;

    /**
     * Created in onCreate; shown by send and dismissed in each outcome of that request.
     */
    KProgressHUD kProgressHUD;
    /**
     * Null until the support numbers load with data; call ignores taps while it is null or empty.
     */
    private String supportPhone;

    @Override
    protected int layoutResource() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.more_complain_suggestion);
        kProgressHUD = Common.getDialog(this);
        Common.controlViews(this, Status.Views.loading);
        // The result arrives in this class's success or error methods below.
        Repository.getSupportNumbers().enqueue(this);
    }

    @OnClick(R.id.tvPhone)
    void call() {
        if (supportPhone != null && !supportPhone.isEmpty())
            IntentsForActions.callNumber(this, supportPhone);
    }

    @OnClick(R.id.btnSend)
    void send() {
        // Returns early when ValidationLayer rejects the message, before the dialog is shown or
        // anything is sent.
        if (!ValidationLayer.validateEmpty(etMessage))
            return;
        kProgressHUD.show();
        HashMap<String, Object> body = new HashMap<>();
        // 1 complaint, 2 suggestion
        body.put("type", rbSuggestion.isChecked() ? 2 : 1);
        body.put("message", etMessage.getText().toString());
        // For example, a checked suggestion button and the text "late delivery" send type 2 with
        // that message; an unchecked one sends type 1.
        Repository.contactUs(body).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                // Each branch must dismiss the dialog, since send shows it before enqueueing and
                // nothing else closes it.
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Closes the page after showing the server's message, so the sent form is not
                    // left open.
                    finish();
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(CustomerServiceActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(CustomerServiceActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CustomerServiceActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void success(Response<ServerResponse<SupportModel>> response) {
        runOnUiThread(() -> {
            // Only a non-null data model fills the phone and email; otherwise the views keep their
            // layout text, yet the page still switches to the view state.
            SupportModel model = response.body().getData();
            if (model != null) {
                supportPhone = model.getPhone();
                tvPhone.setText(model.getPhone());
                tvEmail.setText(model.getEmail());
            }
            Common.controlViews(this, Status.Views.view);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        // An unauthenticated reply hands over to Common.unAuthorize instead of changing the view
        // state.
        runOnUiThread(() -> Common.unAuthorize(this));
    }

    @Override
    public void clientError(Response<?> response) {
        // Client, server and unexpected errors all show the same error state; only a network
        // failure shows the offline state.
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }
}
