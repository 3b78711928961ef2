package com.garvavia.nagezuser.core.layers;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Checks the location settings through Google Play services (Google twin of HuaweiGapiGialog).
 * When location is off it asks the user to turn it on; the activity gets the answer in
 * onActivityResult with REQUEST_CHECK_SETTINGS.
 */
public class GapiGialog {

    public static final int REQUEST_CHECK_SETTINGS = 8614;

    public GapiGialog(Activity activity) {
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .build();
        LocationServices.getSettingsClient(activity).checkLocationSettings(request)
                .addOnFailureListener(activity, e -> {
                    if (e instanceof ResolvableApiException
                            && ((ResolvableApiException) e).getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            ((ResolvableApiException) e).startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ignore) {
                            // The settings screen could not be shown; the location stays off.
                        }
                    }
                });
    }
}
