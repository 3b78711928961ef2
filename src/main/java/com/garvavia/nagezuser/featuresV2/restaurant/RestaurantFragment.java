/*
 * Shows restaurants near a location, with a search box, a featured strip and a notification badge.
 * onCreate reads arguments that set the place type, section and order-flow values passed on later.
 * Once the view exists, the fragment waits for a location or reuses a kept one;
 * getRestaurantListFromService then fetches the lists, and updateUi builds both adapters. A tap
 * opens a details screen for nagez_places entries, or a map screen built from the place's Google
 * data otherwise. Results from the location picker and the map screen come back through
 * onActivityResult.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiGapiGialog;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiLocationLiveData;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.GapiGialog;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.LocationLiveData;
import com.garvavia.nagezuser.core.layers.MyPermission;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.RestaurantModel;
import com.garvavia.nagezuser.core.models.RestaurantResponseModel;
import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryComponentModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryMapActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.featuresV2.restaurantDetails.RestaurantDetailsActivity;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class RestaurantFragment extends BaseFragment implements RestaurantAdapter.OnMainRestaurantClicked, RestaurantFeatureAdapter.OnFeatureRestaurantClicked {
    @BindView(R.id.vpFeaturesRestaurant)
    RecyclerView rvFeaturesRestaurant;
    @BindView(R.id.rvRestaurant)
    RecyclerView rvRestaurant;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCurrentAddress)
    TextView tvCurrentAddress;
    @BindView(R.id.viewBudget)
    View viewBudget;
    /**
     * Null until the first fix or a picked location. Each fetch, the address header and the
     * details screen read it, so each of them runs only after it is set.
     */
    private Location currentLocation;
    /**
     * Stays -1 unless the arguments hold place_type; it goes to the details screen as placeId.
     */
    private int placeType = -1;
    private String searchType;
    /**
     * Unlike placeType, this field starts at 0. It becomes -1 only when arguments exist without
     * sectionId, and stays 0 when there are no arguments.
     */
    private int sectionId;
    private String sectionType;
    /**
     * Decides whether a place returned from the map screen is passed on to PickLocationActivity;
     * it is false when there are no arguments.
     */
    private boolean isNewOrderSteps;
    /**
     * Null until a response with places arrives, so text typed before the first load filters
     * nothing.
     */
    RestaurantAdapter adapter;


    @OnClick(R.id.viewNotification)
    void noti(View view) {
        // Visitor mode only shows a snackbar. Otherwise the badge and the stored count are cleared
        // before notifications open, so onResume finds 0 on return and keeps the badge hidden.
        if (getPrefManger().getIsVisitorMode()) {
            IntentsForActions.showSnackBar(view);
        } else {
            viewBudget.setVisibility(View.GONE);
            getPrefManger().setNotifiCount(0);
            goToNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customEventReceived(EventNotificationDots object) {
        viewBudget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = getPrefManger().getNotifiCount();
        Log.e("Count-->", "" + count);
        // The badge follows the stored count on each resume: 0 hides it, and any other value, such
        // as 3, shows it.
        if (count == 0) {
            viewBudget.setVisibility(View.GONE);
        } else {
            viewBudget.setVisibility(View.VISIBLE);

        }
    }

    void goToNotification() {
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default: placeType -1, sectionId 0, the strings
        // null, and isNewOrderSteps false.
        if (getArguments() != null) {
            placeType = getArguments().getInt("place_type", -1);
            searchType = getArguments().getString("searchType");
            sectionId = getArguments().getInt("sectionId", -1);
            sectionType = getArguments().getString("sectionType");
            isNewOrderSteps = getArguments().getBoolean("isNewOrderSteps", false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A helper is created on every start, chosen by whether HelperClass counts the device as a
        // Google phone; the object is not kept.
        if (HelperClass.isGooglePhone(getActivity()))
            new GapiGialog(getActivity());
        else
            new HuaweiGapiGialog(getActivity());
    }

    @OnClick(R.id.ivBack)
    public void onPressBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkLocationFirst();
        actions();
    }

    private void actions() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("ASD", "ASD  " + editable.toString());
                // Each change filters with the whole current text through a new Filter from the
                // adapter; for example, typing "pi" then "piz" runs two filters.
                if (adapter != null) adapter.getFilter().filter(editable.toString());
            }
        });
    }

    private void checkLocationFirst() {
        // loading is set before waiting for a location. A later response sets view on success,
        // offline on network errors, and error on other failures.
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        // A view made again for a location the fragment kept (back from the back stack) loads
        // that location at once, as no fix below would.
        if (currentLocation != null) {
            getRestaurantListFromService();
            return;
        }
        if (HelperClass.isGooglePhone(getActivity())) {
            new LocationLiveData(getActivity(), true).observe(getViewLifecycleOwner(), location -> {
                // Only the first non-null fix starts a load. Later updates are ignored, so the
                // list does not reload while the user moves. Picking a location manually reloads
                // too, and a view made again loads the kept one (above). The observer ends with
                // the fragment's view.
                if (currentLocation == null && location != null) {
                    currentLocation = location;
                    getRestaurantListFromService();
                }

            });
        } else {
            // Follows the same first-fix rule as the Google path; this live data is built with
            // false where that one uses true.
            new HuaweiLocationLiveData(getActivity(), false).observe(getViewLifecycleOwner(), location -> {
                if (currentLocation == null && location != null) {
                    currentLocation = location;
                    getRestaurantListFromService();
                }

            });
        }

    }

    private void changeLocationAddress() {
        // currentLocation must be set by the caller, since its latitude and longitude feed
        // Common.getAddress for the header text.
        String address = Common.getAddress(getContext(), currentLocation.getLatitude(), currentLocation.getLongitude());
        tvCurrentAddress.setText(address);
    }

    private void getRestaurantListFromService() {
        // Loading is shown again here because a picked location reloads while the list is already
        // on view; checkLocationFirst's earlier call covers the first wait.
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        changeLocationAddress();
        Repository.getRestaurantList(currentLocation.getLatitude(), currentLocation.getLongitude(), 1)
                .enqueue(new ServerHandler.MyCallback<ServerResponse<RestaurantResponseModel>>() {
                    @Override
                    public void success(Response<ServerResponse<RestaurantResponseModel>> response) {
                        // A fragment that left before the answer came has no activity, and the
                        // answer is dropped; the same holds in every callback below.
                        if (getActivity() == null) return;
                        // runOnUiThread runs the work on the UI thread, at once if already there,
                        // so views are touched only from that thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views update before the state switches to view.
                                updateUi(response.body().getData());
                                Common.controlViewsFrament(getRootView(), Status.Views.view);
                            }
                        });
                    }

                    @Override
                    public void unauthenticated(Response<?> response) {
                        // An unauthenticated answer goes to Common.unAuthorize and leaves the
                        // loading state on screen.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() ->
                                Common.unAuthorize(getContext())
                        );
                    }

                    @Override
                    public void clientError(Response<?> response) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() ->
                                Common.controlViewsFrament(getRootView(), Status.Views.error)
                        );
                    }

                    @Override
                    public void serverError(Response<?> response) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() ->
                                Common.controlViewsFrament(getRootView(), Status.Views.error)
                        );
                    }

                    @Override
                    public void networkError(IOException e) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() ->
                                Common.controlViewsFrament(getRootView(), Status.Views.offline)
                        );
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() ->
                                Common.controlViewsFrament(getRootView(), Status.Views.error)
                        );
                    }
                });
    }

    private void updateUi(RestaurantResponseModel mainModel) {
        // Each load makes a new adapter, which shows all places until the search text changes
        // again, even if etSearch still holds text. A null places list keeps the previous adapter.
        if (mainModel.getPlaces() != null && rvRestaurant != null) {
            rvRestaurant.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new RestaurantAdapter(mainModel.getPlaces(), this);
            rvRestaurant.setAdapter(adapter);
        }
        // Featured places get their own horizontal list; a null featured list leaves the strip's
        // previous adapter in place.
        if (mainModel.getFeatured() != null) {
            rvFeaturesRestaurant.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            RestaurantFeatureAdapter adapterFeatured = new RestaurantFeatureAdapter(mainModel.getFeatured(), this);
            rvFeaturesRestaurant.setAdapter(adapterFeatured);
        }

    }


    @Override
    public void onMainRestaurantClicked(RestaurantModel restaurant) {
        // Both lists use the same routing, so main and featured rows open the same screens.
        goToRestaurantDetails(restaurant);
    }

    @Override
    public void onFeatureRestaurantClicked(RestaurantModel restaurant) {
        goToRestaurantDetails(restaurant);
    }

    private void goToRestaurantDetails(RestaurantModel restaurant) {
        // Places whose type is nagez_places, in any letter case, open the details screen; any
        // other type goes to the Google place path.
        if (restaurant.getPlaceTypes().equalsIgnoreCase("nagez_places")) {
            Intent intent = new Intent(getActivity(), RestaurantDetailsActivity.class);
            intent.putExtra("branchId", restaurant.getBranchId());
            // placeId carries the fragment's placeType argument, not a value from the tapped
            // restaurant.
            intent.putExtra("placeId", placeType);
            // currentLocation is set by the time any row can be tapped, because the list loads
            // only after a location is known.
            intent.putExtra("fromLat", currentLocation.getLatitude());
            intent.putExtra("fromLng", currentLocation.getLongitude());
            intent.putExtra("sectionId", sectionId);
            intent.putExtra("sectionType", sectionType);
            intent.putExtra("distance", restaurant.getPlaceDistance());
            startActivity(intent);
        } else {
            goToGoogleRestaurant(restaurant);
        }
    }

    private void goToGoogleRestaurant(RestaurantModel restaurant) {
        DeliveryComponentModel model = restaurant.getGooglePlace();
        // Rows without Google place data do nothing on tap.
        if (model == null) return;
        // 2 = unknown opening hours, 1 = open now, 0 = closed
        int openState;
        if (model.getOpeningHours() == null) {
            openState = 2;
            Toasty.info(getActivity(), R.string.maybe_open_closed).show();
        } else {
            // For example, hours with isOpenNow true send 1, and false sends 0.
            openState = model.getOpeningHours().isOpenNow() ? 1 : 0;
        }
        Intent intent = new Intent(getActivity(), DeliveryMapActivity.class);
        intent.putExtra("isOpen", openState);
        intent.putExtra("lat", model.getGeometry().getLocation().getLat());
        intent.putExtra("lng", model.getGeometry().getLocation().getLng());
        intent.putExtra("name", model.getName());
        intent.putExtra("address", model.getVicinity());
        // Request code 451 brings the chosen place back to onActivityResult.
        startActivityForResult(intent, 451);
    }

    @OnClick(R.id.viewAddress)
    public void changeLocation() {
        // The picker opens only when requestPermission returns -1; any other result leaves the
        // location unchanged.
        int result = MyPermission.requestPermission(getActivity(), MyPermission.LOCATION);
        if (result == -1) {
            Intent intent = new Intent(getActivity(), PickLocationActivity.class);
            startActivityForResult(intent, 966);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or map screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 966 && data != null) {
                double lat = data.getDoubleExtra("lat", -1);
                double lng = data.getDoubleExtra("lng", -1);
                // A picked location replaces currentLocation outright. Because it is then
                // non-null, later fixes from the location observer still do not reload the list.
                currentLocation = new Location("gps");
                currentLocation.setLatitude(lat);
                currentLocation.setLongitude(lng);
                changeLocationAddress();
                getRestaurantListFromService();
            }
            if (requestCode == 451 && data != null) {
                double lat = data.getDoubleExtra("lat", 0);
                double lng = data.getDoubleExtra("lng", 0);
                String address = data.getStringExtra("address");
                String name = data.getStringExtra("name");
                // In the new-order flow, the place from the map screen, along with the section and
                // search values, goes on to PickLocationActivity flagged to stay in that flow.
                if (isNewOrderSteps) {
                    Intent intent = new Intent(getActivity(), PickLocationActivity.class);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("address", address);
                    intent.putExtra("name", name);
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("sectionType", sectionType);
                    intent.putExtra("searchType", searchType);
                    intent.putExtra("isNewOrderSteps", true);
                    startActivity(intent);

                }

            }
        }


    }

    @Override
    protected int layoutRes() {
        // Supplies this fragment's layout id to BaseFragment through this override.
        return R.layout.fragment_restaurant;
    }
}
