package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for HMS Push Kit's RemoteMessage: a message as the host hands it, its data as JSON text
 * under "data" and its notification's title and body. Called members only.
 */
public class RemoteMessage {

    static final String DATA = "data";
    static final String TITLE = "notification_title";
    static final String BODY = "notification_body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data as JSON text ("" when there is none). */
    public String getData() {
        String data = bundle.getString(DATA);
        return data == null ? "" : data;
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(getData().isEmpty() ? "{}" : getData());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            // Data that is not a JSON object has no map.
        }
        return map;
    }

    /** The notification part, or null for a data message. */
    public Notification getNotification() {
        return bundle.containsKey(TITLE) || bundle.containsKey(BODY)
                ? new Notification(bundle.getString(TITLE), bundle.getString(BODY)) : null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
