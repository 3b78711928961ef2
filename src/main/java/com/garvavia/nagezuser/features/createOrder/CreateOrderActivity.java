/*
 * Reads the section, search type and both points from the launching Intent and shows the pickup,
 * the destination and the straight-line distance. It then asks for the suggested price and, only
 * after that arrives, for the payment types; the screen switches to its content state once both
 * have succeeded. The distance and the price model are kept in fields for send. send builds text
 * parts from the extras, the shown addresses, the note and the checked button's tag, and posts
 * them. LoadCallback turns failures of the two loading calls into the screen's error, offline or
 * log-in states. send's own callback dismisses the progress HUD on every path and reports failures
 * with a toast or the server's message.
 */
package com.garvavia.nagezuser.features.createOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.DistanceUntiles;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;
import com.garvavia.nagezuser.core.models.PriceBasedDistanceModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The last step of a new order: the pickup (a shop or a picked point; none for a sale) and the
 * destination, the suggested price for the distance between them, the payment type and the
 * order's details, sent as add-order. Extras: "sectionId", "sectionType", "searchType",
 * "toLat"/"toLng", "fromLat"/"fromLng" (-1 for no pickup), "address" and "name" (the shop's).
 * A sent order opens its details over the main screen's Orders tab.
 */
public class CreateOrderActivity extends BaseActivity {

    @BindView(R.id.viewFrom)
    View viewFrom;
    @BindView(R.id.tvFromName)
    TextView tvFromName;
    @BindView(R.id.tvFromAddress)
    TextView tvFromAddress;
    @BindView(R.id.tvToAddress)
    TextView tvToAddress;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etNotes)
    EditText etNotes;
    @BindView(R.id.rgPaymentTypes)
    RadioGroup rgPaymentTypes;

    /**
     * Defaults to -1 when the extra is absent, and is sent as section_id unchanged.
     */
    private int sectionId;
    private String sectionType, searchType, address, name;
    /**
     * -1 is the missing-extra default for all four, but only fromLat is tested against it, to
     * decide hasFrom.
     */
    private double toLat, toLng, fromLat, fromLng;
    private boolean hasFrom;
    /**
     * Kilometres from pickup to destination. It stays 0 when there is no pickup, so the screen
     * then shows 0.0 and both the price request and the distance part carry 0.
     */
    private float distance;
    /**
     * Only set once the price call succeeds; send reads getRecommendationPrice from it.
     */
    private PriceBasedDistanceModel price;
    private KProgressHUD kProgressHUD;

    @Override
    protected int layoutResource() {
        return R.layout.activity_create_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionId = getIntent().getIntExtra("sectionId", -1);
        sectionType = getIntent().getStringExtra("sectionType");
        searchType = getIntent().getStringExtra("searchType");
        toLat = getIntent().getDoubleExtra("toLat", -1);
        toLng = getIntent().getDoubleExtra("toLng", -1);
        fromLat = getIntent().getDoubleExtra("fromLat", -1);
        fromLng = getIntent().getDoubleExtra("fromLng", -1);
        address = getIntent().getStringExtra("address");
        name = getIntent().getStringExtra("name");

        Common.setToolBar(this, R.string.new_order);
        kProgressHUD = Common.getDialog(this);

        // A pickup exists exactly when fromLat differs from the -1 default. Without one, viewFrom
        // is hidden and distance keeps its initial 0.
        hasFrom = fromLat != -1;
        viewFrom.setVisibility(hasFrom ? View.VISIBLE : View.GONE);
        if (hasFrom) {
            tvFromName.setText(name);
            // A shop's address extra wins; a picked point with no address extra is described from
            // its coordinates.
            tvFromAddress.setText(address != null ? address : describe(fromLat, fromLng));
            // DistanceUntiles takes coordinates as strings, so each double goes through
            // String.valueOf.
            distance = DistanceUntiles.getKmFromLatLong(String.valueOf(fromLat), String.valueOf(fromLng), String.valueOf(toLat), String.valueOf(toLng));
        }
        tvToAddress.setText(describe(toLat, toLng));
        // Locale.US keeps the decimal separator a dot whatever the device language; e.g. 3.46
        // shows as "3.5" followed by the km string.
        tvDistance.setText(String.format(Locale.US, "%.1f %s", distance, getString(R.string.km)));
        loadPrice();
    }

    /** The point's address from the geocoder, or its coordinates when it has none. */
    private String describe(double lat, double lng) {
        // An empty geocoder result for 12.3456789, 45.6 falls back to "12.34568, 45.60000", five
        // decimals each.
        String text = Common.getAddress(this, lat, lng);
        return text.isEmpty() ? String.format(Locale.US, "%.5f, %.5f", lat, lng) : text;
    }

    /** The suggested price for the distance, then the payment types; the form shows once both came. */
    private void loadPrice() {
        // The loading state stays until loadPaymentTypes switches to the content view; a failure
        // of either call replaces it through LoadCallback.
        Common.controlViews(this, Status.Views.loading);
        Repository.getPriceBasedOnDistance(String.valueOf(distance)).enqueue(new LoadCallback<ServerResponse<PriceBasedDistanceModel>>() {
            @Override
            public void success(Response<ServerResponse<PriceBasedDistanceModel>> response) {
                // Views and fields are touched only inside the posted UI-thread block.
                runOnUiThread(() -> {
                    price = response.body().getData();
                    // Rounded for display only, e.g. 17.5 shows as 18; send posts the unrounded
                    // value.
                    tvPrice.setText(Math.round(price.getRecommendationPrice()) + " " + getString(R.string.sar));
                    // Payment types are requested only after the price arrived, so a failed price
                    // call never reaches them.
                    loadPaymentTypes();
                });
            }
        });
    }

    /**
     * Called only from the price callback; fills rgPaymentTypes with one radio button per type and
     * then reveals the form.
     */
    private void loadPaymentTypes() {
        Repository.getPaymentMethodForHome().enqueue(new LoadCallback<ServerResponse<List<PaymentTypeModel>>>() {
            @Override
            public void success(Response<ServerResponse<List<PaymentTypeModel>>> response) {
                runOnUiThread(() -> {
                    // Clearing first keeps a repeated load from stacking duplicate buttons.
                    rgPaymentTypes.removeAllViews();
                    for (PaymentTypeModel type : response.body().getData()) {
                        RadioButton button = new RadioButton(CreateOrderActivity.this);
                        // RadioGroup.check and getCheckedRadioButtonId work by view id, so each
                        // dynamic button needs its own generated id.
                        button.setId(View.generateViewId());
                        button.setText(type.getName());
                        // The tag carries the key that send posts as payment_method; the visible
                        // text is only the type's name.
                        button.setTag(type.getPaymentMethodKey());
                        rgPaymentTypes.addView(button);
                    }
                    // The first type is pre-checked. With an empty list nothing is checked, and
                    // send stops at the choose-payment toast.
                    if (rgPaymentTypes.getChildCount() > 0)
                        rgPaymentTypes.check(rgPaymentTypes.getChildAt(0).getId());
                    Common.controlViews(CreateOrderActivity.this, Status.Views.view);
                });
            }
        });
    }

    /**
     * Reads price, so it relies on loadPrice having succeeded; the button sits in the form that is
     * shown only after both loading calls succeed.
     */
    @OnClick(R.id.btnSend)
    void send() {
        // The note is required; when validateEmpty rejects it, nothing is sent.
        if (!ValidationLayer.validateEmpty(etNotes))
            return;
        // With nothing checked the id is -1 and findViewById returns null, which the next check
        // catches.
        RadioButton payment = findViewById(rgPaymentTypes.getCheckedRadioButtonId());
        if (payment == null) {
            Toast.makeText(this, R.string.choose_payment_method, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each value becomes a text/plain body keyed by the server's field name. put drops null
        // values, so a missing sectionType, searchType or name leaves that part out.
        Map<String, RequestBody> parts = new HashMap<>();
        put(parts, "section_id", String.valueOf(sectionId));
        put(parts, "section_type", sectionType);
        put(parts, "search_type", searchType);
        put(parts, "to_lat", String.valueOf(toLat));
        put(parts, "to_lng", String.valueOf(toLng));
        // The address sent is exactly the text on screen, either geocoded or the coordinate
        // fallback.
        put(parts, "to_address", tvToAddress.getText().toString());
        // Pickup fields go only with a pickup; place_name is the name extra.
        if (hasFrom) {
            put(parts, "from_lat", String.valueOf(fromLat));
            put(parts, "from_lng", String.valueOf(fromLng));
            put(parts, "from_address", tvFromAddress.getText().toString());
            put(parts, "place_name", name);
        }
        put(parts, "note", etNotes.getText().toString());
        put(parts, "distance", String.valueOf(distance));
        // The unrounded recommendation, unlike the rounded tvPrice text.
        put(parts, "price", String.valueOf(price.getRecommendationPrice()));
        put(parts, "payment_method", (String) payment.getTag());

        // Every callback path below dismisses it; serverError does so through unexpectedError.
        kProgressHUD.show();
        Repository.createOrder(parts).enqueue(new ServerHandler.MyCallback<ServerResponse<Integer>>() {
            @Override
            public void success(Response<ServerResponse<Integer>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CreateOrderActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CreateOrderActivity.this, MainActivity.class);
                    intent.putExtra("targetTab", 1);
                    // Clearing the task drops this screen and the steps before it, so Back from
                    // the details lands on the main screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The new order's details, over the Orders tab.
                    startActivities(new Intent[]{intent, new Intent(CreateOrderActivity.this, OrderDetailsActivity.class)
                            .putExtra("id", response.body().getData()).putExtra("status", 1)});
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // A 401 closes the HUD and hands the lost session to Common.unAuthorize.
                    Common.unAuthorize(CreateOrderActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // Other 4xx responses show whatever handleServerError makes of the error body.
                    Common.handleServerError(CreateOrderActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                // A 5xx is reported exactly like an unexpected failure: HUD dismissed and the
                // generic error toast.
                unexpectedError(null);
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CreateOrderActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(CreateOrderActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Only null is skipped; an empty string still becomes an empty part.
     */
    private static void put(Map<String, RequestBody> parts, String key, String value) {
        if (value != null)
            parts.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
    }

    /** The loading calls' failures: the screen's offline or error state, or log in again. */
    private abstract class LoadCallback<T> implements ServerHandler.MyCallback<T> {
        @Override
        public void unauthenticated(Response<?> response) {
            // A 401 leaves the screen state as it is and hands over to Common.unAuthorize.
            runOnUiThread(() -> Common.unAuthorize(CreateOrderActivity.this));
        }

        @Override
        public void clientError(Response<?> response) {
            // 4xx, 5xx and unexpected failures all show the same error state; only network
            // failures show the offline state.
            runOnUiThread(() -> Common.controlViews(CreateOrderActivity.this, Status.Views.error));
        }

        @Override
        public void serverError(Response<?> response) {
            runOnUiThread(() -> Common.controlViews(CreateOrderActivity.this, Status.Views.error));
        }

        @Override
        public void networkError(IOException e) {
            runOnUiThread(() -> Common.controlViews(CreateOrderActivity.this, Status.Views.offline));
        }

        @Override
        public void unexpectedError(Throwable t) {
            runOnUiThread(() -> Common.controlViews(CreateOrderActivity.this, Status.Views.error));
        }
    }
}
