package com.google.android.gms.location;

/** Stand-in for play-services-location's LocationSettingsResponse: a passed settings check. */
public class LocationSettingsResponse {
}
