package com.garvavia.nagezuser.core.layers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. requestPermission returns -1 when everything the type needs is already
 * granted; otherwise it asks for the missing ones and returns the request code (the type), and
 * the caller may try again once the user has answered.
 */
public class MyPermission {

    public static final int LOCATION = 1;

    public static int requestPermission(Activity activity, int type) {
        String[] permissions;
        if (type == LOCATION) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            return -1;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return -1;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), type);
        return type;
    }
}
