package com.garvavia.nagezuser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A user's hands on the screen: typing, tapping, picking from a list dialog, the More tab's rows. */
public final class Ui {

    private Ui() {
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then runs the main looper once. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        Device.idleUntil(() -> true);
    }

    /** The error the field shows, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits for the single-choice dialog, then picks the item at the position. */
    public static void pick(int position) {
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Device.idleUntil(() -> !dialog.isShowing());
    }

    /** Opens the More tab of the main screen (Home is its first tab), unless it is open. */
    public static void moreTab(Activity main) {
        if (main.findViewById(R.id.rvMore) == null) {
            ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.moreFragment);
            Device.idleUntil(() -> main.findViewById(R.id.rvMore) != null);
        }
    }

    /** Scrolls the More tab's list to the row and taps it. */
    public static void moreRow(Activity main, int position) {
        moreTab(main);
        RecyclerView list = main.findViewById(R.id.rvMore);
        Device.idleUntil(() -> list.getAdapter() != null);
        list.scrollToPosition(position);
        Device.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Waits until the text shows as the latest toast. */
    public static void toast(String text) {
        Device.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits a moment, then returns the requests the backend stand-in received. */
    public static List<String> requestsAfterAMoment() {
        long end = System.currentTimeMillis() + 300;
        Device.idleUntil(() -> System.currentTimeMillis() > end);
        return TestApp.backend().requests();
    }
}
