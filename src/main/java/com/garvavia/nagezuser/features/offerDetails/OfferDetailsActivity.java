/*
 * Shows one offer on an order and lets the user accept it, refuse it or leave it. onCreate reads
 * the order and offer ids from the intent and calls init, which enqueues getOfferDetails. On
 * success it stores the model, fills the views through bind and shows the content view. Accept and
 * refuse each send a request with a Decision callback, which closes the progress dialog and, on
 * success, runs that button's agreed step. accept and the ratings link do nothing until the model
 * has loaded, and accept reads the provider's name and avatar from it.
 */
package com.garvavia.nagezuser.features.offerDetails;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.TimeTable;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.OfferDetailsModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.providerRates.ProviderRatesActivity;
import com.garvavia.nagezuser.featuresV2.waitingOfferConfirm.WaitOfferConfirmActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;

import retrofit2.Response;

/**
 * One price offer on an order (extras "orderId", "offerId"): the provider with its rating,
 * finished orders and ratings, the price, time, date and notes. Accept waits for the provider's
 * confirmation (WaitOfferConfirmActivity); refuse drops the offer; cancel leaves it undecided.
 */
public class OfferDetailsActivity extends BaseActivity {

    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.btnRefuse)
    Button btnRefuse;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.tvFinishedOrders)
    TextView tvFinishedOrders;
    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.srbRates)
    ScaleRatingBar srbRates;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNotes)
    TextView tvNotes;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Each id is -1 when its extra is missing. offerId drives the detail request, and both ids go
     * into accept and refuse.
     */
    private int orderId, offerId;
    /**
     * Null until the details have loaded. accept and goToProviderRates check it before use.
     */
    private OfferDetailsModel model;
    /**
     * Shown before accept or refuse and dismissed in every branch of Decision.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected int layoutResource() {
        return R.layout.activity_offer_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", -1);
        offerId = getIntent().getIntExtra("offerId", -1);
        Common.setToolBar(this, R.string.offer_details);
        kProgressHUD = Common.getDialog(this);
        init();
    }

    private void init() {
        Common.controlViews(this, Status.Views.loading);
        Repository.getOfferDetails(offerId).enqueue(new ServerHandler.MyCallback<ServerResponse<OfferDetailsModel>>() {
            @Override
            public void success(Response<ServerResponse<OfferDetailsModel>> response) {
                runOnUiThread(() -> {
                    // Set on the UI thread, and the click handlers also run there, so they see
                    // either null or the loaded model.
                    model = response.body().getData();
                    bind();
                    Common.controlViews(OfferDetailsActivity.this, Status.Views.view);
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> Common.unAuthorize(OfferDetailsActivity.this));
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> Common.controlViews(OfferDetailsActivity.this, Status.Views.error));
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> Common.controlViews(OfferDetailsActivity.this, Status.Views.error));
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> Common.controlViews(OfferDetailsActivity.this, Status.Views.offline));
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> Common.controlViews(OfferDetailsActivity.this, Status.Views.error));
            }
        });
    }

    private void bind() {
        PicassoClass.setImage(model.getProviderAvatar(), ivProfileImage);
        tvDriverName.setText(model.getProviderName());
        srbRates.setRating(model.getProviderRate());
        // Concatenating with an empty string turns the count into text. Passing the int itself to
        // setText would make it be read as a string resource id.
        tvFinishedOrders.setText("" + model.getFinishedOrders());
        // For example, an offer of 150 shows as 150, a space, and the R.string.sar text.
        tvPrice.setText(model.getOffer() + " " + getString(R.string.sar));
        // The time field is an id, which TimeTable converts into a display string.
        tvTime.setText(new TimeTable(this).timeTableIdToString(model.getTime()));
        tvDate.setText(model.getCreatedAt());
        // A null or empty note shows the no_notes text instead.
        if (model.getNote() != null && !model.getNote().isEmpty())
            tvNotes.setText(model.getNote());
        else
            tvNotes.setText(R.string.no_notes);
    }

    @OnClick(R.id.btnAccept)
    void accept() {
        // Ignored until the details have loaded, because the next screen needs the provider's name
        // and avatar from model.
        if (model == null)
            return;
        kProgressHUD.show();
        Repository.acceptOffer(orderId, offerId).enqueue(new Decision() {
            @Override
            void agreed(String message) {
                startActivity(new Intent(OfferDetailsActivity.this, WaitOfferConfirmActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("offerId", offerId)
                        .putExtra("userName", model.getProviderName())
                        .putExtra("avatar", model.getProviderAvatar()));
                // Finishing removes this screen, so going back from the waiting screen skips the
                // offer that was just accepted.
                finish();
            }
        });
    }

    @OnClick(R.id.btnRefuse)
    void refuse() {
        // Refuse needs only the two ids, so it does not wait for the model.
        kProgressHUD.show();
        Repository.refuseOffer(orderId, offerId).enqueue(new Decision() {
            @Override
            void agreed(String message) {
                // Shows the message from the success body before the screen closes.
                Toast.makeText(OfferDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @OnClick(R.id.btnCancel)
    void cancel() {
        // No request is sent; the screen simply closes.
        finish();
    }

    @OnClick(R.id.viewRates)
    void goToProviderRates() {
        // The provider id comes from the loaded model, so tapping the ratings link before loading
        // does nothing.
        if (model != null)
            startActivity(new Intent(this, ProviderRatesActivity.class).putExtra("id", model.getProviderId()));
    }

    /** The answer to accept or refuse: agreed runs on success, any refusal is shown. */
    private abstract class Decision implements ServerHandler.MyCallback<ServerResponse<Object>> {

        /**
         * Called on the UI thread after the dialog is dismissed, with the message taken from the
         * success body.
         */
        abstract void agreed(String message);

        @Override
        public void success(Response<ServerResponse<Object>> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                agreed(response.body().getMessage());
            });
        }

        @Override
        public void unauthenticated(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Common.unAuthorize(OfferDetailsActivity.this);
            });
        }

        @Override
        public void clientError(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                // A client error's body goes to Common.handleServerError. The screen stays open,
                // so the user can try again.
                Common.handleServerError(OfferDetailsActivity.this, response.errorBody());
            });
        }

        @Override
        public void serverError(Response<?> response) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                // Server errors and unexpected errors show the generic error toast; network
                // failures show the offline toast.
                Toast.makeText(OfferDetailsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void networkError(IOException e) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(OfferDetailsActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void unexpectedError(Throwable t) {
            runOnUiThread(() -> {
                kProgressHUD.dismiss();
                Toast.makeText(OfferDetailsActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
