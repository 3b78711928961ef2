package com.google.android.gms.wallet;

/** Stand-in for the Google Pay API's PaymentDataRequest. Called members only. */
public class PaymentDataRequest {

    private PaymentDataRequest() {
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest();
    }
}
