package com.garvavia.nagezuser;

import com.garvavia.nagezuser.core.base.App;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import stubserver.BackendServer;

/**
 * Robolectric's application (robolectric.properties): the real App, with the device's part done
 * first. Retrofit picks its platform once from "java.vm.name", and only "Dalvik" gives a device's
 * main-thread callbacks; Picasso's provider is created as the system would; and the backend stand-in is started in-process on a free port, with
 * nagez.server pointing at it, unless nagez.server is set already.
 */
public class TestApp extends App {

    private static BackendServer backend;

    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        if (backend == null && System.getProperty("nagez.server") == null) {
            backend = BackendServer.start(0);
            System.setProperty("nagez.server", backend.baseUrl());
        }
        super.onCreate();
        // The system creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garvavia.nagezuser.com.squareup.picasso");
    }

    public static BackendServer backend() {
        return backend;
    }
}
