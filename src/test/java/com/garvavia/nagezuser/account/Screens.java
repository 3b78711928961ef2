package com.garvavia.nagezuser.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

/** What a user does on the Account tab's screens, for the tests of this package. */
final class Screens {

    static final String PHONE = "0500000001";
    static final String PASSWORD = "123456";

    private Screens() {
    }

    /** The demo user logged in (English), the main screen on its Account tab. */
    static MainActivity accountTab() {
        App.getPrefManger().setSettingLanguage("en");
        Device.logIn(PHONE, PASSWORD);
        MainActivity main = Device.start(MainActivity.class);
        tab(main, R.id.accountFragment);
        return main;
    }

    static void tab(MainActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(id);
        Device.idleUntil(() -> true);
    }

    /** Clicks the view and returns the screen it opens. */
    static Activity open(Activity from, int id) {
        click(from, id);
        return Device.follow();
    }

    static void click(Activity activity, int id) {
        Device.idleUntil(() -> true);
        activity.findViewById(id).performClick();
        Device.idleUntil(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds this view (the newest one). */
    static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        Device.idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types into the dialog's field, once the dialog shows, and presses its button. */
    static void answer(int field, Supplier<String> text, int button) {
        Dialog dialog = dialogWith(field);
        ((EditText) dialog.findViewById(field)).setText(text.get());
        dialog.findViewById(button).performClick();
        Device.idleUntil(() -> true);
    }

    /** Picks the item at this position in the showing list dialog. */
    static void pick(int position) {
        AlertDialog[] list = new AlertDialog[1];
        Device.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    list[0] = (AlertDialog) d;
                }
            }
            return list[0] != null;
        });
        list[0].getListView().performItemClick(null, position, position);
        Device.idleUntil(() -> true);
    }

    /** A code of the same length that is not this one. */
    static String other(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        Device.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
