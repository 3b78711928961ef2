/*
 * Turns the fused provider's callbacks into LiveData values. The first observer makes onActive
 * post the cached last fix and request 5-second high-accuracy updates on the main looper. When the
 * last observer leaves, the callback is removed, so no updates run while nothing observes.
 */
package com.garvavia.nagezuser.core.layers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * LiveData of the device location from the Google fused provider (Google twin of
 * HuaweiLocationLiveData). While observed it gives the last known fix, then new fixes; with
 * getLocationUpdates false it stops after the first new fix.
 */
public class LocationLiveData extends LiveData<Location> {
    private final FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * The interval is 5000 ms between requested fixes.
     */
    private final LocationRequest locationRequest = LocationRequest.create()
            .setInterval(5000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    private final LocationCallback locationCallback;

    public LocationLiveData(Context context, boolean getLocationUpdates) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        // One callback instance is kept so that onInactive removes the same registration onActive
        // added.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                setValue(locationResult.getLastLocation());
                // In single-fix mode the callback unregisters itself after its first result;
                // observing again later calls onActive, which registers it anew.
                if (!getLocationUpdates)
                    fusedLocationProviderClient.removeLocationUpdates(this);
            }
        };
    }

    /**
     * The caller must hold a location permission before observing; the annotation only silences
     * the lint check.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        // This fix may arrive after a fresher one from the updates. It is null when the device has
        // none, and then it is skipped.
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null)
                setValue(location);
        });
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    protected void onInactive() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }
}
