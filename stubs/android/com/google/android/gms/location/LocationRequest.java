/*
 * Like the library's LocationRequest, but setPriority accepts any value and the priority cannot be
 * read back.
 */
package com.google.android.gms.location;

/** Stand-in for play-services-location's LocationRequest: how often and how precisely to locate. */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;
    private int priority = 102;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
