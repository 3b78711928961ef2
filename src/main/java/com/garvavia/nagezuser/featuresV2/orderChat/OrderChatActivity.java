/*
 * Shows the chat screen for one order: it loads the order, its unpaid bills and the chat history
 * over REST, then joins a live socket room for new messages and typing state. Each onStart runs
 * initIt, which starts getOrderDetails and checkBillStatus side by side; getOrderDetails fills
 * orderModel, updates the header and then calls getChatDetails, which fills chatDetailsModel,
 * opens the socket and builds chatAdapter, in that order. Images and voice clips are first
 * uploaded over HTTP, and the returned file reference is then sent over the socket. The options
 * menu and event-bus pop-ups lead to withdrawing the order, confirming delivery (through payment
 * while bills are unpaid) or filing a complaint. onStop leaves the room and unregisters from the
 * event bus.
 */
package com.garvavia.nagezuser.featuresV2.orderChat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.Paths;
import com.garvavia.nagezuser.core.TimeTable;
import com.garvavia.nagezuser.core.actionBottom.ActionBottomDialogFragment;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.layers.ChatSocket;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.ChatDetailsModel;
import com.garvavia.nagezuser.core.models.ChatMessageModel;
import com.garvavia.nagezuser.core.models.ImageModel;
import com.garvavia.nagezuser.core.models.OrderDetailsModel;
import com.garvavia.nagezuser.core.models.ProviderDialogModel;
import com.garvavia.nagezuser.core.models.UnPaidBillsModel;
import com.garvavia.nagezuser.core.models.UploadFileSocketModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.driverPlaces.DriverPlacesActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.providerRates.ProviderRatesActivity;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.features.reportProblem.ReportProblemActivity;
import com.garvavia.nagezuser.featuresV2.paymentMethods.PaymentMethodsActivity;
import com.iceteck.silicompressorr.SiliCompressor;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class OrderChatActivity extends BaseActivity implements ChatAdapter.OnMessageClicked {

    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.tvOrderName)
    TextView tvOrderName;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.etChatText)
    EditText etChatText;

    @BindView(R.id.ivBuyer)
    ImageView ivBuyer;
    @BindView(R.id.viewActions)
    View viewActions;

    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivUploadImage)
    ImageView ivUploadImage;
    @BindView(R.id.tvBuyerName)
    TextView tvBuyerName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivOptions)
    ImageView ivOptions;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.tvPayNow)
    View tvPayNow;
    @BindView(R.id.tvTotalOrderPrice)
    TextView tvTotalOrderPrice;


    @BindView(R.id.viewVoicing)
    View viewVoicing;
    @BindView(R.id.viewTyping)
    View viewTyping;

    @BindView(R.id.ivBack)
    ImageView ivBack;


    /**
     * Read from the launching intent, and -1 when the extra is absent. It is the key for every
     * request made here and for the once-per-order start dialog flag.
     */
    private int orderId;
    /**
     * Set only by a successful getOrderDetails. The header, call, map, payment and rating actions
     * all read it, so they assume the details have loaded.
     */
    private OrderDetailsModel orderModel;
    /**
     * Set only by a successful getChatDetails. It supplies the chat id used for every socket call,
     * and its closed flag decides whether a socket is opened at all.
     */
    private ChatDetailsModel chatDetailsModel;
    /**
     * Stays null until the first chat load, so the null checks in changeUiForChat and openSocket
     * also serve as a "first load" marker. A new adapter replaces it on each later load.
     */
    ChatAdapter chatAdapter;
    /**
     * When true, back navigation restarts MainActivity in a cleared task instead of just finishing
     * this screen.
     */
    private boolean shouldBackToHome;
    /**
     * Created again in initIt on every onStart. It is shown before each blocking request and
     * dismissed in every callback branch of that request.
     */
    KProgressHUD kProgressHUD;
    /**
     * Sent with every socket message and given to ChatAdapter. onCreate overwrites it with the
     * stored user id before any use.
     */
    private int myUserId = 99;

    @Override
    protected int layoutResource() {
        return R.layout.activity_order_chat;
    }

    /**
     * Target folder for camera shots after compression, under the public Pictures directory.
     */
    private String myNewPathForCompress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of -1 applies when the caller did not pass an order id.
        orderId = getIntent().getIntExtra("orderId", -1);
        shouldBackToHome = getIntent().getBooleanExtra("shouldBackToHome", false);
        // Resolved once here, because the camera branch of onSendImageClicked needs it later.
        myNewPathForCompress = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/nagez/images";
         myUserId = getPrefManger().getUserId();

        // Routes the toolbar back icon through the same onBackPressed logic as the system back
        // key, so shouldBackToHome is honoured for both.
        ivBack.setOnClickListener(v -> onBackPressed());

    }
    /**
     * Runs on every onStart, so the order, its bills and the chat are fetched again each time the
     * screen becomes visible.
     */
    private void initIt() {

        kProgressHUD = Common.getDialog(this);
        // Puts the screen into its loading state. A later callback switches it to view, error or
        // offline.
        Common.controlViews(this, Status.Views.loading);

        // These two requests run concurrently and their callbacks may arrive in either order. Only
        // the chat load depends on the order details, and it is chained inside getOrderDetails.
        getOrderDetails();
        checkBillStatus();

    }

    /**
     * Asks the server for unpaid bills of this order and uses the answer only to show or hide the
     * pay button and its total.
     */
    private void checkBillStatus() {
        Repository.checkBill(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<UnPaidBillsModel>>() {
            @Override
            public void success(Response<ServerResponse<UnPaidBillsModel>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty id list means at least one bill is unpaid. For example ids
                        // [12, 15] with total 150 show the button with "150 " followed by the
                        // currency string.
                        if (response.body().getData().getIds().size() != 0) {
                            tvPayNow.setVisibility(View.VISIBLE);
                            tvTotalOrderPrice.setText(response.body().getData().getTotal() + " " +
                                    getString(R.string.sar));
                        } else {
                            tvPayNow.setVisibility(View.GONE);
                        }
                    }
                });

            }

            // Every failure branch is left empty, so on error the pay button keeps whatever
            // visibility it already had.
            @Override
            public void unauthenticated(Response<?> response) {

            }

            @Override
            public void clientError(Response<?> response) {

            }

            @Override
            public void serverError(Response<?> response) {

            }

            @Override
            public void networkError(IOException e) {

            }

            @Override
            public void unexpectedError(Throwable t) {

            }
        });
    }

    /**
     * First step of the load chain. The chat request is only made once this one succeeds, so
     * chatDetailsModel is never set before orderModel.
     */
    private void getOrderDetails() {
        Repository.getOrderDetails(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<OrderDetailsModel>>() {
            @Override
            public void success(Response<ServerResponse<OrderDetailsModel>> response) {
                runOnUiThread(() -> {

                    // Stored before changeUiInformation and getChatDetails run, because both of
                    // them, and the typing listener opened later, read it.
                    orderModel = response.body().getData();
                    changeUiInformation();
                    getChatDetails();

                });
            }

            // Common.unAuthorize is used for an expired session. The other failures put the screen
            // into its error or offline state, so the chat is never loaded.
            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.unAuthorize(OrderChatActivity.this);
                    }
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }

            // A transport failure shows the offline state rather than the generic error state used
            // by the other failure branches.
            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.offline);
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }
        });

    }

    /**
     * Fills the header from orderModel. When the model is null the screen is left through
     * onBackPressed instead.
     */
    private void changeUiInformation() {
        if (orderModel != null) {
            tvOrderName.setText(orderModel.getTitle());
            tvOrderName.setVisibility(View.VISIBLE);
            // The number shown is the id from the intent and not a field of the model. For example
            // order 42 shows "#42".
            tvOrderNumber.setText("#" + orderId);
            tvOrderNumber.setVisibility(View.VISIBLE);
            TimeTable timeTable = new TimeTable(this);
            // The offer time is stored as a timetable id, and TimeTable turns it into display
            // text.
            tvTime.setText(timeTable.timeTableIdToString(orderModel.getOfferTime()));
            tvTime.setVisibility(View.VISIBLE);
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvBuyerName.setText("" + orderModel.getProviderName());
            PicassoClass.setImage(orderModel.getProviderAvatar(), ivBuyer);
            // The offer price is followed by the currency string, so a price of 75 reads "75 "
            // plus that string.
            tvPrice.setText(orderModel.getOfferPrice() + " " + getString(R.string.sar));
            // Only statuses 1 to 6 have a label. Any other value leaves the status text as it was,
            // whether from the layout or from an earlier load.
            switch (orderModel.getStatus()) {
                case 1:
                    tvOrderStatus.setText(R.string.order_status_1);
                    break;
                case 2:
                    tvOrderStatus.setText(R.string.order_status_2);
                    break;
                case 3:
                    tvOrderStatus.setText(R.string.delivery_in_process);
                    break;
                case 4:
                    tvOrderStatus.setText(R.string.order_status_4);
                    break;
                case 5:
                    tvOrderStatus.setText(R.string.order_status_5);
                    break;
                case 6:
                    tvOrderStatus.setText(R.string.order_status_6);
                    break;
            }

        } else {
            // A null order means nothing can be shown, so the screen is left through the same path
            // as the back key.
            onBackPressed();
        }
    }

    /**
     * Second step of the load chain. On success it reveals the content, wires the list and socket,
     * and may show the start dialog.
     */
    private void getChatDetails() {
        Repository.getChatDetails(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<ChatDetailsModel>>() {

            @Override
            public void success(Response<ServerResponse<ChatDetailsModel>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned before changeUiForChat, because that method and openSocket both
                        // dereference it.
                        chatDetailsModel = response.body().getData();

                        // Already on the main thread here, so runOnUiThread runs this at once and
                        // the content becomes visible before the list is wired.
                        runOnUiThread(() -> {
                            Common.controlViews(OrderChatActivity.this, Status.Views.view);
                        });
                        // changeUiForChat must come first, so the start dialog appears over a
                        // built chat.
                        changeUiForChat();
                        showStartAlertDialog();
                    }
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    Common.unAuthorize(OrderChatActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.offline);
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    Common.controlViews(OrderChatActivity.this, Status.Views.error);
                });
            }
        });
    }

    /**
     * Builds the message list from chatDetailsModel and opens the live socket unless the chat is
     * closed.
     */
    private void changeUiForChat() {
        if (chatDetailsModel != null) {
            // A closed chat, where closed equals 1, hides the input and action bar and gets no
            // socket, so it is read-only. Any other value opens the socket.
            if (chatDetailsModel.getChat().getClosed() == 1) {
                viewActions.setVisibility(View.GONE);
            } else {
                openSocket();
            }

            // A reversed layout stacked from the end puts adapter position 0 at the bottom, so
            // scrolling to 0 shows the newest message above the input.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setStackFromEnd(true);
            mLayoutManager.setReverseLayout(true);

            // Keep the newest message visible when the keyboard shrinks the list; added on the
            // first load only (chatAdapter is still null then), as every onStart loads again.
            if (chatAdapter == null) rvChat.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (bottom < oldBottom) {
                    rvChat.postDelayed(() -> rvChat.smoothScrollToPosition(0), 100);
                }
            });
            // A new layout manager and adapter are set on every load, replacing the ones built on
            // the previous onStart.
            rvChat.setLayoutManager(mLayoutManager);
            chatAdapter = new ChatAdapter(chatDetailsModel.getMessages(), myUserId, this);
            rvChat.setAdapter(chatAdapter);
            // Jumps to the newest message right after the data is bound.
            rvChat.scrollToPosition(0);

        }
    }


    /**
     * Connects with the stored authorization header and joins the room for this chat. It is called
     * only when the chat is open.
     */
    private void openSocket() {
        ChatSocket.getInstance().connectWithServer(getPrefManger().getAuthorization());
        // Joins the room keyed by the user id and the chat id. onStop and onDestroy leave that
        // same room.
        ChatSocket.getInstance().subscribeToRoom(myUserId, chatDetailsModel.getChat().getId());

        // Socket errors are only logged, and the screen does not change.
        ChatSocket.getInstance().listenToErrors((msg, code) -> Log.e("SOCKET_ISUUSE", "==> msg " + msg + "code " + code));

        // openSocket runs before changeUiForChat creates chatAdapter, in the same main-thread task,
        // and ChatSocket calls back on the main thread, so the adapter exists by the first message.
        // Each listen call replaces the listener of the previous onStart. A "text_image" message
        // shows the pay button directly, without asking the server about bills again.
        ChatSocket.getInstance().listenToNewMessages(model -> {
            if (chatAdapter != null) {
                runOnUiThread(() -> {
                    chatAdapter.addMoreJustOneInList(model);
                    rvChat.scrollToPosition(0);
                    if (model.getType().equalsIgnoreCase("text_image")) {
                        tvPayNow.setVisibility(View.VISIBLE);
                    }
                });
            }

        });

        // While the other side types, the provider name label shows a green typing text. When
        // typing stops, the provider name returns in black. This reads orderModel, which is set
        // before the chat loads.
        ChatSocket.getInstance().listenToIsTyping(isTyping -> {
            runOnUiThread(() -> {
                if (isTyping) {
                    tvBuyerName.setText(R.string.typing_now);
                    tvBuyerName.setTextColor(ContextCompat.getColor(this, R.color.green));
                } else {
                    // The empty-string prefix converts the provider name to a String for setText.
                    tvBuyerName.setText("" + orderModel.getProviderName());
                    tvBuyerName.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            });
        });

        // The watcher is added on the first load only (see changeUiForChat).
        if (chatAdapter == null) etChatText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable text) {
            }

            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
                // Fires on every edit, including the clearing of the field after a message is
                // sent, so an empty text is also emitted to the room.
                ChatSocket.getInstance().emitIsTyping(chatDetailsModel.getChat().getId(), text.toString());
            }
        });


    }

    /**
     * Shows the chat alert dialog at most once per order, only for open chats, and only after the
     * server returns the withdraw time that the dialog displays.
     */
    private void showStartAlertDialog() {

        // The per-order flag comes from stored preferences, so it holds across restarts of the
        // screen.
        if (!getPrefManger().isDialogShownBefore(orderId)) {
            if (chatDetailsModel != null) {
                // A closed chat skips the dialog and leaves the flag unset.
                if (chatDetailsModel.getChat().getClosed() == 1) {

                } else {

                    Repository.getWithdrawTime().enqueue(new ServerHandler.MyCallback<ServerResponse<Integer>>() {
                        @Override
                        public void success(Response<ServerResponse<Integer>> response) {
                            ServerResponse<Integer> d = response.body();
                            runOnUiThread(() ->{
                                if (d != null) {
                                    // The order is marked as seen only when a body arrives. All
                                    // failure branches below are empty, so the next onStart tries
                                    // again.
                                    getPrefManger().makeDialogSeen(orderId);
                                    AppDialogs.chatAlertDialog(OrderChatActivity.this, d.getData(), null);
                                }
                            });
                        }

                        @Override
                        public void unauthenticated(Response<?> response) {

                        }

                        @Override
                        public void clientError(Response<?> response) {

                        }

                        @Override
                        public void serverError(Response<?> response) {

                        }

                        @Override
                        public void networkError(IOException e) {

                        }

                        @Override
                        public void unexpectedError(Throwable t) {

                        }
                    });

                }
            }
        }
    }

    /**
     * Sends the typed text over the socket and clears the field. The message is not added to the
     * list here; the list only grows through the new-message listener.
     */
    @OnClick(R.id.ivSend)
    void sendTextMessage() {
        String data = etChatText.getText().toString();
        // Only a completely empty field is skipped. The text is not trimmed, so spaces alone are
        // still sent.
        if (!data.isEmpty()) {

            // Requires chatDetailsModel, so sending depends on the chat having loaded.
            ChatSocket.getInstance().sendTextMessage(chatDetailsModel.getChat().getId(), myUserId, data);
            etChatText.setText("");
        }


    }

    @OnClick(R.id.tvPayNow)
    void payNow() {
        // The bills are paid on the payment screen, after the user confirms.
        AppDialogs.chatPayConfirm(this, new AppDialogs.whenActionClicked() {
            @Override
            public void onOk() {
                // Unlike the flow in checkBillForConfirmDelivery, no confirmDeliveryAfterSuccess
                // extra is passed, so this path only pays the bills.
                Intent intent = new Intent(OrderChatActivity.this, PaymentMethodsActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("orderName", orderModel.getTitle());
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the image picker. The picked image then goes through uploadImageToServer as an image
     * message, with type 1 and cost 0.
     */
    @OnClick(R.id.ivUploadImage)
    void onSendImageClicked() {


        // A default PickSetup is used, so the picker offers its default sources.
        PickSetup setup = new PickSetup();
        PickImageDialog.build(setup).setOnPickResult(r -> {
            try {

                // Camera shots are compressed into the pictures folder first. Gallery picks are
                // copied to a local path before upload. Any exception skips the upload with an
                // error toast.
                if (r.getPickType() == EPickType.CAMERA) {
                    // SiliCompressor writes a compressed copy into myNewPathForCompress and
                    // returns the new path, which is the file that gets uploaded.
                    String filePath = SiliCompressor.with(OrderChatActivity.this).compress(r.getPath(), new File(myNewPathForCompress));
                    uploadImageToServer(filePath, 1, 0);
                } else {
                    // Gallery results arrive as a content Uri. Paths.copyFileToPath gives back a
                    // file path that the upload can read as a File.
                    String path = Paths.copyFileToPath(this, r.getUri());
                    uploadImageToServer(path, 1, 0);
                }
            } catch (Exception ex) {
                Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }

        }).show(this);
    }

    /**
     * Hands the provider phone number from orderModel to IntentsForActions.callNumber.
     */
    @OnClick(R.id.ivCall)
    void calling() {
        IntentsForActions.callNumber(this, orderModel.getProviderPhone());
    }

    /**
     * Opens the tracking map for this order with its pickup point, destination, current position
     * and section type taken from orderModel.
     */
    @OnClick(R.id.ivMap)
    void showPlacesAndOffer() {

        Intent intent = new Intent(this, DriverPlacesActivity.class);
        // The pickup point is optional: it is only added when fromLat is non-null and non-empty,
        // and then fromLng must also parse.
        if (orderModel.getFromLat() != null && !orderModel.getFromLat().isEmpty()) {
            intent.putExtra("fromLat", Double.parseDouble(orderModel.getFromLat()));
            intent.putExtra("fromLng", Double.parseDouble(orderModel.getFromLng()));
        }
        // Destination coordinates are parsed unconditionally, so toLat and toLng must hold numeric
        // text, or Double.parseDouble throws.
        intent.putExtra("toLat", Double.parseDouble(orderModel.getToLat()));
        intent.putExtra("toLng", Double.parseDouble(orderModel.getToLng()));
        intent.putExtra("id", orderId);
        intent.putExtra("sectionType", orderModel.getSectionType());
        intent.putExtra("avatar", orderModel.getBaseAvatar());
        intent.putExtra("isFirstTime", false);
        // The current position is passed through as stored in the model, without parsing.
        intent.putExtra("currentLat", orderModel.getCurrentLat());
        intent.putExtra("currentLng", orderModel.getCurrentLng());
        // isFirstTime false and isTracking true open the map in tracking mode for an order that
        // already exists.
        intent.putExtra("isTracking", true);
        startActivity(intent);
    }


    /**
     * Uploads the file at path, then sends the returned file reference over the socket. A type of
     * 1 sends an image message, and any other type sends a bill message carrying cost.
     */
    private void uploadImageToServer(String path, int type, float cost) {
        kProgressHUD.show();
        // The Handler is tied to the calling thread's looper. The upload request starts 2000 ms
        // after the progress dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, RequestBody> mapImages = new LinkedHashMap<>();
                // The part name carries the file name for the multipart upload
                mapImages.put("file\"; filename=\"" + "photo_" + 2 + ".jpg" + "\" ", requestBodyForFile(path));
                Repository.uploadImageToSocket(mapImages).enqueue(new ServerHandler.MyCallback<UploadFileSocketModel>() {
                    @Override
                    public void success(Response<UploadFileSocketModel> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                            // The socket message is sent only after the upload succeeds, because
                            // it needs the file reference from the response body.
                            if (type == 1) {
                                ChatSocket.getInstance().sendImageMessage(chatDetailsModel.getChat().getId(), myUserId, response.body().getFile());
                            } else {
                                ChatSocket.getInstance().sendBillMessage(chatDetailsModel.getChat().getId(), myUserId, response.body().getFile(), cost);
                            }
                        });
                    }

                    // Every failure dismisses the progress dialog and shows a toast: the offline
                    // text for network errors and the generic error for the rest. Nothing is sent
                    // over the socket.
                    @Override
                    public void unauthenticated(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void clientError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void serverError(Response<?> response) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void networkError(IOException e) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        runOnUiThread(() -> {
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        }, 2000);
    }

    /**
     * Same upload endpoint as images but with no delay. On success it sends a voice message that
     * carries the file reference and the clip length in seconds.
     */
    private void uploadVoiceToServer(String path, long recordingTime) {
        kProgressHUD.show();
        LinkedHashMap<String, RequestBody> mapVoice = new LinkedHashMap<>();
        // The part name embeds a fixed voice file name with the .3gp extension, matching the
        // THREE_GPP output of the recorder.
        mapVoice.put("file\"; filename=\"" + "voice_" + 2 + ".3gp" + "\" ", requestBodyForAudio(path));
        Repository.uploadImageToSocket(mapVoice).enqueue(new ServerHandler.MyCallback<UploadFileSocketModel>() {
            @Override
            public void success(Response<UploadFileSocketModel> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                    // recordingTime is the value captured when sendVoice called this method, so
                    // resetting the field afterwards does not change what is sent.
                    ChatSocket.getInstance().sendVoiceMessage(chatDetailsModel.getChat().getId(), myUserId, response.body().getFile(), recordingTime);
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Wraps the file at the path as a JPEG request body. OkHttp reads the file when the request is
     * written, not here.
     */
    private RequestBody requestBodyForFile(String mCurrentPhotoPath) {

        File file = new File(mCurrentPhotoPath);
        return RequestBody.create(MediaType.parse("image/jpeg"), file);
    }

    private RequestBody requestBodyForAudio(String audioPath) {

        File file = new File(audioPath);
        return RequestBody.create(MediaType.parse("media/type"), file);
    }

    /**
     * Calls the adapter's stopPlayer when the screen leaves the foreground. The null check covers
     * a pause before the chat has loaded.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (chatAdapter != null) {
            chatAdapter.stopPlayer();
        }
    }

    /**
     * Dispatches on the message type string. Location messages open the map, image and text_image
     * messages open the full-screen viewer, and plain text or any other type does nothing.
     */
    @Override
    public void onMessageClicked(ChatMessageModel chatMessageModel) {
        switch (chatMessageModel.getType()) {
            case "text_location":
                // Takes the latitude and longitude from the message's location object, so a
                // text_location message must carry one.
                IntentsForActions.openMap(this, chatMessageModel.getLocation().getLatitude(), chatMessageModel.getLocation().getLongitude());
                break;
            case "text":
                break;
            case "image":
                openThisImage(chatMessageModel.getImage());
                break;
            case "text_image":
                openThisImage(chatMessageModel.getImage());
                break;
        }
    }

    /**
     * Shows one image full screen in StfalconImageViewer. The list always has a single entry, so
     * the start position is 0, and Picasso loads the image into the viewer.
     */
    private void openThisImage(String image) {
        List<ImageModel> images;
        images = new ArrayList<>();

            images.add(new ImageModel(image));


        new StfalconImageViewer.Builder<>(this, images, (view, imageModel) -> PicassoClass.setImage(imageModel.getImage(), view)).withStartPosition(0).show();
    }

    /**
     * Leaves the chat room again. If chatDetailsModel never loaded, the exception thrown here is
     * swallowed, so destruction still completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ChatSocket.getInstance().leave(chatDetailsModel.getChat().getId(), myUserId);
        } catch (Exception e) {

        }
    }

    /**
     * Shows a bottom sheet with three actions. The listener maps the tapped index to an action by
     * its position in the data list, so the two must keep the same order.
     */
    @OnClick(R.id.ivOptions)
    void openOptions() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.menu_withdraw_request));
        data.add(getString(R.string.menu_confirm_delivery));
        data.add(getString(R.string.menu_make_complain));
        ActionBottomDialogFragment optionsDialog =
                ActionBottomDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasTitle", false);
        bundle.putString("title", "");
        bundle.putString("textColor", "#000000");
        bundle.putStringArrayList("data", (ArrayList<String>) data);
        optionsDialog.setArguments(bundle);
        // Index 0 asks for withdraw confirmation, 1 confirms delivery through the bill check, and
        // 2 opens the complaint screen.
        optionsDialog.setmListener(index -> {
            switch (index) {
                case 0:
                    confirmWithDrawRequest();
                    break;
                case 1:
                    checkBillForConfirmDelivery();
                    break;
                case 2:
                    makeComplain();
                    break;
            }
        });
        optionsDialog.show(getSupportFragmentManager(),
                "ActionBottomDialog");

    }

    /**
     * Opens the problem report screen for this order. It is also used when the arrival pop-up is
     * declined.
     */
    private void makeComplain() {
        Intent intent = new Intent(this, ReportProblemActivity.class);
        intent.putExtra("id", orderId);
        startActivity(intent);
    }

    /**
     * Tells the server the order has arrived. On success it moves straight to the rating screen.
     * It is reached only after checkBillForConfirmDelivery has found no unpaid bills.
     */
    private void confirmDelivery() {
        kProgressHUD.show();
        Repository.confirmOrderArrive(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        // The server message from the response is handed to ratingAppAndProvider
                        // before the rating screen opens.
                        ratingAppAndProvider(response.body().getMessage());

                    }
                });
            }

            // An expired session signs the user out through Common.unAuthorize, after the progress
            // dialog is dismissed.
            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(OrderChatActivity.this);
                });
            }

            // Client errors pass the error body to Common.handleServerError, while server and
            // network failures only show a toast.
            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        Common.handleServerError(OrderChatActivity.this, response.errorBody());
                    }
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }
        });
    }

    /**
     * Gatekeeper for confirming delivery. Unpaid bills send the user to payment, with a flag
     * asking that screen to confirm delivery after it succeeds; otherwise delivery is confirmed
     * here at once.
     */
    private void checkBillForConfirmDelivery() {
        kProgressHUD.show();
        Repository.checkBill(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<UnPaidBillsModel>>() {
            @Override
            public void success(Response<ServerResponse<UnPaidBillsModel>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed first, because confirmDelivery shows it again
                        // for its own request.
                        kProgressHUD.dismiss();
                        // For example ids [12] has size 1 and opens the payment screen, while an
                        // empty list goes straight to confirmDelivery.
                        if (response.body().getData().getIds().size() != 0) {
                            Intent intent = new Intent(OrderChatActivity.this, PaymentMethodsActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("orderName", orderModel.getTitle());
                            // Tells PaymentMethodsActivity to confirm delivery once payment
                            // succeeds, so this screen does not have to wait for the payment
                            // result.
                            intent.putExtra("confirmDeliveryAfterSuccess", true);
                            startActivity(intent);
                        } else {
                            confirmDelivery();
                        }
                    }
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(OrderChatActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(OrderChatActivity.this, response.errorBody());

                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }
        });

    }


    /**
     * Opens the rating screen for this order with the provider avatar, replacing the whole back
     * stack.
     */
    private void ratingAppAndProvider(String msg) {
        Intent intent = new Intent(this, RateServiceActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("avatar", orderModel.getProviderAvatar());
        // NEW_TASK together with CLEAR_TASK removes this chat and every screen below it, so back
        // from rating does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Second bottom sheet with a title, a single withdraw entry and a red text colour. Only a tap
     * on that entry, index 0, withdraws the order.
     */
    private void confirmWithDrawRequest() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.menu_withdraw_request));
        ActionBottomDialogFragment confirmDialog =
                ActionBottomDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasTitle", true);
        bundle.putString("title", getString(R.string.menu_sure_withdraw));
        bundle.putString("textColor", "#F26161");
        bundle.putStringArrayList("data", (ArrayList<String>) data);
        confirmDialog.setArguments(bundle);
        confirmDialog.setmListener(index -> {
            switch (index) {
                case 0:
                    //withDraw
                    removeTheRequest();
                    break;
            }
        });
        confirmDialog.show(getSupportFragmentManager(),
                "ActionBottomDialog");

    }

    /**
     * Withdraws the order on the server. On success it restarts MainActivity in a cleared task,
     * since this order's chat no longer applies.
     */
    private void removeTheRequest() {
        HashMap<String, Object> data = new HashMap<>();
        // The request body holds a single order_id key set to the current order id.
        data.put("order_id", orderId);

        kProgressHUD.show();
        Repository.withDrawOrder(data).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        Toast.makeText(OrderChatActivity.this, R.string.success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(OrderChatActivity.this, MainActivity.class);
                        // Clears the back stack so the chat of the withdrawn order cannot be
                        // reached with back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        Common.unAuthorize(OrderChatActivity.this);
                    }
                });


            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.handleServerError(OrderChatActivity.this, response.errorBody());

                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Also called from changeUiInformation when the order fails to load. With shouldBackToHome
     * set, MainActivity starts in a fresh task instead of this screen just finishing.
     */
    @Override
    public void onBackPressed() {
        if (shouldBackToHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tapping the provider avatar loads the provider card. Its OK action opens that provider's
     * ratings, keyed by the provider's user id from the response.
     */
    @OnClick(R.id.ivBuyer)
    void getProviderDetails() {
        kProgressHUD.show();
        Repository.getProviderDialog(orderId).enqueue(new ServerHandler.MyCallback<ServerResponse<ProviderDialogModel>>() {
            @Override
            public void success(Response<ServerResponse<ProviderDialogModel>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    AppDialogs.providerDetailsDialog(OrderChatActivity.this,
                            response.body().getData(),
                            new AppDialogs.whenActionClicked() {
                                @Override
                                public void onOk() {
                                    Intent intent = new Intent(OrderChatActivity.this,
                                            ProviderRatesActivity.class);
                                    // The id passed is the provider's user id from the dialog
                                    // response, not the order id.
                                    intent.putExtra("id",
                                            response.body().getData().getUserId());
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                });
            }

            // Every failure here, including an expired session and network errors, only dismisses
            // the dialog and shows the generic error toast.
            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();

                    Toast.makeText(OrderChatActivity.this, R.string.error, Toast.LENGTH_SHORT).show();

                });
            }
        });


    }

    /**
     * Registers for pop-up events and reloads everything on each start, so returning from payment
     * or other screens shows fresh bills and messages.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registration has to precede any posted pop-up for onShowPopUp to receive it. onStop
        // unregisters, keeping the two balanced.
        EventBus.getDefault().register(this);
        initIt();
    }

    /**
     * Mirrors onStart by unregistering from the event bus and leaving the chat room.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Before the chat details arrive, chatDetailsModel is null and the leave call throws. The
        // empty catch lets onStop finish in that case.
        try {
            ChatSocket.getInstance().leave(chatDetailsModel.getChat().getId(), myUserId);
        } catch (Exception e) {

        }
    }

    /**
     * Receives EventPopUp on the main thread while the screen is started. Only type 4 is handled:
     * it asks the user to confirm arrival.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPopUp(EventPopUp data) {
        final String type = data.getType();
        // A null or empty type is ignored.
        if (type == null || type.isEmpty()) {
        } else {
            // A non-empty type is parsed as an int, so it must hold digits, or Integer.parseInt
            // throws.
            int typeFinal = Integer.parseInt(type);
            if (typeFinal == 4) {
                AppDialogs.chatConfirmArrive(this, data.getMessage(), typeFinal, new AppDialogs.whenActionClicked() {
                    @Override
                    public void onOk() {
                        // OK runs the same bill check as the options menu, so unpaid bills still
                        // go through payment first.
                        checkBillForConfirmDelivery();
                    }

                    @Override
                    public void onCancel() {
                        // Declining the arrival opens the complaint screen instead of doing
                        // nothing.
                        makeComplain();
                    }
                });
            }
        }
    }

    /**
     * Request code passed to requestPermissions for the storage and microphone permission pair.
     */
    public static final int RequestPermissionCode = 1;
    /**
     * Shows the elapsed recording time in the voice bar. It is restarted from the current
     * elapsedRealtime for each recording.
     */
    @BindView(R.id.ChRecorderTimer)
    Chronometer chRecorderTimer;
    MediaPlayer mediaPlayer;
    MediaRecorder mediaRecorder;
    private Timer recordedTimer;
    Random random;
    /**
     * Starts a voice recording when both permissions are granted, and otherwise asks for them.
     * Recording starts only on a tap made once both are granted; the request itself does not start
     * it.
     */
    @OnClick(R.id.ivStartRecord)
    void startRecord() {
        if (checkPermission()) {
            // Each recording gets a new file named from the current millis. For example 12345
            // gives "<external storage>/12345AudioRecording.3gp".
            audioSavePathInDevice = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/" + System.currentTimeMillis() + "AudioRecording.3gp";
            // Must run after the path is set, because mediaRecorderReady passes
            // audioSavePathInDevice to setOutputFile.
            mediaRecorderReady();
            try {
                // The voice bar is shown before prepare. A failure in prepare or start calls
                // deleteRecord, which switches back to the typing view.
                viewTyping.setVisibility(View.GONE);
                viewVoicing.setVisibility(View.VISIBLE);
                mediaRecorder.prepare();
                mediaRecorder.start();

                // The start time is kept in whole seconds, and sendVoice subtracts it to get the
                // clip length.
                time = System.currentTimeMillis() / 1000;
                chRecorderTimer.setBase(SystemClock.elapsedRealtime());
                chRecorderTimer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                deleteRecord();
            } catch (IOException e) {
                e.printStackTrace();
                deleteRecord();
            }
        } else {
            requestPermission();
        }
    }
    @OnClick(R.id.ivRemoveRecorder)
    void deleteRecord() {
        // Stops and releases the recorder, drops the pending file path and returns to the typing
        // view. The chronometer stops and its text is reset to 00:00.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded yet
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        chRecorderTimer.stop();
        audioSavePathInDevice = null;
        chRecorderTimer.setText("00:00");
        if (recordedTimer != null) {
            recordedTimer.cancel();
            recordedTimer.purge();
            recordedTimer = null;
        }
        viewTyping.setVisibility(View.VISIBLE);
        viewVoicing.setVisibility(View.GONE);
    }

    /**
     * Finishes the recording, returns to the typing view and uploads the clip. It assumes a
     * recording is in progress, since mediaRecorder is used without a null check.
     */
    @OnClick(R.id.ivSendVoice)
    void sendVoice() {
        // Stopping the recorder finalizes the 3GP file before it is uploaded, and release frees
        // the microphone.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        chRecorderTimer.stop();
        // Resets the chronometer base so the next recording starts counting from zero.
        chRecorderTimer.setBase(SystemClock.elapsedRealtime());

        // Both times are truncated to whole seconds. For example a start at 1000.9 s and a send at
        // 1007.2 s give 1007 minus 1000, which is 7.
        recordingTime = (System.currentTimeMillis() / 1000) - time;
        viewTyping.setVisibility(View.VISIBLE);
        viewVoicing.setVisibility(View.GONE);
        // uploadVoiceToServer builds its request body from the path before returning, so the field
        // can be cleared right after without affecting the upload.
        uploadVoiceToServer(audioSavePathInDevice, recordingTime);
        audioSavePathInDevice = null;
        recordingTime = 0;
    }
    /**
     * Recording start time in whole seconds, set by startRecord.
     */
    long time = 0;
    /**
     * Length of the last clip in seconds. It is computed in sendVoice and reset to 0 once the
     * upload has started.
     */
    long recordingTime = 0;
    /**
     * Path of the recording in progress. It is null when no recording is active, and deleteRecord
     * and sendVoice both clear it.
     */
    String audioSavePathInDevice = null;

    /**
     * Recording needs both write storage and record audio, because the clip is written to external
     * storage. Either one missing returns false.
     */
    public boolean checkPermission() {
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int audioPermission = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        return storagePermission == PackageManager.PERMISSION_GRANTED &&
                audioPermission == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks for both permissions together under RequestPermissionCode.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }
    /**
     * Creates a new recorder for each recording. The setters follow the order MediaRecorder
     * requires: audio source, then output format, then encoder and output file.
     */
    public void mediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Writes AAC audio in a 3GP container to the path chosen in startRecord.
        mediaRecorder.setOutputFile(audioSavePathInDevice);
    }
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";

}
