package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;

/**
 * Stand-in for PickImage's PickImageDialog (com.github.jrvansuita:PickImage): a dialog offering
 * the camera or the gallery. The camera is asked (ACTION_IMAGE_CAPTURE) to write its photo to a
 * new file in the cache dir, which is then the result's path; the gallery (ACTION_GET_CONTENT,
 * images) answers with the chosen image's Uri. Nothing is picked when the user backs out.
 * Called members only.
 */
public class PickImageDialog extends DialogFragment {

    private static final int CAMERA = 1;
    private static final int GALLERY = 2;

    private IPickResult onPickResult;
    private File photo;

    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "PickImageDialog");
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout choices = new LinearLayout(requireContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(requireContext());
        camera.setText("Camera");
        camera.setOnClickListener(v -> {
            photo = new File(requireContext().getCacheDir(), "pick-" + System.currentTimeMillis() + ".jpg");
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), CAMERA);
        });
        Button gallery = new Button(requireContext());
        gallery.setText("Gallery");
        gallery.setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY));
        choices.addView(camera);
        choices.addView(gallery);
        dialog.setContentView(choices);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        dismiss();
        if (requestCode == CAMERA && photo != null && photo.length() > 0) {
            onPickResult.onPickResult(new PickResult(EPickType.CAMERA, photo.getAbsolutePath(), Uri.fromFile(photo)));
        } else if (requestCode == GALLERY && data != null && data.getData() != null) {
            onPickResult.onPickResult(new PickResult(EPickType.GALLERY, null, data.getData()));
        }
    }
}
