package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): one in-memory
 * database per process. A value written at a path (DatabaseReference.setValue, as a provider's
 * app writes its position) is kept as JSON and delivered on the main thread to the listeners of
 * that path; a new listener gets the current value first. Called members only.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    final Handler main = new Handler(Looper.getMainLooper());
    final Map<String, JsonElement> values = new HashMap<>();
    final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void set(String path, Object value) {
        JsonElement json = value == null ? null : gson.toJsonTree(value);
        values.put(path, json);
        for (ValueEventListener listener : new ArrayList<>(listeners.getOrDefault(path, new ArrayList<>()))) {
            deliver(listener, json);
        }
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        deliver(listener, values.get(path));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.getOrDefault(path, new ArrayList<>()).remove(listener);
    }

    private void deliver(ValueEventListener listener, JsonElement json) {
        main.post(() -> listener.onDataChange(new DataSnapshot(gson, json)));
    }
}
