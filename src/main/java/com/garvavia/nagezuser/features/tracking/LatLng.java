package com.garvavia.nagezuser.features.tracking;

/**
 * The driver's position as the provider's app writes it to the tracking database at
 * tracking/<orderId>: {latitude, longitude}.
 */
public class LatLng {

    private double latitude;
    private double longitude;

    public LatLng() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
