package com.garvavia.nagezuser;

import android.app.Activity;
import android.content.Intent;

import com.garvavia.nagezuser.features.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the launcher activity under Robolectric with the backend
 * stand-in, follows the screens the app opens, and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity screen = Device.start(SplashActivity.class);
        long quiet = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quiet) {
            Device.idleUntil(() -> true);
            Intent next = Device.nextIntent();
            if (next != null) {
                screen = Device.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                quiet = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(50);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Device.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
