/*
 * Serves the restaurant part of the API from the Store's seed JSON, with names and texts in the
 * request's language and seed image names turned into URLs under the origin the client used plus
 * /images/. The places list keeps in-app restaurants and other places within the seed radius of
 * lat/lng, sorted by rounded distance; featured in-app ones are also listed apart. Creating an
 * order checks each meal against the branch menu and each chosen option against its limits, and
 * prices it from the seed. It then checks the delivery price against the seed minimum and the
 * payment type, and stores a "place" order plus a RestaurantOrder under the same id. Image paths
 * answer with a 24x24 single-colour PNG built from a hash of the file name.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The home page, a section's sub-sections, restaurants near a point, a branch's menu, a meal's
 * options, the restaurant order (an order of the "place" type among the user's orders), and the
 * placeholder images the data names (one solid colour per file name).
 */
final class RestaurantRoutes {

    static final String IMAGES = "/images/";

    private RestaurantRoutes() {
    }

    static void install(Router router, final String baseUrl) {
        router.api("GET", "user-home", req -> home(req, baseUrl));
        router.api("GET", "sub-sections/{id}", req -> subSections(req, baseUrl));
        router.api("GET", "places", req -> places(req, baseUrl));
        router.api("GET", "place-details", req -> placeDetails(req, baseUrl));
        router.api("GET", "product-details", req -> productDetails(req, baseUrl));
        router.api("POST", "orders", RestaurantRoutes::createOrder);
        router.add("GET", IMAGES + "{name}", RestaurantRoutes::placeholderImage);
    }

    private static String image(Req req, String baseUrl, JsonElement name) {
        return name == null || name.isJsonNull() ? "" : req.origin(baseUrl) + IMAGES + name.getAsString();
    }

    // Home and sections.

