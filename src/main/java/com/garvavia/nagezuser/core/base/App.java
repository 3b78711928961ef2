/*
 * Application subclass that, at startup, stores itself and a single PrefManger in static fields
 * for global access and initialises the Facebook SDK and app event logging. It also holds an
 * in-memory cart map that belongs to the application instance.
 */
package com.garvavia.nagezuser.core.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.garvavia.nagezuser.core.localDb.PrefManger;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;

public class App extends MultiDexApplication {

    /**
     * Both statics stay null until onCreate runs, so callers must not read them earlier.
     */
    private static Context mContext;
    private static PrefManger prefManger;
    /**
     * The map lives only in memory, so its contents are lost when the process ends.
     */
    private HashMap<String,Object> cartMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        prefManger = new PrefManger(this);
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);

    }

    public static PrefManger getPrefManger() {
        return prefManger;
    }

    public HashMap<String,Object> getCartMap() {
        return cartMap;
    }

    public static Context getContext() {
        return mContext;
    }


}
