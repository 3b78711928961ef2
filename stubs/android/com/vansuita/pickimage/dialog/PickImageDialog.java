package com.vansuita.pickimage.dialog;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for PickImage's PickImageDialog: a dialog offering the camera or the gallery. The
 * camera's picture is written to a JPEG file in the cache directory (its path is the result's);
 * the gallery gives the chosen content Uri. Nothing is reported when the user backs out. Called
 * members only.
 */
public class PickImageDialog {

    private static int launches;

    private IPickResult onPickResult;

    private PickImageDialog() {
    }

    /**
     * The setup is ignored here, so every dialog has this fixed title and offers both the camera
     * and the gallery. The library's dialog instead takes its title, its image sources and its
     * other options from the PickSetup it is built with.
     */
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Pick an image")
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        camera(activity);
                    } else {
                        gallery(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return this;
    }

    private void camera(final FragmentActivity activity) {
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<Void>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("pickimage.camera." + launches++,
                new ActivityResultContracts.TakePicturePreview(), bitmap -> {
                    launcher[0].unregister();
                    if (bitmap == null) {
                        return;
                    }
                    File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        return;
                    }
                    deliver(new PickResult(EPickType.CAMERA, Uri.fromFile(file), file.getAbsolutePath()));
                });
        launcher[0].launch(null);
    }

    private void gallery(FragmentActivity activity) {
        @SuppressWarnings("unchecked")
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("pickimage.gallery." + launches++,
                new ActivityResultContracts.GetContent(), uri -> {
                    launcher[0].unregister();
                    if (uri != null) {
                        deliver(new PickResult(EPickType.GALLERY, uri, null));
                    }
                });
        launcher[0].launch("image/*");
    }

    private void deliver(PickResult result) {
        if (onPickResult != null) {
            onPickResult.onPickResult(result);
        }
    }
}
