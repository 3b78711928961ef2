/*
 * Exposes the device location from Huawei location services as LiveData, active only while it has
 * observers. On becoming active it emits the cached last location if there is one, then starts
 * updates. The updates are a 5-second high-accuracy request sent after a settings check, plus a
 * 1-second request when continuous updates are wanted. Both feed one shared callback, which emits
 * each fix. When the constructor flag is false, that callback removes updates after the first fix,
 * so observers get a single fresh location. Going inactive removes the callback's updates.
 */
package com.garvavia.nagezuser.core.hauweiCore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.SettingsClient;

public class HuaweiLocationLiveData extends LiveData<Location> {
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * When false, the LiveData stops updates after one fix. When true, it keeps them running and
     * adds the 1-second request.
     */
    private boolean getLocationUpdates;
    private SettingsClient mSettingsClient;
    /**
     * A 5-second high-accuracy request used both for the settings check and for the updates that
     * follow it.
     */
    LocationRequest mLocationRequest;
    /**
     * One callback serves both update requests, so removing it stops both.
     */
    LocationCallback mLocationCallback;

    public HuaweiLocationLiveData(Context context, boolean getLocationUpdates) {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        this.getLocationUpdates = getLocationUpdates;
        mSettingsClient = LocationServices.getSettingsClient(context);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Each fix is emitted as the newest value, and observers see it in place of any
                // cached location emitted earlier.
                setValue(locationResult.getLastLocation());
                Log.e("HMSS ZZZZ", "==> " + locationResult.getLastLocation());
                // In single-fix mode the first result ends the updates. The LiveData keeps that
                // value until it becomes active again.
                if (!getLocationUpdates)
                    removeLocationUpdatesWithCallback();
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);
                Log.e("HMSS ZZZZ", "==> " + locationAvailability);
            }
        };
    }

    /**
     * The lint warning is suppressed, so location permission has to be granted before observers
     * are attached.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        try {
            mFusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener((Location location) -> {
                        Log.e("HMSS 11", "==> " + location);
                        // With no cached location nothing is emitted, and observers keep whatever
                        // value the LiveData already holds.
                        if (location == null) {

                            return;
                        }
                        setValue(location);
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failure is only logged. The update requests started next in
                            // onActive() can still deliver a location.
                            e.printStackTrace();
                            Log.e("HMSS 11", "==> " + e.getMessage());

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HMSS 11", "==> " + e.getMessage());

        }
    }


    @Override
    protected void onActive() {
        // Order: the cached fix is emitted first for a quick value, then live updates replace it
        // as they arrive.
        getLastLocation();
        // This call also reads the last location again, so a cached fix may be emitted twice on
        // activation.
        requestLocationUpdates();
        // The settings-checked 5-second request runs in every mode, including single-fix mode.
        requestLocationUpdatesWithCallback();

        Log.e("Location", "onActive");
    }

    @Override
    protected void onInactive() {

        try {
            // Removal goes by callback, so it ends both the 1-second and the 5-second requests at
            // once.
            removeLocationUpdatesWithCallback();
        } catch (Exception ignore) {

        }
        Log.e("Location", "onInactive");
    }

    public void requestLocationUpdates() {
        // Called from onActive(), and public, so it can also be called directly to emit the cached
        // fix and start the fast updates.
        mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {

            // A failed task (no permission, no location) has no result to read.
            if (!task.isSuccessful()) {
                return;
            }
            Log.e("HMSS 3", "==> " + task.getResult());
            // A successful task can still carry a null location when no fix is cached. That case
            // is skipped.
            if (task.getResult() != null) {

                setValue(task.getResult());
            }
        });

        // In single-fix mode no 1-second request is made. The 5-second request started by
        // requestLocationUpdatesWithCallback() supplies the fix.
        if (getLocationUpdates) {
            // This 1 s request is not the 5 s field mLocationRequest and is only made when
            // continuous updates are wanted.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1 * 1000);
            locationRequest.setFastestInterval(1 * 1000);
            mFusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, null);
        }

    }

    /**
     * The outcome of the removal is ignored. An exception thrown while removing is swallowed, so
     * going inactive never fails here.
     */
    private void removeLocationUpdatesWithCallback() {
        try {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
        } catch (Exception ignore) {

        }
    }

    private void requestLocationUpdatesWithCallback() {

        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            LocationSettingsRequest locationSettingsRequest = builder.build();
            //check device settings
            mSettingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(locationSettingsResponse -> mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback, Looper.getMainLooper())
                            .addOnSuccessListener(aVoid -> Log.e("HMSS XX", "aVoid"))
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {

                                    Log.e("HMSS XX", "==>" + e.getMessage());
                                }
                            }))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            Log.e("HMSS XX", "==>" + e.getMessage());

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HMSS XX", "==>" + e.getMessage());

        }


    }

}
