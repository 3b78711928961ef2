/*
 * Drives the app's launch path under Robolectric. Each test resets the backend, starts the splash
 * screen and follows whatever screen it opens next. A fresh start goes through language choice to
 * the landing screen. A start with a session already set goes straight to the main screen.
 */
package com.garvavia.nagezuser.features;

import android.app.Activity;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.features.landing.LandingActivity;
import com.garvavia.nagezuser.features.language.LanguageActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Resetting first keeps a login left over from another test from changing which screen the
        // splash picks.
        TestApp.backend().reset();
    }

    @Test
    public void freshStartShowsLanguageThenLanding() {
        Device.start(SplashActivity.class);
        Activity language = Device.follow();
        assertTrue(language instanceof LanguageActivity);
        // Picking English is the step that moves the app on from the language screen.
        language.findViewById(R.id.tvEnglish).performClick();
        Activity landing = Device.follow();
        assertTrue(landing instanceof LandingActivity);
    }

    @Test
    public void loggedInStartReachesMainScreen() {
        // The login comes before the splash starts, so the splash already finds a session when it
        // chooses where to go.
        Device.logIn("0500000001", "123456");
        Device.start(SplashActivity.class);
        assertTrue(Device.follow() instanceof MainActivity);
    }
}
