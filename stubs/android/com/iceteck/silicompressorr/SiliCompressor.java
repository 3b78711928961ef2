package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr): writes the image as a smaller JPEG
 * (at most 816 px on its longer side, quality 80) into the destination folder and returns the
 * new file's path. Called members only.
 */
public class SiliCompressor {

    private static final int MAX_SIDE = 816;

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compress(String imagePath, File destination) {
        // The bitmap is scaled as decoded, with no EXIF rotation, unlike SiliCompressor, which
        // turns the image upright.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if (image == null) {
            throw new IllegalArgumentException("Not an image: " + imagePath);
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(image.getWidth(), image.getHeight()));
        Bitmap smaller = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        if (!destination.isDirectory() && !destination.mkdirs()) {
            throw new UncheckedIOException(new IOException("Cannot make " + destination));
        }
        File out = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            smaller.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.getAbsolutePath();
    }
}
