package com.google.android.gms.wallet;

/** Stand-in for the Google Pay API's IsReadyToPayRequest. Called members only. */
public class IsReadyToPayRequest {

    private IsReadyToPayRequest() {
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest();
    }
}
