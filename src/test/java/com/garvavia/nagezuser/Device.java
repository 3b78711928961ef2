package com.garvavia.nagezuser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.localDb.PrefManger;
import com.garvavia.nagezuser.core.models.UserModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The device's part under Robolectric: runs the main looper, and starts the activities the app asks for. */
public final class Device {

    private Device() {
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The next activity the app started, or null; the intent is consumed. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, then starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextIntent()) != null);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return start(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a registered user in as LoginActivity does, without its screen; returns the stored user. */
    public static UserModel logIn(String phone, String password) {
        try {
            Response<ServerResponse<UserModel>> response = Repository.login(phone, password, "test").execute();
            PrefManger prefManger = App.getPrefManger();
            prefManger.saveUserData(response.body().getData());
            prefManger.setIsVisitorMode(false);
            prefManger.setHasSelectLanguage(true);
            return prefManger.getUserData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
