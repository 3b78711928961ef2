package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The seed's coupons and providers, and the ratings users give the providers (newest first). */
final class PayState {

    static final class Coupon {
        final int id;
        final String code;
        /** "percent" of the amount, or "fixed" riyals. */
        final String type;
        final double discount;
        final LocalDate expires;

        Coupon(JsonObject o) {
            id = o.get("id").getAsInt();
            code = o.get("code").getAsString();
            type = o.get("coupon_type").getAsString();
            discount = o.get("discount").getAsDouble();
            expires = LocalDate.parse(o.get("expires").getAsString());
        }
    }

    static final class Rating {
        final String userName;
        final int rate;
        final String comment;

        Rating(String userName, int rate, String comment) {
            this.userName = userName;
            this.rate = rate;
            this.comment = comment;
        }
    }

    static final class Provider {
        final int id;
        final String name;
        final String phone;
        final List<Rating> rates = new ArrayList<>();

        Provider(JsonObject o) {
            id = o.get("id").getAsInt();
            name = o.get("name").getAsString();
            phone = o.get("phone").getAsString();
            for (JsonElement e : o.getAsJsonArray("rates")) {
                JsonObject r = e.getAsJsonObject();
                rates.add(new Rating(r.get("user_name").getAsString(), r.get("rate").getAsInt(), r.get("comment").getAsString()));
            }
        }
    }

    final List<Coupon> coupons = new ArrayList<>();
    final Map<Integer, Provider> providers = new LinkedHashMap<>();

    void read(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            coupons.add(new Coupon(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("providers")) {
            Provider provider = new Provider(e.getAsJsonObject());
            providers.put(provider.id, provider);
        }
    }

    /** The coupon with this code (letter case ignored), or null. */
    Coupon coupon(String code) {
        for (Coupon coupon : coupons) {
            if (coupon.code.equalsIgnoreCase(code)) {
                return coupon;
            }
        }
        return null;
    }
}
