package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for HMS Location Kit's fused provider (com.huawei.hms:location): it serves the fixes of
 * the device's own LocationManager (GPS and network providers). A missing permission or provider
 * fails the task. Called members only.
 */
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            Location best = null;
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            source.setResult(best);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Each fix goes to the callback on the looper (null: the calling thread's). Asking again with
     * the same callback replaces its request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            removeListener(callback);
            LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            Looper target = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            for (String provider : PROVIDERS) {
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
            }
            listeners.put(callback, listener);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        removeListener(callback);
        source.setResult(null);
        return source.getTask();
    }

    private void removeListener(LocationCallback callback) {
        LocationListener old = listeners.remove(callback);
        if (old != null) {
            locationManager.removeUpdates(old);
        }
    }
}
