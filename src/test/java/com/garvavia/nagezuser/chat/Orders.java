package com.garvavia.nagezuser.chat;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.network.Repository;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The demo user, logged in (English), and an order of theirs made as the order form makes it. */
final class Orders {

    /** The order's pickup (a Riyadh shop) and destination. */
    static final double FROM_LAT = 24.7205, FROM_LNG = 46.6811, TO_LAT = 24.6877, TO_LNG = 46.7219;

    private Orders() {
    }

    static void logIn() {
        App.getPrefManger().setSettingLanguage("en");
        Device.logIn("0500000001", "123456");
    }

    /** A new delivery order from the pickup to the destination; its id. */
    static int newOrder() {
        Map<String, RequestBody> parts = new HashMap<>();
        String[][] values = {{"section_id", "11"}, {"from_lat", "" + FROM_LAT}, {"from_lng", "" + FROM_LNG},
                {"to_lat", "" + TO_LAT}, {"to_lng", "" + TO_LNG}, {"note", "Two bottles of water"},
                {"price", "25"}, {"payment_method", "cash"}, {"place_name", "Al Waha Supermarket"}};
        for (String[] value : values) {
            parts.put(value[0], RequestBody.create(MediaType.parse("text/plain"), value[1]));
        }
        try {
            return Repository.createOrder(parts).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
