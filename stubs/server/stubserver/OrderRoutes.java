/*
 * Serves the order-making endpoints from the store's seed data: the sections, each with
 * single_child when it has one sub-section; a suggested price; the payment types that pay orders
 * for an app_target; and add-order. The suggested price is base_price plus price_per_km times the
 * distance, rounded and floored at min_price; with base 10, 2 per km and 3.2 km it is round(16.4)
 * = 16. addOrder checks the section, the points, the note, the price and the payment method in
 * that order, answering 422 at the first failure. Only then does it create the order through the
 * store and fill it from the parameters, returning its id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Making an order: the sections, the price for a distance, the payment types and add-order. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void install(Router router) {
        router.api("GET", "sections", OrderRoutes::sections);
        router.api("GET", "calc-user-offer", OrderRoutes::priceForDistance);
        router.api("POST", "make-order-payment-types", OrderRoutes::paymentTypes);
        router.api("POST", "add-order", OrderRoutes::addOrder);
    }

    /** The home sections; single_child is the one sub-section of a section that has exactly one. */
    private static Reply sections(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.sections) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject section = section(seed, req.lang);
            JsonArray children = seed.getAsJsonArray("children");
            if (children.size() == 1) {
                section.add("single_child", section(children.get(0).getAsJsonObject(), req.lang));
            }
            list.add(section);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    private static JsonObject section(JsonObject seed, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("id", seed.get("id").getAsInt());
        o.addProperty("name", Store.text(seed.get("name"), lang));
        o.addProperty("description", Store.text(seed.get("description"), lang));
        for (String key : new String[]{"section_type", "search_type"}) {
            if (seed.has(key)) {
                o.addProperty(key, seed.get(key).getAsString());
            }
        }
        return o;
    }

    /** The seed's rate: base + per km, never below the minimum, rounded to whole riyals. */
    private static Reply priceForDistance(Req req) {
        double distance = number(req, "distance", req.t("The distance must be a number of km.", "المسافة يجب أن تكون رقماً بالكيلومتر"));
        JsonObject pricing = req.store.pricing;
        double base = pricing.get("base_price").getAsDouble();
        double min = pricing.get("min_price").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("distance", distance);
        data.addProperty("base_price", base);
        data.addProperty("min_price", min);
        data.addProperty("recommendation_price", Math.max(min, Math.round(base + pricing.get("price_per_km").getAsDouble() * distance)));
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /** The seed's payment types that can pay an order on this platform (app_target). */
    private static Reply paymentTypes(Req req) {
        Store.User user = req.store.userForToken(req.token);
        String target = req.param("app_target");
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.paymentTypes) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("pay_order").getAsInt() != 1 || (!target.isEmpty() && !seed.get("support").getAsString().contains(target))) {
                continue;
            }
            JsonObject type = seed.deepCopy();
            type.addProperty("name", Store.text(seed.get("name"), req.lang));
            type.addProperty("user_stc_number", user != null && user.stcNumber != null && !user.stcNumber.isEmpty());
            type.addProperty("provider_has_stc_number", false);
            list.add(type);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    /**
     * Multipart parts: section_id (a sub-section), to_lat/to_lng, from_lat/from_lng (a pickup,
     * needed by every section type but sale), note, price, payment_method; place_name,
     * from_address and to_address are kept as given. The order is the user's, new (status 1);
     * data is its id.
     */
    private static Reply addOrder(Req req) {
        Store.User user = req.user();
        Integer sectionId = req.intParam("section_id");
        JsonObject section = sectionId == null ? null : req.store.subSection(sectionId);
        if (section == null) {
            throw req.unprocessable(req.t("Choose a section first.", "اختر القسم أولاً"));
        }
        String sectionType = section.get("section_type").getAsString();
        double[] to = point(req, "to_lat", "to_lng");
        double[] from = point(req, "from_lat", "from_lng");
        if (to == null) {
            throw req.unprocessable(req.t("Pick the delivery point on the map.", "حدد نقطة التوصيل على الخريطة"));
        }
        if (from == null && !"sale".equals(sectionType)) {
            throw req.unprocessable(req.t("Pick the pickup point on the map.", "حدد نقطة الاستلام على الخريطة"));
        }
        String note = req.required("note", "order details", "تفاصيل الطلب");
        double price = number(req, "price", req.t("The price must be a number.", "السعر يجب أن يكون رقماً"));
        String payment = req.param("payment_method");
        if (!payable(req.store, payment)) {
            throw req.unprocessable(req.t("Choose a payment method.", "اختر طريقة الدفع"));
        }
        Store.Order order = req.store.addOrder(user);
        order.sectionId = sectionId;
        order.sectionType = sectionType;
        order.note = note;
        order.price = price;
        order.paymentMethod = payment;
        order.toLat = req.param("to_lat");
        order.toLng = req.param("to_lng");
        if (from != null) {
            order.fromLat = req.param("from_lat");
            order.fromLng = req.param("from_lng");
            order.distanceKm = Store.distanceKm(from[0], from[1], to[0], to[1]);
        }
        order.placeName = req.param("place_name");
        order.fromAddress = req.param("from_address");
        order.toAddress = req.param("to_address");
        order.title = order.placeName.isEmpty() ? Store.text(section.get("name"), req.lang) : order.placeName;
        return Reply.ok(req.t("Your order was sent; offers will come soon.", "تم إرسال طلبك، وستصلك العروض قريباً"),
                new JsonPrimitive(order.id));
    }

    /** Whether the seed's payment type with this key pays orders. */
    static boolean payable(Store store, String key) {
        for (JsonElement e : store.paymentTypes) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("payment_method_key").getAsString().equals(key) && type.get("pay_order").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A non-negative number parameter, else 422 with the message. */
    private static double number(Req req, String name, String message) {
        try {
            double value = Double.parseDouble(req.param(name));
            if (value >= 0 && !Double.isInfinite(value)) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw req.unprocessable(message);
    }

    /** The point of two parameters, or null when either is missing or not a point on earth. */
    private static double[] point(Req req, String latName, String lngName) {
        try {
            double lat = Double.parseDouble(req.param(latName));
            double lng = Double.parseDouble(req.param(lngName));
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