    private static Reply home(Req req, String baseUrl) {
        JsonObject data = new JsonObject();
        JsonArray slider = new JsonArray();
        for (JsonElement e : req.store.home.getAsJsonArray("slider")) {
            JsonObject o = new JsonObject();
            o.addProperty("image_url", image(req, baseUrl, e));
            slider.add(o);
        }
        data.add("slider", slider);
        JsonArray sections = new JsonArray();
        for (JsonElement e : req.store.sections) {
            sections.add(section(req, baseUrl, e.getAsJsonObject()));
        }
        data.add("sections", sections);
        JsonArray offers = new JsonArray();
        for (JsonElement e : req.store.home.getAsJsonArray("offers")) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(seed.get("name"), req.lang));
            o.addProperty("image_url", image(req, baseUrl, seed.get("image")));
            o.addProperty("redirect", seed.get("redirect").getAsInt());
            o.addProperty("section_type", seed.get("section_type").getAsString());
            o.addProperty("search_type", seed.get("search_type").getAsString());
            o.addProperty("sub_section_id", seed.get("sub_section_id").getAsInt());
            offers.add(o);
        }
        data.add("offers", offers);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /** A top section; single_child is its only sub-section, or null when it has several. */
    private static JsonObject section(Req req, String baseUrl, JsonObject seed) {
        JsonObject o = sectionBase(req, baseUrl, seed);
        JsonArray children = seed.getAsJsonArray("children");
        o.add("single_child", children.size() == 1
                ? subSection(req, baseUrl, children.get(0).getAsJsonObject()) : JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject subSection(Req req, String baseUrl, JsonObject seed) {
        JsonObject o = sectionBase(req, baseUrl, seed);
        o.addProperty("section_type", seed.get("section_type").getAsString());
        o.addProperty("search_type", seed.get("search_type").getAsString());
        return o;
    }

    private static JsonObject sectionBase(Req req, String baseUrl, JsonObject seed) {
        JsonObject o = new JsonObject();
        o.addProperty("id", seed.get("id").getAsInt());
        o.addProperty("name", Store.text(seed.get("name"), req.lang));
        o.addProperty("description", Store.text(seed.get("description"), req.lang));
        JsonElement image = seed.has("image") ? seed.get("image") : new JsonPrimitive("section_" + seed.get("id").getAsInt() + ".png");
        o.addProperty("image_url", image(req, baseUrl, image));
        o.addProperty("sub_image_url", image(req, baseUrl, image));
        return o;
    }

    private static Reply subSections(Req req, String baseUrl) {
        String id = req.pathParams.get("id");
        for (JsonElement e : req.store.sections) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("id").getAsString().equals(id)) {
                JsonArray list = new JsonArray();
                for (JsonElement child : seed.getAsJsonArray("children")) {
                    list.add(subSection(req, baseUrl, child.getAsJsonObject()));
                }
                return Reply.ok(req.t("OK", "تم"), list);
            }
        }
        throw new ApiException(404, req.t("No such section.", "القسم غير موجود"));
    }

    // Restaurants.

    private static double number(Req req, String name) {
        try {
            return Double.parseDouble(req.param(name));
        } catch (NumberFormatException e) {
            throw req.unprocessable(req.t("The " + name + " field must be a number.", "حقل " + name + " يجب أن يكون رقماً"));
        }
    }

    private static double oneDecimal(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** In-app restaurants and other places within the seed's radius of lat/lng, nearest first. */
    private static Reply places(Req req, String baseUrl) {
        double lat = number(req, "lat");
        double lng = number(req, "lng");
        double radius = req.store.restaurantRadiusKm;
        List<JsonObject> near = new ArrayList<>();
        JsonArray featured = new JsonArray();
        for (JsonElement e : req.store.restaurants) {
            JsonObject seed = e.getAsJsonObject();
            double distance = Store.distanceKm(lat, lng, seed.get("lat").getAsDouble(), seed.get("lng").getAsDouble());
            if (distance <= radius) {
                JsonObject place = restaurant(req, baseUrl, seed, distance);
                near.add(place);
                if (seed.get("featured").getAsBoolean()) {
                    featured.add(place);
                }
            }
        }
        for (JsonElement e : req.store.otherRestaurants) {
            JsonObject seed = e.getAsJsonObject();
            double distance = Store.distanceKm(lat, lng, seed.get("lat").getAsDouble(), seed.get("lng").getAsDouble());
            if (distance <= radius) {
                near.add(otherRestaurant(req, baseUrl, seed, distance));
            }
        }
        near.sort((a, b) -> Double.compare(a.get("place_distance").getAsDouble(), b.get("place_distance").getAsDouble()));
        JsonArray places = new JsonArray();
        for (JsonObject place : near) {
            places.add(place);
        }
        JsonObject data = new JsonObject();
        data.add("places", places);
        data.add("featured", featured);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    private static JsonObject restaurant(Req req, String baseUrl, JsonObject seed, double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("place_id", seed.get("place_id").getAsInt());
        o.addProperty("branch_id", seed.get("branch_id").getAsInt());
        o.addProperty("place_name", Store.text(seed.get("name"), req.lang));
        o.addProperty("place_description", Store.text(seed.get("description"), req.lang));
        o.addProperty("place_logo", image(req, baseUrl, seed.get("logo")));
        o.addProperty("static_logo", image(req, baseUrl, seed.get("cover")));
        o.addProperty("place_rate", seed.get("rate").getAsDouble());
        o.addProperty("place_types", "nagez_places");
        o.addProperty("place_distance", oneDecimal(distance));
        o.addProperty("place_status", req.t("Open", "مفتوح"));
        o.addProperty("types", Store.text(seed.get("types"), req.lang));
        o.addProperty("address", Store.text(seed.get("address"), req.lang));
        o.addProperty("lat", seed.get("lat").getAsString());
        o.addProperty("lng", seed.get("lng").getAsString());
        return o;
    }

    /** A place outside the app, in the shape of a Places web-service result. */
    private static JsonObject otherRestaurant(Req req, String baseUrl, JsonObject seed, double distance) {
        JsonObject o = new JsonObject();
        String name = Store.text(seed.get("name"), req.lang);
        o.addProperty("place_name", name);
        o.addProperty("place_logo", image(req, baseUrl, seed.get("logo")));
        o.addProperty("place_rate", seed.get("rate").getAsDouble());
        o.addProperty("place_types", "google_places");
        o.addProperty("place_distance", oneDecimal(distance));
        o.addProperty("types", Store.text(seed.get("types"), req.lang));
        JsonObject location = new JsonObject();
        location.addProperty("lat", seed.get("lat").getAsDouble());
        location.addProperty("lng", seed.get("lng").getAsDouble());
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        // Only geometry.location, name, vicinity and, when seeded, opening_hours.open_now are
        // filled in, while a real Places web-service result also carries fields such as place_id,
        // rating and types; here the rating and types sit on the outer object instead.
        JsonObject google = new JsonObject();
        google.add("geometry", geometry);
        google.addProperty("name", name);
        google.addProperty("vicinity", Store.text(seed.get("vicinity"), req.lang));
        if (seed.has("open_now")) {
            JsonObject hours = new JsonObject();
            hours.addProperty("open_now", seed.get("open_now").getAsBoolean());
            google.add("opening_hours", hours);
        }
        o.add("google_place", google);
        o.addProperty("place_status", seed.has("open_now") && seed.get("open_now").getAsBoolean()
                ? req.t("Open", "مفتوح") : "");
        return o;
    }

    private static JsonObject branch(Req req) {
        Integer branchId = req.intParam("branch_id");
        JsonObject seed = branchId == null ? null : req.store.restaurant(branchId);
        if (seed == null) {
            throw new ApiException(404, req.t("No such restaurant.", "المطعم غير موجود"));
        }
        return seed;
    }

    private static Reply placeDetails(Req req, String baseUrl) {
        JsonObject seed = branch(req);
        JsonObject data = new JsonObject();
        data.add("place", restaurant(req, baseUrl, seed, 0));
        JsonArray categories = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", category.get("id").getAsInt());
            o.addProperty("name", Store.text(category.get("name"), req.lang));
            JsonArray meals = new JsonArray();
            for (JsonElement meal : category.getAsJsonArray("meals")) {
                meals.add(meal(req, baseUrl, meal.getAsJsonObject()));
            }
            o.add("meals", meals);
            categories.add(o);
        }
        data.add("categories", categories);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    private static JsonObject meal(Req req, String baseUrl, JsonObject seed) {
        JsonObject o = new JsonObject();
        o.addProperty("id", seed.get("id").getAsInt());
        o.addProperty("name", Store.text(seed.get("name"), req.lang));
        o.addProperty("description", Store.text(seed.get("description"), req.lang));
        o.addProperty("price", seed.get("price").getAsDouble());
        o.addProperty("image", image(req, baseUrl, seed.get("image")));
        return o;
    }

    /** The seed meal of this branch, or null. */
    private static JsonObject findMeal(JsonObject branch, int mealId) {
        for (JsonElement c : branch.getAsJsonArray("categories")) {
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("meals")) {
                if (m.getAsJsonObject().get("id").getAsInt() == mealId) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Reply productDetails(Req req, String baseUrl) {
        JsonObject branch = branch(req);
        Integer productId = req.intParam("product_id");
        JsonObject seed = productId == null ? null : findMeal(branch, productId);
        if (seed == null) {
            throw new ApiException(404, req.t("No such meal.", "الوجبة غير موجودة"));
        }
        JsonObject data = new JsonObject();
        data.add("product", meal(req, baseUrl, seed));
        JsonArray categories = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(option.get("name"), req.lang));
            o.addProperty("choice_type", option.get("choice_type").getAsString());
            o.addProperty("choices_number", option.get("choices_number").getAsInt());
            JsonArray attributes = new JsonArray();
            for (JsonElement a : option.getAsJsonArray("attributes")) {
                JsonObject attribute = a.getAsJsonObject();
                JsonObject ao = new JsonObject();
                ao.addProperty("id", attribute.get("id").getAsInt());
                ao.addProperty("name", Store.text(attribute.get("name"), req.lang));
                ao.addProperty("price", attribute.get("price").getAsDouble());
                attributes.add(ao);
            }
            o.add("attributes", attributes);
            categories.add(o);
        }
        data.add("attributes_category", categories);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    // The order.

    private static JsonArray jsonArray(Req req, String name) {
        String raw = req.param(name);
        if (raw.isEmpty()) {
            return new JsonArray();
        }
        try {
            JsonElement value = new JsonParser().parse(raw);
            if (value.isJsonArray()) {
                return value.getAsJsonArray();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw req.unprocessable(req.t("The " + name + " field must be a list.", "حقل " + name + " يجب أن يكون قائمة"));
    }

    /**
     * A restaurant order: {branch_id, section_id, to_lat, to_lng, to_address, price, payment_type,
     * products: [{product_id, count, notes, attributes: [id]}], images: [url], voice}. Prices come
     * from the seed, options are checked against their limits, and the delivery price must reach
     * the seed's minimum. It becomes the user's new order from the branch to the point, its meals
     * in its note; data is its id.
     */
    private static Reply createOrder(Req req) {
        Store.User user = req.user();
        JsonObject branch = branch(req);
        JsonArray products = jsonArray(req, "products");
        if (products.size() == 0) {
            throw req.unprocessable(req.t("The cart is empty.", "السلة فارغة"));
        }
        JsonArray lines = new JsonArray();
        double itemsTotal = 0;
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            JsonObject meal = product.has("product_id") ? findMeal(branch, product.get("product_id").getAsInt()) : null;
            if (meal == null) {
                throw req.unprocessable(req.t("A meal is not on this restaurant's menu.", "إحدى الوجبات ليست في قائمة هذا المطعم"));
            }
            int count = product.has("count") ? product.get("count").getAsInt() : 0;
            if (count < 1) {
                throw req.unprocessable(req.t("The quantity must be at least 1.", "الكمية يجب أن تكون 1 على الأقل"));
            }
            Set<Integer> chosen = new HashSet<>();
            if (product.has("attributes")) {
                for (JsonElement a : product.getAsJsonArray("attributes")) {
                    chosen.add(a.getAsInt());
                }
            }
            double unit = meal.get("price").getAsDouble();
            JsonArray names = new JsonArray();
            int matched = 0;
            for (JsonElement o : meal.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                int inOption = 0;
                for (JsonElement a : option.getAsJsonArray("attributes")) {
                    JsonObject attribute = a.getAsJsonObject();
                    if (chosen.contains(attribute.get("id").getAsInt())) {
                        inOption++;
                        unit += attribute.get("price").getAsDouble();
                        names.add(Store.text(attribute.get("name"), req.lang));
                    }
                }
                int limit = "one".equalsIgnoreCase(option.get("choice_type").getAsString())
                        ? 1 : option.get("choices_number").getAsInt();
                if (limit > 0 && inOption > limit) {
                    throw req.unprocessable(req.t("Too many choices for " + Store.text(option.get("name"), "en") + ".",
                            "اختيارات أكثر من المسموح في " + Store.text(option.get("name"), "ar")));
                }
                matched += inOption;
            }
            if (matched != chosen.size()) {
                throw req.unprocessable(req.t("An option does not belong to its meal.", "أحد الخيارات لا يتبع وجبته"));
            }
            JsonObject line = new JsonObject();
            line.addProperty("product_id", meal.get("id").getAsInt());
            line.addProperty("name", Store.text(meal.get("name"), req.lang));
            line.addProperty("count", count);
            line.addProperty("unit_price", unit);
            line.addProperty("total", unit * count);
            line.add("attributes", names);
            line.addProperty("notes", product.has("notes") && !product.get("notes").isJsonNull()
                    ? product.get("notes").getAsString() : "");
            lines.add(line);
            itemsTotal += unit * count;
        }
        double toLat = number(req, "to_lat");
        double toLng = number(req, "to_lng");
        double price = number(req, "price");
        double minimum = req.store.pricing.get("min_price").getAsDouble();
        if (price < minimum) {
            throw req.unprocessable(req.t("The delivery price must be at least " + minimum + ".",
                    "سعر التوصيل يجب ألا يقل عن " + minimum));
        }
        String paymentType = req.param("payment_type");
        if (!OrderRoutes.payable(req.store, paymentType)) {
            throw req.unprocessable(req.t("Choose a payment method.", "اختر طريقة الدفع"));
        }
        JsonArray images = jsonArray(req, "images");
        Integer sectionId = req.intParam("section_id");
        String name = Store.text(branch.get("name"), req.lang);
        StringBuilder note = new StringBuilder();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            note.append(note.length() == 0 ? "" : "\n").append(line.get("count").getAsInt()).append(" x ")
                    .append(line.get("name").getAsString());
            if (line.getAsJsonArray("attributes").size() > 0) {
                List<String> names = new ArrayList<>();
                for (JsonElement a : line.getAsJsonArray("attributes")) {
                    names.add(a.getAsString());
                }
                note.append(" (").append(String.join(", ", names)).append(")");
            }
            if (!line.get("notes").getAsString().isEmpty()) {
                note.append(": ").append(line.get("notes").getAsString());
            }
        }
        Store.Order order = req.store.addOrder(user);
        order.sectionId = sectionId == null ? 0 : sectionId;
        order.sectionType = "place";
        order.title = name;
        order.placeName = name;
        order.note = note.toString();
        order.price = price;
        order.paymentMethod = paymentType;
        order.fromLat = branch.get("lat").getAsString();
        order.fromLng = branch.get("lng").getAsString();
        order.fromAddress = Store.text(branch.get("address"), req.lang);
        order.toLat = req.param("to_lat");
        order.toLng = req.param("to_lng");
        order.toAddress = req.param("to_address");
        order.distanceKm = Store.distanceKm(branch.get("lat").getAsDouble(), branch.get("lng").getAsDouble(), toLat, toLng);
        req.store.restaurantOrders.put(order.id, new Store.RestaurantOrder(branch.get("branch_id").getAsInt(),
                lines, itemsTotal, images, req.param("voice")));
        return Reply.ok(req.t("Your order was sent; offers will come soon.", "تم إرسال طلبك، وستصلك العروض قريباً"),
                new JsonPrimitive(order.id));
    }

    // Placeholder images.

    /** A 24x24 PNG of one colour taken from the file name. */
    private static Reply placeholderImage(Req req) {
        String name = req.pathParams.get("name");
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        int size = 24;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1), 0, 7);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return Reply.file("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }
}
