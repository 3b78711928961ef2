/*
 * Picks the Google or Huawei map layout by HelperClass.isGooglePhone and, once that map is ready,
 * listens to the order's node in the Realtime Database. Each value that maps to a LatLng goes to
 * showDriver, which creates one marker for the first value and moves it afterwards, then animates
 * the camera there. The listener is removed in onDestroy.
 */
package com.garvavia.nagezuser.features.tracking;

import android.os.Bundle;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.huawei.hms.maps.HuaweiMap;

/**
 * The driver of an order (extra "orderId") on the map: each position written to the Realtime
 * Database at tracking/<orderId> puts the driver's marker there and centres the map on it.
 */
public class TrackingActivity extends BaseActivity {

    private DatabaseReference reference;
    /**
     * Only the map matching the layout is set; the other map and its marker stay null, which is
     * how showDriver tells the two apart.
     */
    private GoogleMap googleMap;
    private HuaweiMap huaweiMap;
    private Marker googleMarker;
    private com.huawei.hms.maps.model.Marker huaweiMarker;

    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            LatLng value = snapshot.getValue(LatLng.class);
            // getValue returns null when the node holds no data, for example before the driver's
            // first position, and nothing is drawn then.
            if (value != null)
                showDriver(value.getLatitude(), value.getLongitude());
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Override
    protected int layoutResource() {
        // onCreate repeats this check to look up mapGoogle or mapHuawei, so the two checks must
        // agree.
        return HelperClass.isGooglePhone(this) ? R.layout.activity_tracking : R.layout.activity_tracking_huawie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.track_driver);
        reference = FirebaseDatabase.getInstance().getReference("tracking")
                .child(String.valueOf(getIntent().getIntExtra("orderId", -1)));
        // Positions are listened to once the map is there to show them.
        if (HelperClass.isGooglePhone(this)) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapGoogle)).getMapAsync(map -> {
                googleMap = map;
                reference.addValueEventListener(listener);
            });
        } else {
            ((com.huawei.hms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHuawei)).getMapAsync(map -> {
                huaweiMap = map;
                reference.addValueEventListener(listener);
            });
        }
    }

    private void showDriver(double lat, double lng) {
        if (googleMap != null) {
            com.google.android.gms.maps.model.LatLng point = new com.google.android.gms.maps.model.LatLng(lat, lng);
            // The marker is created only for the first position and later ones move it, so there
            // is never more than one driver marker.
            if (googleMarker == null)
                googleMarker = googleMap.addMarker(new MarkerOptions().position(point));
            else
                googleMarker.setPosition(point);
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point));
        } else {
            com.huawei.hms.maps.model.LatLng point = new com.huawei.hms.maps.model.LatLng(lat, lng);
            if (huaweiMarker == null)
                huaweiMarker = huaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(point));
            else
                huaweiMarker.setPosition(point);
            huaweiMap.animateCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLng(point));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops database callbacks from reaching a destroyed activity's map.
        reference.removeEventListener(listener);
    }
}
