package com.garvavia.nagezuser.core.layers;

import android.util.Log;

/**
 * Debug log lines. A null tag or message is logged as "null" instead of failing.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
