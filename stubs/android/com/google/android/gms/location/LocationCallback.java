package com.google.android.gms.location;

/** Stand-in for play-services-location's LocationCallback: receives the fixes. */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
