/*
 * Lets the user pick a delivery place near their current position. It waits for the first non-null
 * location, runs a nearby search with an empty keyword, and from then on reruns the search when
 * the keyboard's search key is pressed with non-empty text. Replies arrive through the
 * ServerHandler.MyCallback methods, which either fill the list adapter or switch the screen state
 * (loading, view, empty, error, offline) through Common.controlViews. Tapping a place opens
 * DeliveryMapActivity with request code 451. Its OK result is either passed on to
 * PickLocationActivity together with the extras received at start, or handed back to the caller,
 * depending on isNewOrderSteps.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiGapiGialog;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiLocationLiveData;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.GapiGialog;
import com.garvavia.nagezuser.core.layers.LocationLiveData;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryComponentModel;
import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryResponseModel;
import com.garvavia.nagezuser.core.network.ApiClient;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class DeliveryPlacesActivity extends BaseActivity implements ServerHandler.MyCallback<DeliveryResponseModel>, DeliveryPlaceAdapter.OnDeliveryClicked {

    /**
     * Assigned by DeliveryPlacesActivity_ViewBinding from R.id.etSearch and set back to null by
     * its unbind.
     */
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvPlaces)
    RecyclerView rvPlaces;

    /**
     * Holds the first non-null fix from the location observer. Later fixes are ignored, so every
     * search uses this one position.
     */
    private Location currentLocation;
    /**
     * Read from the launching intent. searchType becomes the query's type parameter, and all three
     * values are forwarded to PickLocationActivity.
     */
    private String searchType, sectionType;
    /**
     * Set to -1 when the extra is absent.
     */
    private int sectionId;
    /**
     * Holds the list from the last "ok" reply and stays null until one arrives. The observer
     * checks it to decide whether to run the first empty search.
     */
    private List<DeliveryComponentModel> results;
    /**
     * Decides in onActivityResult whether to continue to PickLocationActivity or return the place
     * to the caller. Defaults to false when the extra is missing.
     */
    private boolean isNewOrderSteps;

    @Override
    protected int layoutResource() {
        return R.layout.activity_delivery_places;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** RECEIVE INTENT **/
        searchType = getIntent().getStringExtra("searchType");
        sectionId = getIntent().getIntExtra("sectionId", -1);
        sectionType = getIntent().getStringExtra("sectionType");
        isNewOrderSteps = getIntent().getBooleanExtra("isNewOrderSteps", false);

        /** TOOL BAR  **/
        Common.setToolBar(this, R.string.order_detect_place);

        // Until a location arrives, the search box has no action listener, so typing and pressing
        // search does nothing.
        checkLocationFirst();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the same phone check as checkLocationFirst to pick the Google or Huawei variant.
        // onStart runs on every return to the foreground, so one is constructed each time.
        if (HelperClass.isGooglePhone(this)) {
            new GapiGialog(DeliveryPlacesActivity.this);
        } else {
            new HuaweiGapiGialog(DeliveryPlacesActivity.this);
        }
    }

    private void checkLocationFirst() {
        // Both branches are identical apart from the location source class and its boolean
        // argument: true for Google, false for Huawei.
        Common.controlViews(DeliveryPlacesActivity.this, Status.Views.loading);
        if (HelperClass.isGooglePhone(DeliveryPlacesActivity.this)) {
            new LocationLiveData(this, true)
                    .observe(DeliveryPlacesActivity.this, location -> {
                        // Guards against repeated emissions, so only the first non-null location
                        // triggers the initial search and installs the listener.
                        if (currentLocation == null) {
                            if (location != null) {
                                currentLocation = location;
                                // Skips the empty search when an earlier "ok" reply has already
                                // filled results.
                                if (results == null)
                                    search("");
                                etSearch.setOnEditorActionListener((v, actionId, event) -> {
                                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                        if (!etSearch.getText().toString().isEmpty())
                                            search(etSearch.getText().toString());
                                    }
                                    // Returning false lets the editor's default action handling
                                    // continue after the search.
                                    return false;
                                });
                            }
                        }
                    });
        } else {
            new HuaweiLocationLiveData(this, false)
                    .observe(DeliveryPlacesActivity.this, location -> {
                        if (currentLocation == null) {
                            if (location != null) {
                                currentLocation = location;
                                if (results == null)
                                    search("");
                                etSearch.setOnEditorActionListener((v, actionId, event) -> {
                                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                        if (!etSearch.getText().toString().isEmpty())
                                            search(etSearch.getText().toString());
                                    }
                                    return false;
                                });
                            }
                        }
                    });
        }
    }


    /**
     * Hides the keyboard, shows the loading state, builds the nearby-search URL around
     * currentLocation and sends it asynchronously. The reply comes back through success or one of
     * the error callbacks. Requires currentLocation to be non-null, which the observer guarantees
     * before any call.
     */
    private void search(String keyWord) {
        etSearch.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (in != null) {
            in.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        rvPlaces.setLayoutManager(new LinearLayoutManager(DeliveryPlacesActivity.this));
        Common.controlViews(DeliveryPlacesActivity.this, Status.Views.loading);
        // Only the keyword goes through Uri.encode, and results are ranked by distance. For
        // example, position 30.1,31.2 with an empty keyword gives
        // location=30.1,31.2&keyword=&language=...
        String link = ApiClient.host("https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&keyword=" + Uri.encode(keyWord) + "&language=" + getPrefManger().getSettingLanguage() + "&rankby=distance&type=" + searchType + "&key=YOUR_PLACES_API_KEY");
        // Encodes any spaces still left in the URL, such as those coming from searchType or the
        // language setting, which are not URI-encoded.
        link = link.replace(" ", "%20");
        Repository.deliveryPlaces(link).enqueue(DeliveryPlacesActivity.this);
    }

    @Override
    public void success(Response<DeliveryResponseModel> response) {
        // Switches to the UI thread because the views are changed here, whatever thread the
        // callback runs on.
        runOnUiThread(() -> {
            // Status is compared case-insensitively. Any status other than ok or ZERO_RESULTS goes
            // through serverError to the error view.
            if (response.body().getStatus().equalsIgnoreCase("ok")) {
                results = response.body().getResults();
                DeliveryPlaceAdapter adapter = new DeliveryPlaceAdapter(results, currentLocation, this);
                rvPlaces.setAdapter(adapter);
                Common.controlViews(DeliveryPlacesActivity.this, Status.Views.view);
            } else if (response.body().getStatus().equalsIgnoreCase("ZERO_RESULTS")) {
                Common.controlViews(DeliveryPlacesActivity.this, Status.Views.empty);
            } else {
                // error
                serverError(null);
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        // Every failure except networkError shows the same error view; only networkError shows
        // offline.
        runOnUiThread(() -> Common.controlViews(DeliveryPlacesActivity.this, Status.Views.error));
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(DeliveryPlacesActivity.this, Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(DeliveryPlacesActivity.this, Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> Common.controlViews(DeliveryPlacesActivity.this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(DeliveryPlacesActivity.this, Status.Views.error));
    }

    @Override
    public void onDeliveryClicked(DeliveryComponentModel deliveryComponentModel) {
        // Coded as 1 for open now and 0 for closed. It becomes 2 when no opening hours are given,
        // and the user is told the place may be open or closed.
        int isOpen;
        if (deliveryComponentModel.getOpeningHours() == null) {
            isOpen = 2; // maybe open or close
            Toasty.info(DeliveryPlacesActivity.this, R.string.maybe_open_closed).show();
        } else {
            isOpen = (deliveryComponentModel.getOpeningHours().isOpenNow()) ? 1 : 0; // open or close
        }
        Intent intent = new Intent(this, DeliveryMapActivity.class);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("lat", deliveryComponentModel.getGeometry().getLocation().getLat());
        intent.putExtra("lng", deliveryComponentModel.getGeometry().getLocation().getLng());
        intent.putExtra("name", deliveryComponentModel.getName());
        intent.putExtra("address", deliveryComponentModel.getVicinity());
        // Request code 451 is matched in onActivityResult.
        startActivityForResult(intent, 451);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled DeliveryMapActivity leaves this screen as it
        // is.
        if (resultCode == Activity.RESULT_OK) {
            // result of DeliveryMapActivity
            if (requestCode == 451) {
                if (data != null) {
                    // Missing coordinates default to 0.
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    String address = data.getStringExtra("address");
                    String selectedPlacename = data.getStringExtra("name");

                    // In the new-order flow this activity stays on the back stack while
                    // PickLocationActivity receives the place plus the section and search extras.
                    if (isNewOrderSteps) {

                        // go to complete manually
                        Intent intent = new Intent(this, PickLocationActivity.class);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        intent.putExtra("address", address);
                        intent.putExtra("name", selectedPlacename);
                        intent.putExtra("sectionId", sectionId);
                        intent.putExtra("sectionType", sectionType);
                        intent.putExtra("searchType", searchType);
                        intent.putExtra("isNewOrderSteps", true);
                        startActivity(intent);

                    } else {

                        // Otherwise the chosen place is returned to whoever started this activity
                        // for a result, and this screen closes.
                        Intent output = new Intent();
                        output.putExtra("lat", lat);
                        output.putExtra("lng", lng);
                        output.putExtra("address", address);
                        output.putExtra("name", selectedPlacename);
                        setResult(Activity.RESULT_OK, output);
                        finish();

                    }
                }
            }
            // When the settings request returns OK, the location wait is started again.
            if (requestCode == GapiGialog.REQUEST_CHECK_SETTINGS) {
                checkLocationFirst();
            }
        }
    }
}
