package com.huawei.hms.location;

/** Stand-in for HMS LocationSettingsStatusCodes. */
public final class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = 6;

    private LocationSettingsStatusCodes() {
    }
}
