/*
 * Collects a star rating and an optional comment for one order and sends them with ratingOrder.
 * onCreate reads the order id from the intent, loads the provider's avatar and prepares the
 * progress dialog. rate checks the stars, builds the parameter map, shows the dialog and enqueues
 * the request. On success the server's message is shown and MainActivity starts. Every failure
 * branch closes the dialog and then logs out, passes on the error body, or shows a toast.
 */
package com.garvavia.nagezuser.features.rateService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Rates the provider of a finished order (extras "id", the order, and "avatar", the provider's
 * picture): stars and a comment go to user-rate-provider, then the main screen opens. Its callers
 * cleared the task, so the main screen starts a new one.
 */
public class RateServiceActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.srbRate)
    ScaleRatingBar srbRate;
    @BindView(R.id.etComment)
    EditText etComment;

    /**
     * -1 when the "id" extra is missing; it is sent as order_id.
     */
    private int orderId;
    private KProgressHUD kProgressHUD;

    @Override
    protected int layoutResource() {
        return R.layout.activity_rate_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("id", -1);
        PicassoClass.setImage(getIntent().getStringExtra("avatar"), ivAvatar);
        kProgressHUD = Common.getDialog(this);
    }

    @OnClick(R.id.btnRate)
    void rate() {
        // The bar's float rating is rounded to whole stars. For example, 3.4 gives 3 and 3.5 gives
        // 4, and anything below 0.5 gives 0, which is refused.
        int stars = Math.round(srbRate.getRating());
        if (stars == 0) {
            Toast.makeText(this, R.string.choose_stars, Toast.LENGTH_SHORT).show();
            return;
        }
        // The map's keys, order_id, rate and comment, are the parameter names handed to
        // ratingOrder.
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("rate", stars);
        // The comment is trimmed, so a comment made only of spaces is sent as an empty string.
        params.put("comment", etComment.getText().toString().trim());
        // Shown only after the star check, so a refused rating never leaves a dialog open.
        kProgressHUD.show();
        Repository.ratingOrder(params).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(RateServiceActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RateServiceActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, this
                    // one included, and MainActivity starts as the new root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(RateServiceActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // A client error's body goes to Common.handleServerError. The user stays on
                    // this screen and can rate again.
                    Common.handleServerError(RateServiceActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(RateServiceActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(RateServiceActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(RateServiceActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
