package com.garvavia.nagezuser.core.layers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.localDb.PrefManger;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Helpers every screen shares: language, toolbar, progress dialog, state views and the usual
 * answers to server errors.
 */
public class Common {

    /**
     * Applies the language to the context's resources. Call it before setContentView so the
     * layout is inflated in that language (and its layout direction).
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Fills the included toolbar's title (0 leaves it empty) and makes its back icon go back.
     */
    public static void setToolBar(Activity activity, int title) {
        setToolBar(activity, title == 0 ? null : activity.getString(title));
    }

    public static void setToolBar(final Activity activity, String title) {
        TextView tvToolbarTitle = activity.findViewById(R.id.tvToolbarTitle);
        if (tvToolbarTitle != null && title != null) {
            tvToolbarTitle.setText(title);
        }
        View ivToolbarBack = activity.findViewById(R.id.ivToolbarBack);
        if (ivToolbarBack != null) {
            ivToolbarBack.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    /**
     * A progress dialog the caller shows and dismisses; the user cannot cancel it.
     */
    public static KProgressHUD getDialog(Context context) {
        return KProgressHUD.create(context).setCancellable(false);
    }

    /**
     * Shows one of the screen's state views: 0 content, 1 empty, 2 offline, 3 error, 5 loading
     * (Status.Views). A view the layout lacks is skipped.
     */
    public static void controlViews(Activity activity, int state) {
        controlViewsFrament(activity.findViewById(android.R.id.content), state);
    }

    public static void controlViewsFrament(View root, int state) {
        if (root == null) {
            return;
        }
        showView(root, R.id.viewContent, state == Status.Views.view);
        showView(root, R.id.viewEmpty, state == Status.Views.empty);
        showView(root, R.id.viewOffline, state == Status.Views.offline);
        showView(root, R.id.viewError, state == Status.Views.error);
        showView(root, R.id.viewLoading, state == Status.Views.loading);
    }

    private static void showView(View root, int id, boolean show) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The server refused the token: drop it and restart the app at its launcher screen in a new
     * task, so no signed-in screen stays behind.
     */
    public static void unAuthorize(Context context) {
        if (context == null) {
            return;
        }
        new PrefManger(context).unAuthorize();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Toasts the message of an error answer ({"message": ...}), or the general error text when the
     * body has none.
     */
    public static void handleServerError(Context context, ResponseBody errorBody) {
        if (context == null) {
            return;
        }
        String message = null;
        if (errorBody != null) {
            try {
                ServerResponse<?> response = new Gson().fromJson(errorBody.string(), ServerResponse.class);
                if (response != null) {
                    message = response.getMessage();
                }
            } catch (Exception e) {
                AppLogger.log("handleServerError", e.getMessage());
            }
        }
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The first address line the device's geocoder gives for the point, or "" when it gives none.
     * It may block while the geocoder works.
     */
    public static String getAddress(Context context, double lat, double lng) {
        if (context == null) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                String line = addresses.get(0).getAddressLine(0);
                if (line != null) {
                    return line;
                }
            }
        } catch (Exception e) {
            AppLogger.log("getAddress", e.getMessage());
        }
        return "";
    }

    public static void getAddressForView(Context context, double lat, double lng, TextView textView) {
        textView.setText(getAddress(context, lat, lng));
    }
}
