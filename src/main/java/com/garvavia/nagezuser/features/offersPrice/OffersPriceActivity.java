/*
 * Shows the offers received for one order and lets the user open one. onCreate reads the order id,
 * an origin flag and the chosen offer id from the intent, then opens a socket that pushes fresh
 * offer lists. Each onResume builds a new adapter and fetches offers over HTTP, and success binds
 * them. With no offers, a countdown runs for the configured time, then asks the server to delete
 * the order and leaves; any offer from the fetch or the socket stops it.
 */
package com.garvavia.nagezuser.features.offersPrice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.AppLogger;
import com.garvavia.nagezuser.core.layers.ChatSocket;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.OffersModel;
import com.garvavia.nagezuser.core.models.server.PaginationModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class OffersPriceActivity extends BaseActivity implements OffersPriceAdapter.OnOfferPriceClicked, ServerHandler.MyCallback<ServerResponse<PaginationModel<OffersModel>>> {


    @BindView(R.id.rvOffersPrice)
    RecyclerView rvOffersPrice;
    @BindView(R.id.pbTimer)
    ProgressBar pbTimer;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Order whose offers are listed; it is 0 when the intent has no "id" extra.
     */
    private int orderid;
    /**
     * Offer already chosen for this order, passed to the adapter; 0 means none is chosen, and then
     * any offer may be opened as new.
     */
    private int offerId ;
    /**
     * Origin flag from the intent; the value 1 makes leaving the screen restart MainActivity in a
     * fresh task instead of just finishing.
     */
    private int from = 0;
    CountDownTimer mCountDownTimer;
    /**
     * Counts the ticks of the running countdown, is reset when a new countdown starts, and drives
     * pbTimer as a percentage of timeToStop.
     */
    int counter = 0;
    OffersPriceAdapter offersPriceAdapter;
    /**
     * Countdown length in seconds, read from preferences; it scales both the millisecond duration
     * and the progress percentage.
     */
    private int timeToStop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.offer_price);

        timeToStop = getPrefManger().getTimeToCancel();
        orderid = getIntent().getIntExtra("id", 0);
        from = getIntent().getIntExtra("from", 0);
        offerId=getIntent().getIntExtra("offerId",0);
        AppLogger.log("IDS","-->"+orderid+"///"+offerId);

        // The socket is opened once per creation, while offers are refetched on every resume; the
        // socket listener uses whichever adapter the latest init created.
        openSocket();

    }

    private void startTimer() {
        // Shows whole minutes through integer division, so 150 seconds shows as 2.
        String message = getResources().getString(R.string.automatic_remove_order_after, timeToStop / 60);
        tvStatus.setText(message);
        // One countdown at a time: a resume keeps the one that runs, so no orphan deletes the order.
        if (mCountDownTimer != null)
            return;
        counter = 0;
        // Runs timeToStop seconds with a tick each second; with timeToStop 120, after 30 ticks the
        // progress is 30 * 100 / 120 = 25.
        mCountDownTimer = new CountDownTimer(timeToStop * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {

            @Override
            public void onTick(long millisUntilFinished) {
                counter++;
                pbTimer.setProgress(counter * 100 / timeToStop);
            }

            @Override
            public void onFinish() {
                // The delete result is not awaited; the screen closes right after the request is
                // queued, and the reply's toast tells whether the order was cancelled.
                cancelOrder();
                counter++;
                // Sets the bar to full here instead of relying on the last tick's percentage.
                pbTimer.setProgress(100);
                // Leaves by the same route as the back key, so a screen opened with from 1 returns
                // to a fresh MainActivity.
                onBackPressed();
            }

        }.start();
    }

    private void cancelOrder() {
        // Each outcome of the delete request only shows a toast on the UI thread: order_canceled
        // on success, offline on a network error and a generic error otherwise.
        Repository.deleteOrder(orderid).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.order_canceled, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.offline, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> Toast.makeText(OffersPriceActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void stopTimer() {

        // Replaces the countdown message because offers are now available; dropping the timer lets
        // a later startTimer begin a fresh one.
        tvStatus.setText(R.string.select_offer);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void openSocket() {
        ChatSocket.getInstance().connectWithServer(getPrefManger().getAuthorization());
        ChatSocket.getInstance().listenToErrors((msg, code) -> {
            Log.e("SOCKET_ISUUSE", "==> msg " + msg + "code " + code);
        });


        // Each push carries the full offer list for this order, so the adapter's content is
        // replaced rather than appended, and the countdown is stopped.
        ChatSocket.getInstance().listenToNewOffers(orderid, new ChatSocket.OnNewOffersArrived() {
            @Override
            public void onOfferChanges(List<OffersModel> data) {

                runOnUiThread(() -> {
                    stopTimer();

                    Log.e("OFFER", "==> +" + data.size());
                    offersPriceAdapter.addAllWithClear(data);


                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket and cancels the countdown so neither can reach the destroyed screen or
        // delete the order later.
        ChatSocket.getInstance().exitSocket();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_offers_price;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume, so returning from the details screen shows the server's
        // current offers.
        init();

    }


    @Override
    public void onStart() {
        super.onStart();
        // The subscriber methods receive events only between onStart and onStop, while the screen
        // is visible.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    void whenNewOfferCome(OffersModel offer) {

        List<OffersModel> newData = new ArrayList<>();
        newData.add(offer);
        offersPriceAdapter.addAll(newData);
    }


    @Override
    public void onBackPressed() {
        if (from == 1) {
            Intent i = new Intent(this, MainActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included,
            // before MainActivity starts.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        // A new, empty adapter replaces any earlier one on each resume; the chosen offer id
        // decides which row it highlights.
        offersPriceAdapter = new OffersPriceAdapter(new ArrayList<>(), offerId, this);
        // Common.controlViews shows one view state: this screen uses loading before the request,
        // view after success, offline for network errors and error for other failures.
        Common.controlViews(this, Status.Views.loading);
        // This activity is the callback, so the fetched list arrives in success and is passed to
        // bind.
        Repository.getOffers(orderid).enqueue(this);
    }


    /**
     * A non-empty list fills the adapter and stops any countdown; a null or empty list starts the
     * countdown. The adapter is attached in both cases, so later socket pushes show in the list.
     */
    private void bind(List<OffersModel> offersModelList) {
        if (offersModelList != null && offersModelList.size() != 0) {
            rvOffersPrice.setLayoutManager(new LinearLayoutManager(this));
            offersPriceAdapter.addAll(offersModelList);
            stopTimer();
        } else {
            startTimer();
            rvOffersPrice.setLayoutManager(new LinearLayoutManager(this));
        }
        rvOffersPrice.setAdapter(offersPriceAdapter);
    }

    @Override
    public void onNewOfferClicked(OffersModel model) {
        // All three click outcomes open the details screen with the same extras; the adapter
        // decides which callback fires.
        startActivity(new Intent(this, OfferDetailsActivity.class)
                .putExtra("orderId", orderid)
                .putExtra("offerId", model.getId()));
    }

    @Override
    public void onSelectedOfferClicked(OffersModel model) {
        startActivity(new Intent(this, OfferDetailsActivity.class)
                .putExtra("orderId", orderid)
                .putExtra("offerId", model.getId()));
    }

    @Override
    public void onCantOpenOffer(OffersModel model) {
        startActivity(new Intent(this, OfferDetailsActivity.class)
                .putExtra("orderId", orderid)
                .putExtra("offerId", model.getId()));
    }

    /***************************************************************
     **                      Server Callback                     ***
     ***************************************************************/
    @Override
    public void success(Response<ServerResponse<PaginationModel<OffersModel>>> response) {
        runOnUiThread(() -> {
            // The offers sit two levels deep: the response body's data page, then that page's data
            // list.
            bind(response.body().getData().getData());
            Common.controlViews(this, Status.Views.view);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(OffersPriceActivity.this, Status.Views.error);
            Common.unAuthorize(OffersPriceActivity.this);
        });
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.offline);
        });
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }


    /**************************** *************************************
     * *********                Event Bus                ************
     * ***********************************************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveOffer(EventOffer eventOffer) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeOfferInRealTime(EventPopUp event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOfferInRealTime(Map<String, String> map) {

    }
}
