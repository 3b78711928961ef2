/*
 * On start it subscribes to the push topic of the saved language, then asks the server for a
 * version check, and every callback moves to the UI thread. Only a successful answer whose data is
 * true shows the update dialog, whose OK opens the store. Every other outcome, errors included,
 * calls route, which picks one screen from the saved preferences and finishes the splash. When a
 * logged-in user opens the app from a push, route puts that push's detail screen on top of the
 * main screen.
 */
package com.garvavia.nagezuser.features.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.landing.LandingActivity;
import com.garvavia.nagezuser.features.language.LanguageActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

import retrofit2.Response;

/**
 * Start screen. Asks the server whether this version must be updated; if so it shows the forced
 * update dialog, otherwise (and on any failure) it routes to the language, main or landing screen.
 */
public class SplashActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<Object>> {

    @Override
    protected int layoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes in the chosen language come on its topic; LanguageActivity drops both topics on a change.
        if (getPrefManger().getHasSelectLanguage())
            FirebaseMessaging.getInstance().subscribeToTopic("nagez_user_" + getPrefManger().getSettingLanguage());
        Repository.checkVersion().enqueue(this);
    }

    private void route() {
        // Skips routing once the splash is finishing, for example when the answer comes after the
        // user has backed out.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        // Order of checks: a missing language choice wins even over a login, then a logged-in user
        // or visitor goes to main, and anyone else goes to landing.
        if (!getPrefManger().getHasSelectLanguage()) {
            intent = new Intent(this, LanguageActivity.class);
        } else if (getPrefManger().getHasLogged() || getPrefManger().getIsVisitorMode()) {
            intent = new Intent(this, MainActivity.class);
            Intent target = pushTarget();
            if (target != null) {
                // Both screens start as one stack, with the details on top and main beneath, so
                // Back from the details lands on main instead of leaving the app.
                startActivities(new Intent[]{intent, target});
                finish();
                return;
            }
        } else {
            intent = new Intent(this, LandingActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The screen a tapped push is about (the services copy its data into the extras): a new offer
     * (type 1) or another order event; null when there is none or its ids are not numbers.
     */
    private Intent pushTarget() {
        String type = getIntent().getStringExtra("type");
        String targetId = getIntent().getStringExtra("target_id");
        // A visitor reaches main through route but gets no push target here, because only a
        // logged-in user passes this check.
        if (type == null || targetId == null || !getPrefManger().getHasLogged()) {
            return null;
        }
        try {
            if (type.equals("1")) {
                // Integer.parseInt also throws NumberFormatException for a null string, so an
                // offer push without order_id, or one whose target_id is "abc", ends in the catch
                // and returns null.
                return new Intent(this, OfferDetailsActivity.class)
                        .putExtra("offerId", Integer.parseInt(targetId))
                        .putExtra("orderId", Integer.parseInt(getIntent().getStringExtra("order_id")));
            }
            return new Intent(this, OrderDetailsActivity.class).putExtra("id", Integer.parseInt(targetId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void openStore() {
        String appPackageName = getPackageName();
        try {
            // The market: scheme opens a store app; where no activity handles it, the web page for
            // the same package id opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackageName)));
        }
    }

    @Override
    public void success(Response<ServerResponse<Object>> response) {
        runOnUiThread(() -> {
            // check-version answers data true when this version must be updated.
            if (response.body() != null && Boolean.TRUE.equals(response.body().getData())) {
                AppDialogs.forcingUpdate(this, new AppDialogs.whenActionClicked() {
                    @Override
                    public void onOk() {
                        openStore();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                route();
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        // Every failure is handled like an answer that needs no update.
        runOnUiThread(this::route);
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(this::route);
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(this::route);
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(this::route);
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(this::route);
    }
}
