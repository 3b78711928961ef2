package com.google.android.libraries.places.api;

import android.content.Context;

/** Stand-in for the Places SDK's Places (com.google.android.libraries.places:places): its one-time set-up. */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /** Throws IllegalArgumentException for an empty key, as the SDK does. */
    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        Places.apiKey = apiKey;
    }
}
