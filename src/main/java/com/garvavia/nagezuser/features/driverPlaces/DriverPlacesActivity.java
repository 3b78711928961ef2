/*
 * Shows a trip's pickup point, destination and, when given, the driver's position on a Google or
 * Huawei map chosen by the device, with address labels and road distances in kilometres. onCreate
 * reads the trip from intent extras, then initMap loads one map backend asynchronously and shows
 * the driver avatar. When that map is ready and a location permission is held, initLogic adds
 * markers and starts distance requests, and initMarkersAndPlaces then fits the camera to those
 * markers. With isTracking set, positions under the Firebase node tracking/<id> then move the
 * driver marker live. Only one of the two map handles is ever set, so each marker and camera
 * helper branches on which one is non-null.
 */
package com.garvavia.nagezuser.features.driverPlaces;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.MarkersHelper;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.googleMatrix.MatrixResponseModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.huawei.hms.maps.HuaweiMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DriverPlacesActivity extends BaseActivity {
    @BindView(R.id.viewGoogleMapContainer)
    View viewGoogleMapContainer;
    @BindView(R.id.viewHuaweiMapContainer)
    View viewHuaweiMapContainer;
    /**
     * Set by the ready callback of the backend initMap chose; it stays null on the other backend,
     * which is how the helpers below pick their branch.
     */
    private GoogleMap mGoogleMap;
    private HuaweiMap mHuaweiMap;
    @BindView(R.id.viewMakersFrom)
    View viewMakersFrom;
    @BindView(R.id.viewMakersTo)
    View viewMakersTo;
    @BindView(R.id.viewMakersYou)
    View viewMakersYou;
    /**
     * Filled by initLogic and read once by initMarkersAndPlaces to build camera bounds, so markers
     * must be added before the bounds are built; markers made later by createMarker are not added.
     */
    List<Marker> markerGoogleList = new ArrayList<>();
    List<com.huawei.hms.maps.model.Marker> markerHuaweiList = new ArrayList<>();
    @BindView(R.id.tvFromAddress)
    TextView tvFromAddress;
    @BindView(R.id.tvToAddress)
    TextView tvToAddress;
    @BindView(R.id.tvMyAddress)
    TextView tvMyAddress;
    @BindView(R.id.tvDistanceOne)
    TextView tvDistanceOne;
    @BindView(R.id.tvDistanceTwo)
    TextView tvDistanceTwo;

    @BindView(R.id.ivDriverImage)
    ImageView ivDriverImage;

    /**
     * Missing extras default to -1; only fromLat is compared with -1 later, as the sign that the
     * trip has no pickup point.
     */
    private double fromLat, fromLng, toLat, toLng;
    /**
     * The driver position arrives as text; null or empty means no driver marker, and any other
     * value is parsed with Double.parseDouble at each use, so non-numeric text throws
     * NumberFormatException.
     */
    private String currentLat, currentLng, driverAvatar;
    private int id;
    private String sectionType;
    /**
     * distanceOne holds driver-to-pickup km; distanceTwo holds km to the destination, from the
     * pickup or from the driver, and only one of those two requests runs per screen.
     */
    float distanceOne = 0f;
    float distanceTwo = 0f;
    private boolean isResendOffer, isFirstTime,isTracking;
    private String userName;


    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Points at tracking/<id>; the listener is kept so onDestroy can detach it.
     */
    DatabaseReference trackingRef;
    private ValueEventListener trackingListener;




    /**
     * The driver marker, made either by getAddressAndPutMarkerForDriver or by createMarker on the
     * first tracking value; once set, later tracking values only move it.
     */
    private Marker myGoogleMarker;
    private com.huawei.hms.maps.model.Marker myHuaweiMarker;

    @Override
    protected int layoutResource() {
        // initMap repeats this same isGooglePhone test, so the layout picked here must hold the
        // container and fragment ids that initMap looks up for that backend.
        return HelperClass.isGooglePhone(this) ? R.layout.activity_driver_places : R.layout.activity_driver_places_huawie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.places);

        // A trip without a pickup point is expected to leave out fromLat, which then reads as -1.
        fromLat = getIntent().getDoubleExtra("fromLat", -1);
        fromLng = getIntent().getDoubleExtra("fromLng", -1);
        toLat = getIntent().getDoubleExtra("toLat", -1);
        toLng = getIntent().getDoubleExtra("toLng", -1);
        currentLat = getIntent().getStringExtra("currentLat");
        currentLng = getIntent().getStringExtra("currentLng");
        driverAvatar = getIntent().getStringExtra("avatar");
        Log.e("driverAvatar","** "+driverAvatar);
        // A missing id gives -1, so the Firebase path becomes tracking/-1; for id 42 it is
        // tracking/42.
        id = getIntent().getIntExtra("id", -1);
        sectionType = getIntent().getStringExtra("sectionType");
        userName = getIntent().getStringExtra("userName");
        isResendOffer = getIntent().getBooleanExtra("isResendOffer", false);
        isFirstTime = getIntent().getBooleanExtra("isFirstTime", true);
        isTracking = getIntent().getBooleanExtra("isTracking", false);

        trackingRef = database.getReference("tracking").child(String.valueOf(id));


        // The pickup legend is hidden before any map exists; initLogic hides it again with GONE in
        // the driver-only case.
        if(fromLat==-1){
            viewMakersFrom.setVisibility(View.INVISIBLE);
        }

        initMap();

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracking listener holds this screen, so it ends with it.
        if (trackingListener != null)
            trackingRef.removeEventListener(trackingListener);
    }





    /**
     * Starts asynchronous loading of one map backend; markers, distances and camera wait for its
     * ready callback, while the avatar is set at once.
     */
    private void initMap() {
        if (HelperClass.isGooglePhone(this)) {
            viewGoogleMapContainer.setVisibility(View.VISIBLE);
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
            com.huawei.hms.maps.SupportMapFragment myMapFragment = (com.huawei.hms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHuawei);
            myMapFragment.getMapAsync(new com.huawei.hms.maps.OnMapReadyCallback() {
                @Override
                public void onMapReady(HuaweiMap huaweiMap) {
                    onMapReadyWithHuawei(huaweiMap);
                }
            });
        }

        // The avatar string goes first through MarkersHelper.bas64ToImage; only when that returns
        // null is the same string handed to PicassoClass.setImage.
        Bitmap bitmap = MarkersHelper.bas64ToImage(driverAvatar);
        if(bitmap !=null){
            ivDriverImage.setImageBitmap(bitmap);
        }else {
            PicassoClass.setImage(driverAvatar,ivDriverImage);

        }

    }

    /**
     * Keeps the map, then returns early if neither fine nor coarse location is granted, which
     * skips markers, distances, camera fit and tracking; no permission request is made here.
     * initLogic must run before initMarkersAndPlaces because the bounds are built from the markers
     * it adds.
     */
    @SuppressLint("MissingPermission")
    public void onMapReadyWithGoogle(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The early return needs both permissions denied; either one alone is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        initLogic();
        initMarkersAndPlaces();
    }

    /**
     * Same steps as onMapReadyWithGoogle for the Huawei backend.
     */
    @SuppressLint("MissingPermission")
    public void onMapReadyWithHuawei(HuaweiMap huaweiMap) {
        mHuaweiMap = huaweiMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mHuaweiMap.setMyLocationEnabled(true);
        initLogic();
        initMarkersAndPlaces();
    }


    /**
     * Fills tvMyAddress from the driver position and adds a marker whose icon
     * MarkersHelper.getMeMarker draws from isTracking and the avatar; storing it in myGoogleMarker
     * or myHuaweiMarker makes later tracking values move this marker instead of adding one.
     */
    private void getAddressAndPutMarkerForDriver() {
        Common.getAddressForView(this, Double.parseDouble(currentLat), Double.parseDouble(currentLng), tvMyAddress);

        if (mGoogleMap != null) {
            myGoogleMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)))
                    .icon(BitmapDescriptorFactory.fromBitmap(MarkersHelper.getMeMarker(this,isTracking,driverAvatar))));
            markerGoogleList.add(myGoogleMarker);
        } else if (mHuaweiMap != null) {
            myHuaweiMarker = mHuaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                    .position(new com.huawei.hms.maps.model.LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)))

                    .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(MarkersHelper.getMeMarker(this,isTracking,driverAvatar))));
            markerHuaweiList.add(myHuaweiMarker);
        }
    }

    /**
     * Fills tvFromAddress and adds the pickup marker to the active backend's list so it counts
     * toward the camera bounds.
     */
    private void getAddressAndPutMarkerForFromPlaces() {
        Common.getAddressForView(this, fromLat, fromLng, tvFromAddress);
        if (mGoogleMap != null) {
            Marker fromMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(fromLat, fromLng)).icon(BitmapDescriptorFactory.fromBitmap(MarkersHelper.getFromMarker(this))));
            markerGoogleList.add(fromMarker);
        } else if (mHuaweiMap != null) {
            com.huawei.hms.maps.model.Marker fromMarkerHuawie = mHuaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(new com.huawei.hms.maps.model.LatLng(fromLat, fromLng)).icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(MarkersHelper.getFromMarker(this))));
            markerHuaweiList.add(fromMarkerHuawie);

        }
    }

    /**
     * Fills tvToAddress and adds the destination marker; each initLogic case calls this, so the
     * bounds list is never empty.
     */
    private void getAddressAndPutMarkerForToPlaces() {
        Common.getAddressForView(this, toLat, toLng, tvToAddress);
        if (mGoogleMap != null) {
            Marker toMarker = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(toLat, toLng)).icon(BitmapDescriptorFactory.fromBitmap(MarkersHelper.getToMarker(this))));
            markerGoogleList.add(toMarker);
        } else if (mHuaweiMap != null) {
            com.huawei.hms.maps.model.Marker toMarkerHuawei = mHuaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(new com.huawei.hms.maps.model.LatLng(toLat, toLng)).icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(MarkersHelper.getToMarker(this))));
            markerHuaweiList.add(toMarkerHuawei);
        }
    }

    /**
     * Picks one of four cases from whether the driver position and the pickup point are known,
     * then adds markers, hides unused legends and labels, and starts distance requests. For
     * example, currentLat "30.1" with fromLat -1 gives driver and destination markers and a single
     * driver-to-destination request that fills tvDistanceTwo.
     */
    private void initLogic() {
        if (currentLat == null || currentLat.isEmpty()) {
            // No driver location: show only the trip places

            if (fromLat != -1) {
                getAddressAndPutMarkerForFromPlaces();
                getAddressAndPutMarkerForToPlaces();
                // With no driver there is no driver legend and no driver-to-pickup distance, so
                // tvDistanceOne is hidden and only tvDistanceTwo gets the pickup-to-destination
                // km.
                viewMakersYou.setVisibility(View.GONE);
                calculateDistanceFromTo();
                tvDistanceOne.setVisibility(View.GONE);
            } else {
                // Only the destination is known
                getAddressAndPutMarkerForToPlaces();
                // Only the destination marker exists here, so no distance request is made and both
                // distance labels end up hidden or unused.
                viewMakersYou.setVisibility(View.GONE);
                viewMakersFrom.setVisibility(View.GONE);
                tvDistanceTwo.setVisibility(View.GONE);
            }
        } else {
            // Driver position known: the driver marker is added first, then the trip places.
            if (fromLat != -1) {
                getAddressAndPutMarkerForDriver();
                getAddressAndPutMarkerForFromPlaces();
                getAddressAndPutMarkerForToPlaces();
                // Two requests run at once; each writes its own field and label, so the order of
                // their replies does not matter.
                calculateDistanceDriverFrom();
                calculateDistanceFromTo();
            } else {
                getAddressAndPutMarkerForDriver();
                getAddressAndPutMarkerForToPlaces();
                viewMakersFrom.setVisibility(View.GONE);
                // With no pickup point the one distance is measured from driver to destination and
                // lands in tvDistanceTwo.
                calculateDistanceDriverTo();

            }
        }

    }

    /**
     * Builds the camera update now from the markers initLogic added, applies it only once the map
     * has loaded, and starts live tracking at that point if isTracking is set.
     */
    private void initMarkersAndPlaces() {

        if (mGoogleMap != null) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (Marker marker : markerGoogleList) {
                boundsBuilder.include(marker.getPosition());
            }

            // Bounds around all current markers with 50 pixels of padding; with a single marker
            // the bounds collapse to that one point.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);


            // The Google Maps API needs the map laid out before a bounds-based camera move, so the
            // move waits for the loaded callback; tracking starts after the fit so its zoom-15
            // camera moves come later.
            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mGoogleMap.moveCamera(cu);
                    if(isTracking){
                        startTrackingLogic();
                    }

                }
            });
            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // A tap on any marker passes its coordinates as strings to
                    // IntentsForActions.openMap.
                    IntentsForActions.openMap(DriverPlacesActivity.this, String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude));

                    // Returning false lets the map's default marker-tap behaviour run as well.
                    return false;
                }
            });
        } else if (mHuaweiMap != null) {
            // Huawei mirror of the Google branch: same bounds, padding, load wait, tracking start
            // and tap handling.
            com.huawei.hms.maps.model.LatLngBounds.Builder boundsBuilder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
            for (com.huawei.hms.maps.model.Marker marker : markerHuaweiList) {
                boundsBuilder.include(marker.getPosition());
            }

            com.huawei.hms.maps.CameraUpdate cu = com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);


            mHuaweiMap.setOnMapLoadedCallback(new HuaweiMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mHuaweiMap.moveCamera(cu);
                    if(isTracking){
                        startTrackingLogic();
                    }
                }
            });
            mHuaweiMap.setOnMarkerClickListener(new HuaweiMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
                    IntentsForActions.openMap(DriverPlacesActivity.this, String.valueOf(marker.getPosition().latitude), String.valueOf(marker.getPosition().longitude));

                    return false;
                }
            });
        }

    }


    /**
     * Asks Repository.getDistanceTwoPoints for the road distance from the driver to the
     * destination and shows it in km.
     */
    private void calculateDistanceDriverTo() {

        Repository.getDistanceTwoPoints(Double.parseDouble(currentLat), Double.parseDouble(currentLng), toLat
                , toLng).enqueue(new ServerHandler.MyCallback<MatrixResponseModel>() {
            @Override
            public void success(Response<MatrixResponseModel> response) {
                // UI updates are pushed to the main thread whichever thread success runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any missing body, row, element or distance throws inside this block and
                        // is swallowed, leaving the label as it was.
                        try {
                            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                                // The first row's first element is read and treated as metres:
                                // 12345 becomes 12.345, shown as "12.345" followed by the km
                                // string.
                                int distance = response.body().getRows().get(0).getElements().get(0).getDistance().getValue();

                                distanceTwo = distance / 1000f;
                                tvDistanceTwo.setText(distanceTwo + " " + getString(R.string.km));


                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }

            // None of the failure callbacks does anything, so on any error the distance label
            // keeps its layout text.
            @Override
            public void clientError(Response<?> response) {

            }

            @Override
            public void networkError(IOException e) {

            }

            @Override
            public void serverError(Response<?> response) {

            }

            @Override
            public void unauthenticated(Response<?> response) {

            }

            @Override
            public void unexpectedError(Throwable t) {

            }
        });
    }

    /**
     * Same request and parsing as calculateDistanceDriverTo, but to the pickup point, with the
     * result in distanceOne and tvDistanceOne.
     */
    private void calculateDistanceDriverFrom() {

        Repository.getDistanceTwoPoints(Double.parseDouble(currentLat), Double.parseDouble(currentLng), fromLat
                , fromLng).enqueue(new ServerHandler.MyCallback<MatrixResponseModel>() {
            @Override
            public void success(Response<MatrixResponseModel> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                                int distance = response.body().getRows().get(0).getElements().get(0).getDistance().getValue();

                                distanceOne = distance / 1000f;
                                tvDistanceOne.setText(distanceOne + " " + getString(R.string.km));


                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }

            @Override
            public void clientError(Response<?> response) {

            }

            @Override
            public void networkError(IOException e) {

            }

            @Override
            public void serverError(Response<?> response) {

            }

            @Override
            public void unauthenticated(Response<?> response) {

            }

            @Override
            public void unexpectedError(Throwable t) {

            }
        });
    }


    /**
     * Same request and parsing again, from pickup to destination, into distanceTwo and
     * tvDistanceTwo.
     */
    private void calculateDistanceFromTo() {
        Repository.getDistanceTwoPoints(fromLat, fromLng, toLat
                , toLng).enqueue(new ServerHandler.MyCallback<MatrixResponseModel>() {
            @Override
            public void success(Response<MatrixResponseModel> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("OK".equalsIgnoreCase(response.body().getStatus())) {
                                int distance = response.body().getRows().get(0).getElements().get(0).getDistance().getValue();

                                distanceTwo = distance / 1000f;
                                tvDistanceTwo.setText(distanceTwo + " " + getString(R.string.km));


                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }

            @Override
            public void clientError(Response<?> response) {

            }

            @Override
            public void networkError(IOException e) {

            }

            @Override
            public void serverError(Response<?> response) {

            }

            @Override
            public void unauthenticated(Response<?> response) {

            }

            @Override
            public void unexpectedError(Throwable t) {

            }
        });
    }


    /**
     * Needs the driver marker to exist, which startTrackingLogic checks first; it slides the
     * marker to the new point over 500 ms, leaves it visible, and centres the camera there at zoom
     * 15.
     */
    private void moveMarker(com.garvavia.nagezuser.features.tracking.LatLng value) {
        if (mGoogleMap != null) {
            LatLng latLng = new LatLng(value.getLatitude(),value.getLongitude());
            animateGoogleMarker(myGoogleMarker, latLng, false);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(15)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else if (mHuaweiMap != null) {
            com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(value.getLatitude(),value.getLongitude());

            animateHuaweiMarker(myHuaweiMarker, latLng, false);

            com.huawei.hms.maps.model.CameraPosition cameraPosition = new com.huawei.hms.maps.model.CameraPosition.Builder()
                    .target(latLng)
                    .zoom(15)
                    .build();
            mHuaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));

        }
    }

    /**
     * Used for the first tracking value when no driver marker exists yet; the new marker has no
     * icon set, so it uses the map's default pin, and it is stored so later values move it.
     */
    private void createMarker(com.garvavia.nagezuser.features.tracking.LatLng value) {
        if(value ==null){
            return;
        }
        if (mGoogleMap != null) {
            LatLng latLng = new LatLng(value.getLatitude(), value.getLongitude());
            MarkerOptions options = new MarkerOptions();
            options.position(latLng);

            myGoogleMarker = mGoogleMap.addMarker(options);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(15)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else if (mHuaweiMap != null) {
            com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(value.getLatitude(), value.getLongitude());
            com.huawei.hms.maps.model.MarkerOptions options = new com.huawei.hms.maps.model.MarkerOptions();
            options.position(latLng);
            myHuaweiMarker = mHuaweiMap.addMarker(options);

            com.huawei.hms.maps.model.CameraPosition cameraPosition = new com.huawei.hms.maps.model.CameraPosition.Builder()
                    .target(latLng)
                    .zoom(15)
                    .build();
            mHuaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));

        }
    }


    /**
     * Moves the marker by linear steps from its current position to toPosition, redrawing about
     * every 16 ms until 500 ms have passed. The Handler is bound to the calling thread's looper,
     * so every frame runs on that thread.
     */
    public void animateGoogleMarker(final Marker marker, final LatLng toPosition,
                                    final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mGoogleMap.getProjection();
        // The start point is the marker's position sent through the map projection to a screen
        // point and back.
        LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));

        final Interpolator interpolator = new LinearInterpolator();
        final long duration = 500;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Linear progress over 500 ms: at 250 ms elapsed t is 0.5, so the marker sits
                // halfway between start and target; a late last frame stops at the target.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                // Latitude and longitude are blended separately in degrees: with start latitude
                // 30.0, target 30.1 and t 0.25 the marker is at 30.025.
                double lng = t * toPosition.longitude + (1.0f - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1.0f - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    // Visibility is set only once the last frame has placed the marker on the
                    // target.
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Huawei mirror of animateGoogleMarker, with the same 500 ms duration and 16 ms frame delay.
     */
    public void animateHuaweiMarker(final com.huawei.hms.maps.model.Marker marker, final com.huawei.hms.maps.model.LatLng toPosition,
                                    final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        com.huawei.hms.maps.Projection proj = mHuaweiMap.getProjection();
        com.huawei.hms.maps.model.LatLng startLatLng = proj.fromScreenLocation(proj.toScreenLocation(marker.getPosition()));

        final Interpolator interpolator = new LinearInterpolator();
        final long duration = 500;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // Elapsed time is capped at the duration, so t stops at 1 and the loop ends on the
                // next check.
                float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                double lng = t * toPosition.longitude + (1.0f - t) * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1.0f - t) * startLatLng.latitude;
                marker.setPosition(new com.huawei.hms.maps.model.LatLng(lat, lng));

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }


    /**
     * Attaches a persistent value listener to tracking/<id> and keeps it for removal in onDestroy;
     * it runs only from the map-loaded callback when isTracking is set.
     */
    private void startTrackingLogic() {

        trackingListener = trackingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing node gives a null value.
                com.garvavia.nagezuser.features.tracking.LatLng value = snapshot.getValue(com.garvavia.nagezuser.features.tracking.LatLng.class);
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                Log.e("Value From FireBase", "->" + value);
                // Update the driver marker position; a removed position leaves the marker where it is
                if (value == null) {
                    return;
                }
                // Checks the driver marker of the active backend. If initLogic already placed one
                // from currentLat, the first value moves it; if not, the first value creates it
                // and later values move it.
                if ((mGoogleMap != null ? myGoogleMarker : myHuaweiMarker) == null) {
                    // First Time
                    createMarker(value);
                } else {
                    //2nd Time
                    moveMarker(value);
                }


            }

            // Nothing is done on failure; the marker stays at its last position and no more
            // updates arrive.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
            }
        });

    }


}
