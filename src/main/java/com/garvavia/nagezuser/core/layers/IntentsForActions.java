package com.garvavia.nagezuser.core.layers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvavia.nagezuser.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Small actions that leave the app or tell the user something: the visitor notice, the dialer and
 * a map app.
 */
public class IntentsForActions {

    /**
     * Tells a visitor that the action needs an account.
     */
    public static void showSnackBar(View view) {
        Snackbar.make(view, R.string.login_first, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callNumber(Activity activity, String phone) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens a map app at the point, with a pin on it.
     */
    public static void openMap(Context context, String lat, String lng) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.log("IntentsForActions", e.getMessage());
        }
    }
}
