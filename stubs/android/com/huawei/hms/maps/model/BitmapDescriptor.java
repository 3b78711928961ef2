package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for HMS Map Kit's BitmapDescriptor: a marker's image. */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
