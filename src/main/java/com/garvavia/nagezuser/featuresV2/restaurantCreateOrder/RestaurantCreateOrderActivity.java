/*
 * Builds and sends a restaurant order from the cart that CartController holds, with the branch,
 * place, section and starting point taken from intent extras. On create, the screen fills the
 * summary and total, sets the destination to the starting point unless that point is 0,0, and
 * loads the payment types. Each destination change recomputes the distance from the restaurant and
 * fetches a suggested and a minimum price. Photos and the voice note are uploaded as soon as they
 * are picked or recorded, and only the returned links are kept for the order. sendOrder validates
 * the form, posts one map and, on success, clears the cart and restarts MainActivity.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCreateOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.DistanceUntiles;
import com.garvavia.nagezuser.core.Paths;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.MyPermission;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;
import com.garvavia.nagezuser.core.models.PriceBasedDistanceModel;
import com.garvavia.nagezuser.core.models.RestaurantModel;
import com.garvavia.nagezuser.core.models.UploadFileSocketModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;
import com.garvavia.nagezuser.featuresV2.paymentMethods.PaymentTypeAdapter;
import com.garvavia.nagezuser.core.models.AttributeModel;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Sends the cart as a restaurant order: the cart's summary and total, the restaurant it comes
 * from, where to deliver it (first the point the restaurants were listed for, changed through
 * PickLocationActivity), the delivery price the user offers next to the suggested one for the
 * distance, the payment type, up to three photos and a voice note. Photos and the voice note are
 * uploaded when added, as in the order chat, and the order carries their links.
 */
