package com.huawei.hms.location;

/** Stand-in for HMS LocationCallback: receives the fixes and availability changes. */
public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
