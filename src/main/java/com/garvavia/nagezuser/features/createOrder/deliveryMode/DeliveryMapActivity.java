/*
 * Reads one place's coordinates, name, address and open flag from the Intent and shows the text.
 * It puts a map fragment into viewMap; the fragment's async callback drops the from-marker on the
 * place and centres the camera on it. HelperClass.isGooglePhone picks the map library, and the
 * same result decides both which fragment is made and how it is cast. Confirming sends the four
 * values back unchanged and closes the screen.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.hauweiCore.HelperClass;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.MarkersHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one place on the map (Google or Huawei, as the device has) with its name, address and
 * whether it is open. Extras: "isOpen" (1 open now, 0 closed, 2 unknown), "lat", "lng", "name",
 * "address". Confirming returns RESULT_OK with the place's "lat", "lng", "address" and "name".
 */
public class DeliveryMapActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvOpenState)
    TextView tvOpenState;

    private double lat, lng;
    private String name, address;

    @Override
    protected int layoutResource() {
        return R.layout.activity_delivery_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.order_detect_place);
        // A missing isOpen extra defaults to 2, which shows the maybe-open text.
        int isOpen = getIntent().getIntExtra("isOpen", 2);
        // Missing coordinates default to 0, 0.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");

        tvName.setText(name);
        tvAddress.setText(address);
        // 1 gives open now and 0 closed now; any other value, 2 included, gives the maybe-open
        // text.
        tvOpenState.setText(isOpen == 1 ? R.string.open_now : isOpen == 0 ? R.string.closed_now : R.string.maybe_open_closed);
        showPlaceOnMap();
    }

    /** The map fragment of the device's kind goes into viewMap once; its map centres on the place with a marker. */
    private void showPlaceOnMap() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewMap);
        boolean google = HelperClass.isGooglePhone(this);
        // A fragment already in viewMap, as after recreation, is reused. commitNow attaches a new
        // one at once, before getMapAsync is called on it.
        if (fragment == null) {
            fragment = google ? new SupportMapFragment() : new com.huawei.hms.maps.SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.viewMap, fragment).commitNow();
        }
        // Both branches do the same with their own library's types: place the MarkersHelper
        // from-marker at the place and jump the camera there at zoom 15.
        if (google) {
            ((SupportMapFragment) fragment).getMapAsync(googleMap -> {
                LatLng latLng = new LatLng(lat, lng);
                googleMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(MarkersHelper.getFromMarker(this))));
                // moveCamera jumps without animation.
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(15).build()));
            });
        } else {
            ((com.huawei.hms.maps.SupportMapFragment) fragment).getMapAsync(huaweiMap -> {
                com.huawei.hms.maps.model.LatLng latLng = new com.huawei.hms.maps.model.LatLng(lat, lng);
                huaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(latLng)
                        .icon(com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(MarkersHelper.getFromMarker(this))));
                huaweiMap.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition(
                        new com.huawei.hms.maps.model.CameraPosition.Builder().target(latLng).zoom(15).build()));
            });
        }
    }

    @OnClick(R.id.btnConfirm)
    void confirm() {
        // The caller gets back the same lat, lng, address and name this screen was opened with; a
        // missing name or address goes back as null.
        Intent output = new Intent();
        output.putExtra("lat", lat);
        output.putExtra("lng", lng);
        output.putExtra("address", address);
        output.putExtra("name", name);
        setResult(RESULT_OK, output);
        finish();
    }
}
