/*
 * Asks the Huawei location settings client whether the device settings allow location requests,
 * and starts location updates once they do. If the settings need a change the user can make, it
 * shows the system resolution dialog for the activity. The one-argument constructor runs the check
 * at once with a logging callback. The two-argument constructor only prepares the client and a
 * no-op callback, so the caller must call checkLocationSettings() itself. Updates started after a
 * successful check are removed when a lifecycle-aware activity is destroyed.
 */
package com.garvavia.nagezuser.core.hauweiCore;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStatusCodes;
import com.huawei.hms.location.SettingsClient;

public class HuaweiGapiGialog {

    /**
     * Used to build the settings and location clients, as the host for the resolution dialog, and
     * as the lifecycle owner that ends updates.
     */
    private Activity activity;
    private IsGpsReady callback;

    /**
     * This constructor stores the activity and callback and sets up the location client and a
     * callback that ignores the fixes. It does not run checkLocationSettings().
     */
    public HuaweiGapiGialog(Activity activity, IsGpsReady callback) {
        // The activity is needed before checkLocationSettings() can be called, because that method
        // builds its settings client from it.
        this.activity = activity;
        this.callback = callback;
        // The client is created here because checkLocationSettings() uses it in its success
        // listener.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        // A plain LocationCallback receives fixes without acting on them.
        mLocationCallback = new LocationCallback();
    }

    public interface IsGpsReady{
        void isGpsReady();
    }

    /**
     * Shared by the constructors and the success and destroy listeners, so requesting and removing
     * updates go through the same client.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;

    public HuaweiGapiGialog(Activity activity) {
        this.activity = activity;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        // The settings check runs asynchronously. The callback assigned below is in place before its
        // success listener runs, provided this constructor runs on the main thread.
        checkLocationSettings();
        // Assigned after checkLocationSettings() starts. The success listener reads this field
        // when it runs, not when the listener is registered.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.e("onLocationResult", "==> " + locationResult);
            }
        };
    }

    public void checkLocationSettings() {

        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // Each call replaces mLocationRequest with a request using library defaults. The settings
        // check and the later update request use that same object.
        builder.addLocationRequest(mLocationRequest = new LocationRequest());
        Task<LocationSettingsResponse> settingsCheck = settingsClient.checkLocationSettings(builder
                .build());
        settingsCheck.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Updates are delivered on the main looper through whichever callback is
                        // in mLocationCallback when the check succeeds.
                        fusedLocationProviderClient.
                                requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper())
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }
                                });
                        // The updates end when the activity is destroyed.
                        if (activity instanceof LifecycleOwner) {
                            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    // The callback removed is the same one that was registered
                                    // above, so this ends exactly those updates.
                                    fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure is read as an ApiException to obtain the status code.
                        ApiException apiException = (ApiException) e;
                        switch (apiException.getStatusCode()) {
                            // Only RESOLUTION_REQUIRED is handled. Any other status code leaves
                            // location off and requests no updates.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // For this status code the exception can start the system dialog
                                // that asks the user to change location settings.
                                ResolvableApiException rae = (ResolvableApiException) e;
                                try {
                                    // Call startResolutionForResult() to start the resolution result
                                    rae.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    // Ignore the error.
                                }
                                // The user's answer returns to the activity's onActivityResult
                                // with REQUEST_CHECK_SETTINGS as the request code.
                                break;
                        }
                    }
                });
    }

    /**
     * Set on each checkLocationSettings() call and read by the success listener.
     */
    private LocationRequest mLocationRequest;
    /**
     * Registered for updates on success and passed to removeLocationUpdates on destroy.
     */
    private LocationCallback mLocationCallback;
    /**
     * Request code the activity receives with the result of the resolution dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 8614;
}
