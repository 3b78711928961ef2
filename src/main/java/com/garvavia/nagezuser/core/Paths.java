/*
 * Copies an image that a content uri points to into the activity's cache directory, re-encoding it
 * as a JPEG. The file name comes from the provider's display name.
 */
package com.garvavia.nagezuser.core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Paths {
    /**
     * Reads the DISPLAY_NAME column of the first row the provider returns; it returns an empty
     * string when the query gives no cursor.
     */
    private static String getFileName(ContentResolver contentResolver, Uri uri) {
        String name = "";
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            name = cursor.getString(columnIndex);
            cursor.close();
        }
        Log.e("name", "-->" + name);
        return name;
    }

    // Re-encodes the image behind the uri as a JPEG in the cache dir and returns its path.
    public static String copyFileToPath(AppCompatActivity appCompatActivity, Uri uri) {
        try {
            ParcelFileDescriptor fileDescriptor = appCompatActivity.getContentResolver().openFileDescriptor(uri, "r", null);
            if (fileDescriptor != null) {
                // The whole image is decoded before the descriptor is closed; a stream that does
                // not decode gives a null bitmap, compress then throws, and the catch returns
                // null.
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(fileDescriptor.getFileDescriptor()));
                fileDescriptor.close();
                File cacheDir = appCompatActivity.getCacheDir();
                // getName keeps only the last path segment, dropping any directories in the
                // display name.
                String fileName = new File(getFileName(appCompatActivity.getContentResolver(), uri)).getName();
                File file = new File(cacheDir, fileName);
                File parent = file.getCanonicalFile().getParentFile();
                // The canonical parent must be the cache dir itself; a name of ".." resolves to
                // the cache dir's parent, whose own parent differs, so null is returned and
                // nothing is written.
                if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
                    return null;
                }
                // A cached file with the same name is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fileOutputStream);
                fileOutputStream.close();
                return file.getAbsolutePath();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