public class RestaurantCreateOrderActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult recognize the result of PickLocationActivity.
     */
    private static final int PICK_ADDRESS = 967;
    /**
     * Request code sent with the RECORD_AUDIO permission request.
     */
    private static final int RECORD_PERMISSION = 1;

    @BindView(R.id.viewRecordIdle)
    View viewRecordIdle;
    @BindView(R.id.viewRecordStart)
    View viewRecordStart;
    @BindView(R.id.viewRecordFinished)
    View viewRecordFinished;
    @BindView(R.id.tvRecordingTimer)
    Chronometer tvRecordingTimer;
    @BindView(R.id.tvRecordedTimer)
    TextView tvRecordedTimer;
    @BindView(R.id.ivPlayState)
    ImageView ivPlayState;
    @BindView(R.id.tvPlayState)
    TextView tvPlayState;
    @BindView(R.id.rvPaymentType)
    RecyclerView rvPaymentType;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvFromAddress)
    TextView tvFromAddress;
    @BindView(R.id.tvUserAddress)
    TextView tvUserAddress;
    @BindView(R.id.tvTotalTwo)
    TextView tvTotalTwo;
    @BindView(R.id.rvCheckout)
    RecyclerView rvCheckout;
    @BindView(R.id.etFitPrice)
    EditText etFitPrice;
    @BindView(R.id.tvSuggestPrice)
    TextView tvSuggestPrice;
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.ivCloseImage1)
    ImageView ivCloseImage1;
    @BindView(R.id.ivCloseImage2)
    ImageView ivCloseImage2;
    @BindView(R.id.ivCloseImage3)
    ImageView ivCloseImage3;

    /**
     * branchId, placeId and sectionId fall back to -1, and sectionType to null, when their extras
     * are missing; all four go unchanged into the order body.
     */
    private int branchId;
    private String restaurantName;
    private int placeId;
    /**
     * The starting point from the intent, 0 when an extra is absent; 0 for both means no point was
     * given.
     */
    private double fromLat;
    private double fromLng;
    private int sectionId;
    private String sectionType;

    /**
     * Supplies the cart lines, the restaurant and the total; the cart is cleared only after the
     * server accepts the order.
     */
    private CartController cartController;
    /**
     * One dialog is shared by the uploads and the order request, and each of their callbacks
     * dismisses it.
     */
    private KProgressHUD progress;
    /**
     * Stays null until the payment types load, and sendOrder treats null as no payment chosen.
     */
    private PaymentTypeAdapter paymentTypeAdapter;
    /**
     * The latest price suggestion; it is reset to null while a new one loads, so the minimum-price
     * check is skipped until the new one arrives.
     */
    private PriceBasedDistanceModel priceModel;
    /** The delivery point; null until one is known. */
    private double[] destination;
    /**
     * The geocoded text of the destination, sent as to_address; when Common.getAddress finds none,
     * the coordinates are shown instead.
     */
    private String destinationAddress = "";
    /** The links of the uploaded photos, by slot; null where a slot is empty. */
    private final String[] imageUrls = new String[3];
    /**
     * The link of the uploaded voice note; it stays null until that upload succeeds.
     */
    private String voiceUrl;
    /**
     * The local recording in the cache dir; null means there is no note, and then PlayRecord does
     * nothing.
     */
    private String voicePath;
    /**
     * Non-null only while recording, which is what stopRecord and onStop test.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Non-null only while playing, so PlayRecord uses it as its play/stop toggle.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        branchId = getIntent().getIntExtra("branchId", -1);
        restaurantName = getIntent().getStringExtra("restaurantName");
        placeId = getIntent().getIntExtra("placeId", -1);
        fromLat = getIntent().getDoubleExtra("fromLat", 0);
        fromLng = getIntent().getDoubleExtra("fromLng", 0);
        sectionId = getIntent().getIntExtra("sectionId", -1);
        sectionType = getIntent().getStringExtra("sectionType");
        cartController = new CartController(this);
        progress = Common.getDialog(this);

        tvRestaurantName.setText(restaurantName);
        RestaurantModel restaurant = cartController.getRestaurant();
        tvFromAddress.setText(restaurant == null ? "" : restaurant.getAddress());
        rvCheckout.setLayoutManager(new LinearLayoutManager(this));
        rvCheckout.setAdapter(new RestaurantSummaryAdapter(cartController.getCartList()));
        tvTotalTwo.setText(cartController.getTotalPriceInCart() + "");
        // The restaurants were listed for this point, so it is where the user is.
        if (fromLat != 0 || fromLng != 0)
            setDestination(fromLat, fromLng);
        // Payment types load alongside the price request that setDestination may have started;
        // neither waits for the other.
        loadPaymentTypes();
        actions();
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_restaurant_create_order;
    }

    private void actions() {
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSendOrder).setOnClickListener(v -> sendOrder());
        // Each close button clears its own slot; the index is copied into a final local so each
        // lambda keeps its own value.
        ImageView[] closes = {ivCloseImage1, ivCloseImage2, ivCloseImage3};
        for (int i = 0; i < closes.length; i++) {
            final int slot = i;
            closes[i].setOnClickListener(v -> removeImage(slot));
        }
    }

    // The destination and the suggested price.

    void changeUserAddress() {
        // The picker opens only when requestPermission returns -1; any other value leaves it
        // closed.
        if (MyPermission.requestPermission(this, MyPermission.LOCATION) == -1)
            startActivityForResult(new Intent(this, PickLocationActivity.class), PICK_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result missing either coordinate, leaves the current destination
        // and price untouched.
        if (requestCode == PICK_ADDRESS && resultCode == RESULT_OK && data != null
                && data.hasExtra("lat") && data.hasExtra("lng"))
            setDestination(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
    }

    private void setDestination(double lat, double lng) {
        // sendOrder reads both coordinates from this array when the order is sent.
        destination = new double[]{lat, lng};
        destinationAddress = Common.getAddress(this, lat, lng);
        // With no address found, a point at 12.5, 40.25 shows as "12.50000, 40.25000"; Locale.US
        // keeps the dot as the decimal separator whatever the device locale.
        tvUserAddress.setText(destinationAddress.isEmpty()
                ? String.format(Locale.US, "%.5f, %.5f", lat, lng) : destinationAddress);
        loadSuggestedPrice();
    }

    private void loadSuggestedPrice() {
        RestaurantModel restaurant = cartController.getRestaurant();
        // Without a cart restaurant or a destination there is no distance to price, so the current
        // suggestion stays as it is.
        if (restaurant == null || destination == null)
            return;
        // Cleared first so the previous destination's minimum is not applied while the new request
        // is in flight.
        priceModel = null;
        tvSuggestPrice.setText("");
        // The distance in km from the restaurant to the destination, with the destination
        // coordinates passed as strings; the result is sent to the server as a string too.
        float distance = DistanceUntiles.getKmFromLatLong(restaurant.getLat(), restaurant.getLng(),
                String.valueOf(destination[0]), String.valueOf(destination[1]));
        // Only success touches the price views; after any failure the suggestion stays blank and
        // priceModel null, so sendOrder accepts any price that parses.
        Repository.getPriceBasedOnDistance(String.valueOf(distance)).enqueue(new ServerHandler.MyCallback<ServerResponse<PriceBasedDistanceModel>>() {
            @Override
            public void success(Response<ServerResponse<PriceBasedDistanceModel>> response) {
                runOnUiThread(() -> {
                    priceModel = response.body().getData();
                    tvSuggestPrice.setText(getString(R.string.restaurant_order_suggested, String.valueOf(priceModel.getRecommendationPrice())));
                    // The suggestion fills the price field only when it is blank, so an offer the
                    // user has typed survives a destination change.
                    if (etFitPrice.getText().toString().trim().isEmpty())
                        etFitPrice.setText(String.valueOf(priceModel.getRecommendationPrice()));
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> Common.unAuthorize(RestaurantCreateOrderActivity.this));
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> Common.handleServerError(RestaurantCreateOrderActivity.this, response.errorBody()));
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.offline, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void loadPaymentTypes() {
        Repository.getPaymentMethodForHome().enqueue(new ServerHandler.MyCallback<ServerResponse<List<PaymentTypeModel>>>() {
            @Override
            public void success(Response<ServerResponse<List<PaymentTypeModel>>> response) {
                runOnUiThread(() -> {
                    // sendOrder reads the chosen payment from this adapter's selectedKey.
                    paymentTypeAdapter = new PaymentTypeAdapter(response.body().getData());
                    rvPaymentType.setLayoutManager(new LinearLayoutManager(RestaurantCreateOrderActivity.this));
                    rvPaymentType.setAdapter(paymentTypeAdapter);
                });
            }

            // On any failure paymentTypeAdapter stays null, and sendOrder then stops with the
            // choose-payment message.
            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> Common.unAuthorize(RestaurantCreateOrderActivity.this));
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> Common.handleServerError(RestaurantCreateOrderActivity.this, response.errorBody()));
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.offline, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show());
            }
        });
    }

    // Sending the order.

    private void sendOrder() {
        // The checks run in this order and stop at the first failure: empty cart, no destination,
        // blank or unparseable price, price below the minimum, no payment type.
        List<MealCartModel> cart = cartController.getCartList();
        if (cart.isEmpty()) {
            Toasty.info(this, R.string.cart_empty).show();
            return;
        }
        if (destination == null) {
            Toasty.info(this, R.string.restaurant_order_choose_address).show();
            return;
        }
        if (!ValidationLayer.validateEmpty(etFitPrice))
            return;
        float price;
        try {
            // A text that is not a number, such as 1.2.3, fails to parse and is reported with the
            // empty-field error.
            price = Float.parseFloat(etFitPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            etFitPrice.setError(getString(R.string.error_empty_field));
            return;
        }
        // With a minPrice of 15, an offer of 12 is refused and the error names the minimum; while
        // priceModel is null, no minimum applies.
        if (priceModel != null && price < priceModel.getMinPrice()) {
            etFitPrice.setError(getString(R.string.restaurant_order_min_price, String.valueOf(priceModel.getMinPrice())));
            etFitPrice.requestFocus();
            return;
        }
        if (paymentTypeAdapter == null || paymentTypeAdapter.selectedKey.isEmpty()) {
            Toasty.info(this, R.string.restaurant_order_choose_payment).show();
            return;
        }

        // Each cart line becomes one map with product_id, count, notes and the ids of its chosen
        // attributes; a line with no attributes sends an empty list.
        List<HashMap<String, Object>> products = new ArrayList<>();
        for (MealCartModel line : cart) {
            HashMap<String, Object> product = new HashMap<>();
            product.put("product_id", line.getProductId());
            product.put("count", line.getCount());
            product.put("notes", line.getNotes());
            List<Integer> attributes = new ArrayList<>();
            for (AttributeModel attribute : line.getAttributes())
                attributes.add(attribute.getId());
            product.put("attributes", attributes);
            products.add(product);
        }
        // Empty slots are skipped, so photos in slots 1 and 3 send a list of two links in slot
        // order.
        List<String> images = new ArrayList<>();
        for (String url : imageUrls)
            if (url != null)
                images.add(url);

        HashMap<String, Object> body = new HashMap<>();
        body.put("branch_id", branchId);
        body.put("place_id", placeId);
        body.put("section_id", sectionId);
        body.put("section_type", sectionType);
        // The destination check above guarantees the array is set here.
        body.put("to_lat", destination[0]);
        body.put("to_lng", destination[1]);
        body.put("to_address", destinationAddress);
        body.put("price", price);
        body.put("payment_type", paymentTypeAdapter.selectedKey);
        body.put("products", products);
        body.put("images", images);
        // voice is left out when no upload has succeeded, including one that is still running, so
        // a note recorded but not yet uploaded does not go with the order.
        if (voiceUrl != null)
            body.put("voice", voiceUrl);

        progress.show();
        Repository.createRestaurantOrder(body).enqueue(new ServerHandler.MyCallback<ServerResponse<Integer>>() {
            @Override
            public void success(Response<ServerResponse<Integer>> response) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    // The cart is cleared only once the server accepts the order; after any
                    // failure it stays for another try.
                    cartController.clearCart();
                    Toast.makeText(RestaurantCreateOrderActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The new order is among the user's new orders: the Orders tab, first page.
                    Intent intent = new Intent(RestaurantCreateOrderActivity.this, MainActivity.class);
                    intent.putExtra("targetTab", 1);
                    intent.putExtra("subTargetTab", 0);
                    // NEW_TASK together with CLEAR_TASK drops this screen and the rest of the back
                    // stack, so Back from MainActivity cannot return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    Common.unAuthorize(RestaurantCreateOrderActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    Common.handleServerError(RestaurantCreateOrderActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(RestaurantCreateOrderActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(RestaurantCreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    // Photos.

    void image(View view) {
        // viewImage1 maps to slot 0 and viewImage2 to slot 1; any other view id gets slot 2.
        final int slot = view.getId() == R.id.viewImage1 ? 0 : view.getId() == R.id.viewImage2 ? 1 : 2;
        PickImageDialog.build(new PickSetup()).setOnPickResult(r -> {
            // A camera pick already has a file path, while a gallery pick is first copied to a
            // file through Paths.copyFileToPath; a null path drops the pick.
            String path = r.getPickType() == EPickType.CAMERA ? r.getPath() : Paths.copyFileToPath(this, r.getUri());
            if (path != null)
                upload(path, "photo_" + (slot + 1) + ".jpg", "image/jpeg", url -> {
                    imageUrls[slot] = url;
                    PicassoClass.setImageFromFile(path, imageView(slot));
                    closeView(slot).setVisibility(View.VISIBLE);
                });
        }).show(this);
    }

    private void removeImage(int slot) {
        // Clearing the link is what removes the photo from the order; the uploaded file is not
        // touched here.
        imageUrls[slot] = null;
        imageView(slot).setImageResource(R.drawable.ic_placeholders);
        closeView(slot).setVisibility(View.GONE);
    }

    private ImageView imageView(int slot) {
        // Slots 0 and 1 map to the first two views, and any other value maps to the third.
        return slot == 0 ? ivImage1 : slot == 1 ? ivImage2 : ivImage3;
    }

    private ImageView closeView(int slot) {
        return slot == 0 ? ivCloseImage1 : slot == 1 ? ivCloseImage2 : ivCloseImage3;
    }

    // The voice note.

    void startRecord() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION);
            return;
        }
        // Each recording gets a new timestamped file in the cache dir, so an earlier note's file
        // is not overwritten.
        voicePath = new File(getCacheDir(), System.currentTimeMillis() + "_voice.3gp").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the format, then the encoder and output file before
        // prepare; a different order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(voicePath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | IllegalStateException e) {
            // After a failed start the recorder is released and nulled, so stopRecord and onStop
            // see no recording and the idle panel stays.
            mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The chronometer counts from now; stopRecord copies its final text to the recorded panel.
        tvRecordingTimer.setBase(SystemClock.elapsedRealtime());
        tvRecordingTimer.start();
        showRecordState(viewRecordStart);
    }

    void stopRecord() {
        if (mediaRecorder == null)
            return;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: there is no note.
            voicePath = null;
        }
        // The recorder is released whether or not stop threw.
        mediaRecorder.release();
        mediaRecorder = null;
        tvRecordingTimer.stop();
        tvRecordedTimer.setText(tvRecordingTimer.getText());
        if (voicePath == null) {
            showRecordState(viewRecordIdle);
            return;
        }
        showRecordState(viewRecordFinished);
        // The upload starts at once; until it succeeds voiceUrl stays null, though the note can
        // still be played from the local file.
        upload(voicePath, "voice_note.3gp", "audio/3gpp", url -> voiceUrl = url);
    }

    void PlayRecord() {
        // A tap while playing stops playback; otherwise the local file plays, not the uploaded
        // link.
        if (mediaPlayer != null) {
            stopPlaying();
            return;
        }
        if (voicePath == null)
            return;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voicePath);
            // On completion the player is freed and the button returns to its play state.
            mediaPlayer.setOnCompletionListener(mp -> stopPlaying());
            mediaPlayer.prepare();
            mediaPlayer.start();
            tvPlayState.setText(R.string.restaurant_order_stop);
            ivPlayState.setImageResource(R.drawable.ic_record_stop);
        } catch (IOException | IllegalStateException e) {
            // Any setup failure releases the player and restores the play state.
            stopPlaying();
        }
    }

    /**
     * The button is reset even when nothing is playing, which DeleteRecord and onStop rely on.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        tvPlayState.setText(R.string.restaurant_order_play);
        ivPlayState.setImageResource(R.drawable.ic_voice_play);
    }

    void DeleteRecord() {
        // Playback stops before the file it reads is deleted.
        stopPlaying();
        if (voicePath != null)
            new File(voicePath).delete();
        voicePath = null;
        // Clearing the link drops the note from the next order that is sent.
        voiceUrl = null;
        showRecordState(viewRecordIdle);
    }

    /**
     * Exactly one of the three recorder panels is visible at a time, and the argument picks which
     * one.
     */
    private void showRecordState(View state) {
        viewRecordIdle.setVisibility(state == viewRecordIdle ? View.VISIBLE : View.GONE);
        viewRecordStart.setVisibility(state == viewRecordStart ? View.VISIBLE : View.GONE);
        viewRecordFinished.setVisibility(state == viewRecordFinished ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends a recording in progress the way stopRecord does, which also
        // starts its upload, and then stops playback.
        if (mediaRecorder != null)
            stopRecord();
        stopPlaying();
    }

    // Uploads, through the chat host's upload as the order chat does.

    private interface OnUploaded {
        void onUploaded(String url);
    }

    private void upload(String path, String fileName, String type, OnUploaded onUploaded) {
        LinkedHashMap<String, RequestBody> parts = new LinkedHashMap<>();
        // The map key puts a quoted filename after the field name file, and the body is the file
        // with the given media type, for example audio/3gpp for the voice note.
        parts.put("file\"; filename=\"" + fileName + "\" ", RequestBody.create(MediaType.parse(type), new File(path)));
        progress.show();
        Repository.uploadImageToSocket(parts).enqueue(new ServerHandler.MyCallback<UploadFileSocketModel>() {
            @Override
            public void success(Response<UploadFileSocketModel> response) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    // The link reaches onUploaded only on success; every failure goes to failed,
                    // which dismisses the dialog and shows a message.
                    onUploaded.onUploaded(response.body().getFile());
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                // Unlike the other requests on this screen, an unauthenticated upload is only
                // reported as an error.
                failed(R.string.error);
            }

            @Override
            public void clientError(Response<?> response) {
                failed(R.string.error);
            }

            @Override
            public void serverError(Response<?> response) {
                failed(R.string.error);
            }

            @Override
            public void networkError(IOException e) {
                failed(R.string.offline);
            }

            @Override
            public void unexpectedError(Throwable t) {
                failed(R.string.error);
            }
        });
    }

    private void failed(int message) {
        // Posts to the UI thread like the other callbacks before it touches the dialog or shows
        // the toast.
        runOnUiThread(() -> {
            progress.dismiss();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
    }
}
