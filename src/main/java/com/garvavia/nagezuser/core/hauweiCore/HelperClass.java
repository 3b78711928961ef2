/*
 * Reports whether the device should be treated as having usable Google Play services by checking
 * the availability result code.
 */
package com.garvavia.nagezuser.core.hauweiCore;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class HelperClass {
    public static boolean isGooglePhone(Context context) {
        GoogleApiAvailability googleApiAvailability = new GoogleApiAvailability();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        Log.e("isGoogle", "isGoogle " + resultCode);
        // Only these four codes give false. Any other code, including success or an
        // update-required status, returns true.
        if (resultCode == ConnectionResult.SERVICE_MISSING || resultCode == ConnectionResult.SERVICE_INVALID || resultCode == ConnectionResult.DEVELOPER_ERROR || resultCode == ConnectionResult.API_UNAVAILABLE) {
            return false;
        }
        return true;
    }

}
