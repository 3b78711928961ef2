package com.google.android.gms.wallet;

/** Stand-in for the Google Pay API's WalletConstants. Called members only. */
public final class WalletConstants {

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
