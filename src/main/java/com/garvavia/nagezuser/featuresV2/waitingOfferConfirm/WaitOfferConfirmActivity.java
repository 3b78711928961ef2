/*
 * Screen that waits for the answer to an offer on an order and changes its alert and buttons as
 * the answer arrives over a chat socket. The order id, offer id, buyer name and avatar come from
 * the launching intent, and the order id titles the toolbar and is passed to the offer-status
 * listener. onCreate shows the buyer, resets the screen to the waiting state, then connects the
 * socket and listens for status codes, which changeOfferStatus turns into screen states. An
 * accepted offer leads on to the order chat, while a refused or unaccepted one lets the user go
 * back to make another offer.
 */
package com.garvavia.nagezuser.featuresV2.waitingOfferConfirm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.ChatSocket;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.featuresV2.orderChat.OrderChatActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitOfferConfirmActivity extends BaseActivity {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvBuyer)
    TextView tvBuyer;
    @BindView(R.id.viewAlert)
    View viewAlert;
    @BindView(R.id.ivAlert)
    ImageView ivAlert;
    @BindView(R.id.tvAlert)
    TextView tvAlert;
    @BindView(R.id.btnAnotherOffer)
    Button btnAnotherOffer;
    @BindView(R.id.btnStartChat)
    Button btnStartChat;

    KProgressHUD kProgressHUD;
    private String userName, avatar;
    private int orderId, offerId;

    @Override
    protected int layoutResource() {
        return R.layout.activity_wait_offer_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Missing extras fall back to -1 for both ids, so the toolbar title would then end in -1.
        orderId = getIntent().getIntExtra("orderId", -1);
        offerId = getIntent().getIntExtra("offerId", -1);
        userName = getIntent().getStringExtra("userName");
        avatar = getIntent().getStringExtra("avatar");

        Common.setToolBar(this, getString(R.string.order_move_num) + " " + orderId);

        init();
        // Starts in the waiting state, with the alert and both buttons hidden, before any socket
        // answer can arrive.
        changeOfferStatus(1);
        openSocket();
    }

    private void openSocket() {
        ChatSocket.getInstance().connectWithServer(getPrefManger().getAuthorization());
        ChatSocket.getInstance().listenToErrors((msg, code) -> {
            Log.e("SOCKET_ISUUSE", "==> msg " + msg + "code " + code);
        });

        // runOnUiThread makes the view changes run on the main thread whatever thread delivers the
        // status. Socket codes are not the screen codes: 1 shows accepted (3), 2 shows refused
        // (4), 3 shows not accepted (2), and 0 or any other code leaves the screen unchanged.
        ChatSocket.getInstance().listenToOfferStatus(orderId, status -> runOnUiThread(() -> {
            switch (status) {
                case 0:
                    break;
                case 1:
                    changeOfferStatus(3);
                    break;
                case 2:
                    changeOfferStatus(4);
                    break;
                case 3:
                    changeOfferStatus(2);
                    break;
            }

        }));
    }


    // Status 1 >> not confirm
    // Status 2 >> not Accepted
    // Status 3 >> Accepted
    // Status 4 >> refused
    private void changeOfferStatus(int status) {
        // Any status outside 1 to 4 falls through with no change to the views.
        switch (status) {
            case 1:
                //not confirm
                viewAlert.setVisibility(View.GONE);
                btnAnotherOffer.setVisibility(View.GONE);
                btnStartChat.setVisibility(View.GONE);
                break;
            case 2:
                //offer not Accepted
                viewAlert.setVisibility(View.VISIBLE);
                btnAnotherOffer.setVisibility(View.VISIBLE);
                btnStartChat.setVisibility(View.GONE);
                ivAlert.setImageResource(R.drawable.ic_alert);
                tvAlert.setText(R.string.alert_not_confirmed);
                break;
            case 3:
                //offer confirm
                viewAlert.setVisibility(View.VISIBLE);
                btnAnotherOffer.setVisibility(View.GONE);
                btnStartChat.setVisibility(View.VISIBLE);
                ivAlert.setImageResource(R.drawable.ic_accepted_offer);
                tvAlert.setText(R.string.alert_accepted_offer);
                break;
            case 4:
                //offer refuses
                viewAlert.setVisibility(View.VISIBLE);
                btnAnotherOffer.setVisibility(View.VISIBLE);
                btnStartChat.setVisibility(View.GONE);
                ivAlert.setImageResource(R.drawable.ic_alert);
                tvAlert.setText(R.string.offer_refused);
                break;
        }
    }


    private void init() {
        kProgressHUD = Common.getDialog(this);

        // Concatenating with an empty string shows the text "null" rather than failing when the
        // userName extra is missing.
        tvBuyer.setText("" + userName);
        PicassoClass.setImage( avatar, ivAvatar);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the screen is started, so onShowPopUp is reached only between
        // onStart and the matching unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket outlives this screen, and so would the answer listener that holds it. The
        // connection stays for the offers list below this screen and for the chat.
        ChatSocket.getInstance().stopOfferStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPopUp(EventPopUp eventPopUp) {
        Log.e("TRACKDOU", "1");
    }

    @OnClick(R.id.btnStartChat)
    void goToChat() {
        Intent intent = new Intent(WaitOfferConfirmActivity.this, OrderChatActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("shouldBackToHome", true);
        // The new-task and clear-task flags remove this screen and everything below it, so going
        // back from the chat cannot return here; shouldBackToHome is passed on to the chat screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btnAnotherOffer)
    void sendAnotherOffer() {
        // Leaves this screen the same way as the back button, returning to whatever launched it.
        onBackPressed();
    }
}
