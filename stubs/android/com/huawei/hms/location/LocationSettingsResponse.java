package com.huawei.hms.location;

/** Stand-in for HMS LocationSettingsResponse: a passed settings check. */
public class LocationSettingsResponse {
}
