package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * Stand-in for the Google Pay API's PaymentData, what a completed payment sheet returns. The
 * client stand-in completes no payment, so no result carries one. Called members only.
 */
public class PaymentData {

    private PaymentData() {
    }

    /** Null: no result carries payment data here. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String getGoogleTransactionId() {
        return "";
    }

    public String toJson() {
        return "{}";
    }
}
