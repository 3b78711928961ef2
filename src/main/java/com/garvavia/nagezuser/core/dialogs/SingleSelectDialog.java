/*
 * Builds, but does not show, an AlertDialog listing strings under a custom title view. Picking a
 * row reports its index through OnItemClicked and then dismisses the dialog, so the caller must
 * call show() on the result.
 */
package com.garvavia.nagezuser.core.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garvavia.nagezuser.R;

import java.util.ArrayList;

public class SingleSelectDialog {
    public static AlertDialog dialog(Activity activity, ArrayList<String> list, String dialogTitle, OnItemClicked clicked) {
        DialogListAdapter dialogListAdapter = new DialogListAdapter(activity, R.layout.select_dialog_singlechoice, list);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the builder attaches it as the title through
        // setCustomTitle.
        @SuppressLint("InflateParams") View header = inflater.inflate(R.layout.custom_alert_title, null);
        TextView tvHeader = header.findViewById(R.id.alertTitle);
        tvHeader.setText(dialogTitle);
        builder.setCustomTitle(header);
        // A checked index of -1 means no row starts selected. The callback runs before the
        // dismiss.
        builder.setSingleChoiceItems(dialogListAdapter, -1, (dialog, position) -> {
            clicked.onItemClicked(position);
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        Resources res = activity.getResources();
        // Looks up the framework's titleDivider id by name; getIdentifier returns 0 when the id
        // does not exist.
        int dividerId =
                res.getIdentifier("titleDivider", "id", "android");
        View divider = dialog.findViewById(dividerId);
        // When no divider view is found, the colour step is skipped and the dialog is returned
        // unchanged.
        if (divider != null) {
            divider.setBackgroundColor(res.getColor(android.R.color.holo_orange_dark));
        }
        return dialog;
    }

    public interface OnItemClicked {
        void onItemClicked(int position);
    }

}
