/*
 * Lets the user pick a point by moving a map, using Google Maps or Huawei Maps as
 * HelperClass.isGooglePhone decides for the layout, the map fragment and the location helpers.
 * Once a map is ready, selectLocation installs a camera-idle listener that copies the camera
 * centre into lat and lng and shows its address. A Places autocomplete search moves the camera the
 * same way. The confirm button then does one of three things, depending on the isNewOrderSteps and
 * isFromPlace extras: it returns lat and lng to the caller, opens a second PickLocationActivity
 * carrying this point as the start, or opens CreateOrderActivity with both points.
 */
package com.garvavia.nagezuser.features.locations;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiGapiGialog;
import com.garvavia.nagezuser.core.hauweiCore.HuaweiLocationLiveData;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.GapiGialog;
import com.garvavia.nagezuser.core.layers.LocationLiveData;
import com.garvavia.nagezuser.features.createOrder.CreateOrderActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huawei.hms.maps.HuaweiMap;

import java.util.Arrays;
import java.util.List;

public class PickLocationActivity extends BaseActivity {
    @BindView(R.id.tvLabel)
    TextView tvLabel;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.floatingCheck)
    FloatingActionButton floatingCheck;
    @BindView(R.id.viewGoogleMapContainer)
    View viewGoogleMapContainer;
    @BindView(R.id.viewHuaweiMapContainer)
    View viewHuaweiMapContainer;
    /**
     * Request code that onActivityResult matches to recognise the autocomplete result.
     */
    private int AUTO_COMP_REQ_CODE = 10;
    /**
     * lng and lat hold the last camera-idle target. Both stay -1 until the first idle event, and
     * seletedlocation tests lat against -1.
     */
    private double lng = -1;
    private double lat = -1;
    /**
     * Start point passed in as the "lat"/"lng" extras by an earlier pick. It is forwarded
     * unchanged to CreateOrderActivity as fromLat/fromLng; -1 means none was given.
     */
    private double fromLat = -1;
    private double fromLng = -1;
    /**
     * Both come from intent extras, and together they choose which screen seletedlocation opens.
     */
    private boolean isFromPlace, isNewOrderSteps;
    private int sectionId;
    private String searchType, sectionType, address, name;
    /**
     * At most one of mGoogleMap and mHuaweiMap is set, by the matching map-ready callback. Both
     * are null until the map loads, and selectLocation and onActivityResult branch on which one is
     * non-null.
     */
    private GoogleMap mGoogleMap;
    private List<Place.Field> fields;
    private HuaweiMap mHuaweiMap;

    @Override
    protected int layoutResource() {
        // The same check is repeated in onCreate and onStart. The layout chosen here must contain
        // the fragment (mapGoogle or mapHuawei) that onCreate looks up.
        if (HelperClass.isGooglePhone(this)) {
            return R.layout.activity_pic_location;
        } else {
            return R.layout.activity_pic_location_huawie;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HelperClass.isGooglePhone(this)) {

            viewGoogleMapContainer.setVisibility(View.VISIBLE);
            // getMapAsync hands over the map later, so mGoogleMap stays null until
            // onMapReadyWithGoogle runs.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapGoogle);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    onMapReadyWithGoogle(googleMap);


                }
            });
        } else {
            viewHuaweiMapContainer.setVisibility(View.VISIBLE);
            com.huawei.hms.maps.SupportMapFragment mapFragment = (com.huawei.hms.maps.SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapHuawei);
            mapFragment.getMapAsync(new com.huawei.hms.maps.OnMapReadyCallback() {
                @Override
                public void onMapReady(HuaweiMap huaweiMap) {
                    onMapReadyWithHuawei(huaweiMap);
                }
            });
        }

        // These extras are read after the map request, but neither map-ready path uses them.
        isFromPlace = getIntent().getBooleanExtra("isFromPlace", false);
        sectionId = getIntent().getIntExtra("sectionId", -1);
        sectionType = getIntent().getStringExtra("sectionType");
        searchType = getIntent().getStringExtra("searchType");
        isNewOrderSteps = getIntent().getBooleanExtra("isNewOrderSteps", false);
        fromLat = getIntent().getDoubleExtra("lat", -1);
        fromLng = getIntent().getDoubleExtra("lng", -1);
        address = getIntent().getStringExtra("address");
        name = getIntent().getStringExtra("name");


        // Skips initialization when Places was already initialized earlier in the process.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), getString(R.string.google_maps_key));
        }
        // The only fields the autocomplete result is asked for. onActivityResult moves the map
        // with LAT_LNG and shows ADDRESS in the search box.
        fields = Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS);

        // Otherwise the label keeps the text from the layout.
        if (isFromPlace) {
            tvLabel.setText(R.string.select_from_place);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (HelperClass.isGooglePhone(this)) {
            // Only the constructor's work is wanted; the instance is discarded. Its settings
            // result, REQUEST_CHECK_SETTINGS, is handled in onActivityResult.
            new GapiGialog(this);

        } else {
            new HuaweiGapiGialog(this);
        }
    }

    @OnClick(R.id.etSearch)
    void startSearching() {

        // OVERLAY mode shows the search over this screen. The chosen place returns to
        // onActivityResult under AUTO_COMP_REQ_CODE with only the listed fields.
        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this);
        startActivityForResult(intent, AUTO_COMP_REQ_CODE);
    }

    /**
     * Without any location permission this sets the camera-idle listener and returns, so the
     * user still picks a point by panning or searching, without the own-location layer.
     */
    public void onMapReadyWithGoogle(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            selectLocation();
            return;
        }
        // Reached only when fine or coarse location permission is granted, which
        // setMyLocationEnabled needs.
        mGoogleMap.setMyLocationEnabled(true);
        if (HelperClass.isGooglePhone(this)) {
            // Each location update moves the camera to the user and animates to zoom 15. The
            // camera-idle event that follows fills lat, lng and the address just like a manual
            // pan.
            new LocationLiveData(this, false).observe(this, location -> {
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                    CameraPosition camPos = new CameraPosition.Builder().
                            target(latLng).zoom(15).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
                }

            });
        }
        // Runs right after the observer is registered. The idle listener, not the location
        // callback, is what records the point.
        selectLocation();
    }

    /**
     * Huawei counterpart of onMapReadyWithGoogle with the same permission fallback. Location comes
     * from HuaweiLocationLiveData, and the camera calls use the HMS model classes.
     */
    public void onMapReadyWithHuawei(HuaweiMap huaweiMap) {
        mHuaweiMap = huaweiMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            selectLocation();
            return;
        }
        mHuaweiMap.setMyLocationEnabled(true);

        new HuaweiLocationLiveData(this, false).observe(this, location -> {
            if (location != null) {
                com.huawei.hms.maps.model.LatLng latLng =
                        new com.huawei.hms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
                mHuaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(latLng));
                mHuaweiMap.getUiSettings().setMapToolbarEnabled(false);
                com.huawei.hms.maps.model.CameraPosition camPos = new com.huawei.hms.maps.model.CameraPosition.Builder().
                        target(latLng).zoom(15).build();
                mHuaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(camPos));
            }

        });


        selectLocation();
    }

    /**
     * Registers a camera-idle listener on whichever map is present, checking Google first. Each
     * idle event overwrites lat and lng with the camera centre and reverse-geocodes it into
     * tvLocation through Common.getAddress. The saved point is therefore the map centre at the
     * last stop.
     */
    private void selectLocation() {
        if (mGoogleMap!=null){
            mGoogleMap.setOnCameraIdleListener(() -> {
                LatLng latLng = mGoogleMap.getCameraPosition().target;
                lat = latLng.latitude;
                lng = latLng.longitude;
                Log.e("loca", "-->" + lat + "-->" + lng);
                tvLocation.setText(Common.getAddress(this, lat, lng));


            });
        }else if (mHuaweiMap!=null){
            mHuaweiMap.setOnCameraIdleListener(() -> {
                com.huawei.hms.maps.model.LatLng latLng = mHuaweiMap.getCameraPosition().target;
                lat = latLng.latitude;
                lng = latLng.longitude;
                Log.e("loca", "-->" + lat + "-->" + lng);
                tvLocation.setText(Common.getAddress(this, lat, lng));


            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful autocomplete result is handled; a cancelled search leaves the map
        // unchanged.
        if (requestCode == AUTO_COMP_REQ_CODE && resultCode == RESULT_OK) {
            if (mGoogleMap!=null){
                Place place = Autocomplete.getPlaceFromIntent(data);
                etSearch.setText(place.getAddress());
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
                mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                // Without permission this returns after moveCamera, skipping only the my-location
                // layer and the zoom-15 animation. The move itself still fires the idle listener
                // and records the point.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mGoogleMap.setMyLocationEnabled(true);
                CameraPosition camPos = new CameraPosition.Builder().
                        target(place.getLatLng()).zoom(15).build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
            }else if (mHuaweiMap!=null){
                // Places always returns a Google LatLng, so it is copied into the HMS LatLng type
                // before the Huawei camera is moved.
                Place place = Autocomplete.getPlaceFromIntent(data);
                com.huawei.hms.maps.model.LatLng latLng =
                        new com.huawei.hms.maps.model.LatLng(place.getLatLng().latitude,place.getLatLng().longitude);

                etSearch.setText(place.getAddress());
                mHuaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(latLng));
                mHuaweiMap.getUiSettings().setMapToolbarEnabled(false);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mHuaweiMap.setMyLocationEnabled(true);
                com.huawei.hms.maps.model.CameraPosition camPos = new com.huawei.hms.maps.model.CameraPosition.Builder().
                        target(latLng).zoom(15).build();
                mHuaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(camPos));
            }

        }
        // Checked independently of the autocomplete branch: the result of the location-settings
        // request raised by GapiGialog, where success is only logged.
        if (requestCode == GapiGialog.REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                Log.e("PASSWRD", "PASSWORD");
            }
        }
    }

    @OnClick(R.id.floatingCheck)
    void seletedlocation() {
        // Only lat is tested; -1 means no camera-idle event has happened yet.
        if (lat == -1) {
            Toast.makeText(this, R.string.select_location_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isNewOrderSteps) {
            // First step of a new order: this point becomes the start. It is sent as "lat"/"lng",
            // so the next PickLocationActivity stores it in fromLat/fromLng. That instance gets no
            // isFromPlace extra, so its confirm goes to CreateOrderActivity.
            if (isFromPlace) {
                Intent intent = new Intent(this, PickLocationActivity.class);
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("sectionType", sectionType);
                intent.putExtra("searchType", searchType);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("isNewOrderSteps", isNewOrderSteps);
                startActivity(intent);
            } else {
                // Second step: this point is the destination (toLat/toLng), the start comes from
                // fromLat/fromLng, and address and name pass through unchanged.
                Intent intent = new Intent(this, CreateOrderActivity.class);
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("sectionType", sectionType);
                intent.putExtra("searchType", searchType);
                intent.putExtra("toLat", lat);
                intent.putExtra("toLng", lng);
                intent.putExtra("fromLat", fromLat);
                intent.putExtra("fromLng", fromLng);
                intent.putExtra("address", address);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        } else {
            // Used as a picker for another screen: the point goes back through setResult with
            // RESULT_OK, and this screen finishes.
            Intent intent = new Intent();
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
