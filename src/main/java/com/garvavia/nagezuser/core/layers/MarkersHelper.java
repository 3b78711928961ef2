package com.garvavia.nagezuser.core.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;

/**
 * Marker images for the maps: round pins in one colour per role (driver, pickup, destination),
 * the driver's with the avatar inside when it comes as base64.
 */
public class MarkersHelper {

    private static final int COLOR_ME = Color.parseColor("#1B5E9A");
    private static final int COLOR_TRACKING = Color.parseColor("#F2A33A");
    private static final int COLOR_FROM = Color.parseColor("#2E7D32");
    private static final int COLOR_TO = Color.parseColor("#C62828");

    /**
     * The image a base64 string (optionally a "data:image/...;base64," URI) holds, or null when
     * the string is empty or holds no image.
     */
    public static Bitmap bas64ToImage(String base64) {
        if (base64 == null || base64.isEmpty())
            return null;
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The driver's pin: orange while tracking, blue otherwise, with the avatar inside when it decodes. */
    public static Bitmap getMeMarker(Context context, boolean isTracking, String avatar) {
        Bitmap marker = pin(context, isTracking ? COLOR_TRACKING : COLOR_ME);
        Bitmap photo = bas64ToImage(avatar);
        if (photo != null) {
            int size = marker.getWidth();
            int inner = size * 3 / 4;
            float offset = (size - inner) / 2f;
            Canvas canvas = new Canvas(marker);
            Path circle = new Path();
            circle.addCircle(size / 2f, size / 2f, inner / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
            canvas.drawBitmap(Bitmap.createScaledBitmap(photo, inner, inner, true), offset, offset, null);
        }
        return marker;
    }

    public static Bitmap getFromMarker(Context context) {
        return pin(context, COLOR_FROM);
    }

    public static Bitmap getToMarker(Context context) {
        return pin(context, COLOR_TO);
    }

    private static Bitmap pin(Context context, int color) {
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
        return bitmap;
    }
}
