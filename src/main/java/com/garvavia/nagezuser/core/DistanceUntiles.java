/*
 * Converts two latitude/longitude pairs given as strings into the distance between them in
 * kilometres, by way of two Location objects and Location.distanceTo.
 */
package com.garvavia.nagezuser.core;

import android.location.Location;

public class DistanceUntiles {
    public static float getKmFromLatLong(String lat1, String long1, String lat2, String long2) {
        try {
            Location location = new Location("");
            location.setLatitude(Float.parseFloat(lat1));
            location.setLongitude(Float.parseFloat(long1));
            Location location2 = new Location("");
            location2.setLatitude(Float.parseFloat(lat2));
            location2.setLongitude(Float.parseFloat(long2));
            // distanceTo gives metres, so a gap of 1500 m returns 1.5.
            return location.distanceTo(location2) / 1000.0f;
        } catch (Exception unused) {
            // A null or unparseable coordinate lands here, so callers get 0 km rather than an
            // exception.
            return 0.0f;
        }
    }
}
