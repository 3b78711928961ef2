package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's in-memory state: the seed data (read from seed.json) and everything the requests
 * create (users, tokens, SMS codes, notifications, contact messages, live-chat lines). Callers hold
 * the Store's lock (BackendServer runs each handler inside synchronized (store)).
 */
final class Store {

    /** Seed text is either a plain string or {"ar": ..., "en": ...}. */
    static String text(JsonElement value, String lang) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        JsonObject byLang = value.getAsJsonObject();
        String other = "en".equals(lang) ? "ar" : "en";
        if (byLang.has(lang)) {
            return byLang.get(lang).getAsString();
        }
        return byLang.has(other) ? byLang.get(other).getAsString() : "";
    }

    static final class Place {
        final int id;
        final int countryId;
        final JsonElement name;

        Place(int id, int countryId, JsonElement name) {
            this.id = id;
            this.countryId = countryId;
            this.name = name;
        }
    }

    static final class Notification {
        final int id;
        final String titleEn;
        final String titleAr;
        final String bodyEn;
        final String bodyAr;
        final String createdAt;

        Notification(int id, String titleEn, String titleAr, String bodyEn, String bodyAr, String createdAt) {
            this.id = id;
            this.titleEn = titleEn;
            this.titleAr = titleAr;
            this.bodyEn = bodyEn;
            this.bodyAr = bodyAr;
            this.createdAt = createdAt;
        }
    }

    static final class User {
        final int id;
        String name;
        String email;
        String phone;
        String password;
        String stcNumber;
        int countryId;
        int cityId;
        boolean notificationsOn = true;
        final List<Notification> notifications = new ArrayList<>();

        User(int id) {
            this.id = id;
        }
    }

    static final class ContactMessage {
        final int userId;
        final int type;
        final String message;

        ContactMessage(int userId, int type, String message) {
            this.userId = userId;
            this.type = type;
            this.message = message;
        }
    }

    static final class ChatLine {
        final String side;
        final String text;
        final String at;

        ChatLine(String side, String text, String at) {
            this.side = side;
            this.text = text;
            this.at = at;
        }
    }

    // Seed data.
    final Map<String, Integer> minVersions = new HashMap<>();
    final List<Place> countries = new ArrayList<>();
    final List<Place> cities = new ArrayList<>();
    JsonElement about;
    JsonElement policy;
    final JsonArray faq = new JsonArray();
    JsonObject support = new JsonObject();

    // State the requests build.
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastIssuedCodes = new HashMap<>();
    final List<ContactMessage> contactMessages = new ArrayList<>();
    final List<ChatLine> chatLines = new ArrayList<>();

    /** Set by main: print each issued code, as the SMS a person running the stand-in would get. */
    volatile boolean printSms;

    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextNotificationId = 1;

    /** Reads the seed file: nagez.seed if set, else stubs/server/seed.json under the working directory. */
    static Store load() throws IOException {
        String path = System.getProperty("nagez.seed", "stubs/server/seed.json");
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("Seed file not found: " + file.getAbsolutePath()
                    + " (run from the project root or set -Dnagez.seed=PATH)");
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Store store = new Store();
        JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
        store.readSeed(seed);
        store.readOrderSeed(seed);
        store.offers.readSeed(seed);
        store.pay.read(seed);
        store.readRestaurantSeed(seed);
        store.chats.readSeed(seed);
        return store;
    }

    private void readSeed(JsonObject seed) {
        JsonObject versions = seed.getAsJsonObject("min_version");
        for (Map.Entry<String, JsonElement> app : versions.entrySet()) {
            for (Map.Entry<String, JsonElement> phone : app.getValue().getAsJsonObject().entrySet()) {
                minVersions.put(app.getKey() + "/" + phone.getKey(), phone.getValue().getAsInt());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            JsonObject o = e.getAsJsonObject();
            countries.add(new Place(o.get("id").getAsInt(), 0, o.get("name")));
        }
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject o = e.getAsJsonObject();
            cities.add(new Place(o.get("id").getAsInt(), o.get("country_id").getAsInt(), o.get("name")));
        }
        about = seed.get("about");
        policy = seed.get("policy");
        faq.addAll(seed.getAsJsonArray("faq"));
        support = seed.getAsJsonObject("support");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = addUser(o.get("name").getAsString(), o.get("email").getAsString(),
                    o.get("phone").getAsString(), o.get("password").getAsString(),
                    o.get("country_id").getAsInt(), o.get("city_id").getAsInt());
            if (o.has("stc_number")) {
                user.stcNumber = o.get("stc_number").getAsString();
            }
        }
    }

    Place country(int id) {
        for (Place place : countries) {
            if (place.id == id) {
                return place;
            }
        }
        return null;
    }

    Place city(int id) {
        for (Place place : cities) {
            if (place.id == id) {
                return place;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A new user with the welcome notification. */
    User addUser(String name, String email, String phone, String password, int countryId, int cityId) {
        User user = new User(nextUserId++);
        user.name = name;
        user.email = email;
        user.phone = phone;
        user.password = password;
        user.countryId = countryId;
        user.cityId = cityId;
        users.put(user.id, user);
        notify(user, "Welcome", "مرحباً بك",
                "Welcome " + name + ", your account is ready.", "أهلاً " + name + "، حسابك جاهز.");
        return user;
    }

    void notify(User user, String titleEn, String titleAr, String bodyEn, String bodyAr) {
        user.notifications.add(0, new Notification(nextNotificationId++, titleEn, titleAr, bodyEn, bodyAr, now()));
    }

    /** Tells the order's user of an event on it; the body names the order. */
    void notify(Order order, String titleEn, String titleAr, String eventEn, String eventAr) {
        notify(users.get(order.userId), titleEn, titleAr, "Order no. " + order.id + ": " + eventEn, "الطلب رقم " + order.id + ": " + eventAr);
    }

    String newToken(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), user.id);
        return token.toString();
    }

    /** Issues (and keeps) a fresh 4-digit code for the phone; the stand-in's SMS. */
    String issueCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        lastIssuedCodes.put(phone, code);
        if (printSms) {
            System.out.println("SMS to " + phone + ": your code is " + code);
        }
        return code;
    }

    boolean codeMatches(String phone, String code) {
        String issued = smsCodes.get(phone);
        return issued != null && issued.equals(code);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    // JSON views, with the keys the app's models read.

    JsonObject idName(Place place, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("id", place.id);
        o.addProperty("name", text(place.name, lang));
        if (place.countryId != 0) {
            o.addProperty("country_id", place.countryId);
        }
        return o;
    }

    JsonObject userJson(User user, String token, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("email", user.email);
        o.addProperty("phone", user.phone);
        o.addProperty("stc_number", user.stcNumber);
        o.addProperty("access_token", token);
        Place country = country(user.countryId);
        if (country != null) {
            o.add("country", idName(country, lang));
        }
        Place city = city(user.cityId);
        if (city != null) {
            o.add("city", idName(city, lang));
        }
        return o;
    }

    JsonObject notificationJson(Notification n, String lang) {
        boolean en = "en".equals(lang);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", en ? n.titleEn : n.titleAr);
        o.addProperty("body", en ? n.bodyEn : n.bodyAr);
        o.addProperty("created_at", n.createdAt);
        return o;
    }

    // The Account tab's state: the wallet (balance and log), the payment operations, payments
    // waiting to be completed (a card page or an STC Pay OTP), STC Pay numbers waiting for their
    // code, and the problems reported on orders. All per user id.

    static final class WalletLog {
        final String processType;
        final double amount;
        final String eventEn;
        final String eventAr;
        final String createdAt;

        WalletLog(String processType, double amount, String eventEn, String eventAr, String createdAt) {
            this.processType = processType;
            this.amount = amount;
            this.eventEn = eventEn;
            this.eventAr = eventAr;
            this.createdAt = createdAt;
        }
    }

    /** A payment that happened: operationType "wallet" (a charge, orderId 0) or "order". */
    static final class Operation {
        final String transactionId;
        final int orderId;
        final String operationType;
        final String titleEn;
        final String titleAr;
        final double amount;
        final String cardBrand;
        final String cardFirstSix;
        final String cardLastFour;
        final String createdAt = now();

        Operation(String transactionId, int orderId, String operationType, String titleEn, String titleAr,
                  double amount, String cardBrand, String cardFirstSix, String cardLastFour) {
            this.transactionId = transactionId;
            this.orderId = orderId;
            this.operationType = operationType;
            this.titleEn = titleEn;
            this.titleAr = titleAr;
            this.amount = amount;
            this.cardBrand = cardBrand;
            this.cardFirstSix = cardFirstSix;
            this.cardLastFour = cardLastFour;
        }
    }

    /** A payment started but not completed yet: purpose "charge" (the wallet) or "order" (orderId). */
    static final class Payment {
        final String reference;
        final int userId;
        final String purpose;
        final int orderId;
        final double amount;
        /** STC Pay only: the payment reference and the OTP sent to the STC Pay number. */
        String stcReference;
        String otp;
        boolean done;

        Payment(String reference, int userId, String purpose, int orderId, double amount) {
            this.reference = reference;
            this.userId = userId;
            this.purpose = purpose;
            this.orderId = orderId;
            this.amount = amount;
        }
    }

    static final class Problem {
        final int orderId;
        final String title;
        final int problemId;
        final String problem;
        final String otherProblem;
        final String date = now();
        /** The answer; null while the problem is current. */
        String response;

        Problem(int orderId, String title, int problemId, String problem, String otherProblem) {
            this.orderId = orderId;
            this.title = title;
            this.problemId = problemId;
            this.problem = problem;
            this.otherProblem = otherProblem;
        }
    }

    final Map<Integer, Double> walletBalances = new HashMap<>();
    final Map<Integer, List<WalletLog>> walletLogs = new HashMap<>();
    final Map<Integer, List<Operation>> operations = new HashMap<>();
    /** By reference: a card page's id, or an STC Pay payment's OtpReference. */
    final Map<String, Payment> payments = new HashMap<>();
    final Map<Integer, String> stcChecks = new HashMap<>();
    /** The last STC Pay OTP sent to each STC Pay number (the SMS a test reads). */
    final Map<String, String> lastStcOtps = new HashMap<>();
    final Map<Integer, List<Problem>> problems = new HashMap<>();

    private int nextReference = 1000;

    double balance(User user) {
        Double balance = walletBalances.get(user.id);
        return balance == null ? 0 : balance;
    }

    /** Adds change (negative to take money out) to the balance and logs it, newest first. */
    void changeWallet(User user, String processType, double change, String eventEn, String eventAr) {
        walletBalances.put(user.id, Math.round((balance(user) + change) * 100) / 100.0);
        walletLogs.computeIfAbsent(user.id, id -> new ArrayList<>())
                .add(0, new WalletLog(processType, Math.abs(change), eventEn, eventAr, now()));
    }

    void addOperation(User user, Operation operation) {
        operations.computeIfAbsent(user.id, id -> new ArrayList<>()).add(0, operation);
    }

    /** A new reference for a payment, e.g. "PG1001". */
    String newReference(String prefix) {
        return prefix + (++nextReference);
    }

    /** A random code of the given number of digits. */
    String randomDigits(int digits) {
        StringBuilder code = new StringBuilder();
        code.append(1 + random.nextInt(9));
        while (code.length() < digits) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    Problem addProblem(User user, int orderId, String title, int problemId, String problem, String otherProblem) {
        Problem p = new Problem(orderId, title, problemId, problem, otherProblem);
        problems.computeIfAbsent(user.id, id -> new ArrayList<>()).add(0, p);
        return p;
    }

    // Creating an order: nearby shops, areas, sections, pricing and payment types from the seed;
    // the orders the users make.

    /** A shop the Places nearby search finds; openNow is null when the shop gives no hours. */
    static final class Shop {
        final JsonElement name;
        final JsonElement vicinity;
        final String type;
        final double lat;
        final double lng;
        final Boolean openNow;

        Shop(JsonObject o) {
            name = o.get("name");
            vicinity = o.get("vicinity");
            type = o.get("type").getAsString();
            lat = o.get("lat").getAsDouble();
            lng = o.get("lng").getAsDouble();
            openNow = o.has("open_now") ? o.get("open_now").getAsBoolean() : null;
        }
    }

    /** A city's area for the geocoder: its centre and radius. */
    static final class Area {
        final int cityId;
        final double lat;
        final double lng;
        final double radiusKm;

        Area(JsonObject o) {
            cityId = o.get("city_id").getAsInt();
            lat = o.get("lat").getAsDouble();
            lng = o.get("lng").getAsDouble();
            radiusKm = o.get("radius_km").getAsDouble();
        }
    }

    /** An order; status 1 is new (waiting for offers). The points are strings, "" for no pickup. */
    static final class Order {
        final int id;
        final int userId;
        final String createdAt;
        int status = 1;
        String title;
        int sectionId;
        String sectionType;
        String note;
        double price;
        double distanceKm;
        String paymentMethod;
        String fromLat = "";
        String fromLng = "";
        String toLat;
        String toLng;
        String placeName;
        String fromAddress;
        String toAddress;
        /** The accepted offer's id, 0 while none is; the provider and price below are set once its provider confirms. */
        int offerId;
        /** When the user confirmed its arrival. */
        String deliveredAt;
        /** The accepted offer: its provider (0 while none) and price. */
        int providerId;
        double offerPrice;
        /** How it was paid ("cash" is to be paid on delivery), null while unpaid; the amount after any coupon. */
        String paidWith;
        double paidAmount;
        /** The user's rating of the provider, 1 to 5; 0 while not rated. */
        int rate;

        Order(int id, int userId, String createdAt) {
            this.id = id;
            this.userId = userId;
            this.createdAt = createdAt;
        }

        /** Where its provider goes first: the pickup, or the destination of an order without one. */
        double startLat() {
            return Double.parseDouble(fromLat.isEmpty() ? toLat : fromLat);
        }

        double startLng() {
            return Double.parseDouble(fromLat.isEmpty() ? toLng : fromLng);
        }
    }

    final List<Shop> shops = new ArrayList<>();
    final List<Area> areas = new ArrayList<>();
    final JsonArray sections = new JsonArray();
    JsonObject pricing = new JsonObject();
    final JsonArray paymentTypes = new JsonArray();
    final List<Order> orders = new ArrayList<>();
    private int nextOrderId = 1;

    private void readOrderSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("delivery_places")) {
            shops.add(new Shop(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("city_areas")) {
            areas.add(new Area(e.getAsJsonObject()));
        }
        sections.addAll(seed.getAsJsonArray("sections"));
        pricing = seed.getAsJsonObject("pricing");
        paymentTypes.addAll(seed.getAsJsonArray("payment_types"));
    }

    /** The sub-section (a section's child, the kind an order is made in) with this id, or null. */
    JsonObject subSection(int id) {
        for (JsonElement section : sections) {
            for (JsonElement child : section.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsInt() == id) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    Order addOrder(User user) {
        Order order = new Order(nextOrderId++, user.id, now());
        orders.add(order);
        return order;
    }

    JsonObject orderJson(Order o) {
        JsonObject json = new JsonObject();
        json.addProperty("id", o.id);
        json.addProperty("user_id", o.userId);
        json.addProperty("status", o.status);
        json.addProperty("title", o.title);
        json.addProperty("created_at", o.createdAt);
        json.addProperty("section_id", o.sectionId);
        json.addProperty("section_type", o.sectionType);
        json.addProperty("note", o.note);
        json.addProperty("price", o.price);
        json.addProperty("distance", o.distanceKm);
        json.addProperty("payment_method", o.paymentMethod);
        json.addProperty("from_lat", o.fromLat);
        json.addProperty("from_lng", o.fromLng);
        json.addProperty("to_lat", o.toLat);
        json.addProperty("to_lng", o.toLng);
        json.addProperty("place_name", o.placeName);
        json.addProperty("from_address", o.fromAddress);
        json.addProperty("to_address", o.toAddress);
        json.addProperty("provider_id", o.providerId);
        json.addProperty("offer_price", o.offerPrice);
        json.addProperty("paid_with", o.paidWith);
        json.addProperty("paid_amount", o.paidAmount);
        json.addProperty("rate", o.rate);
        return json;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    final OffersState offers = new OffersState();
    // The home page and the restaurants (RestaurantRoutes). A restaurant order is an Order too;
    // its meals are kept here by the order's id.

    /** A restaurant order's own part: its branch, its lines at the seed's prices, the meals' total, its files. */
    static final class RestaurantOrder {
        final int branchId;
        final JsonArray lines;
        final double itemsTotal;
        final JsonArray images;
        final String voice;

        RestaurantOrder(int branchId, JsonArray lines, double itemsTotal, JsonArray images, String voice) {
            this.branchId = branchId;
            this.lines = lines;
            this.itemsTotal = itemsTotal;
            this.images = images;
            this.voice = voice;
        }
    }

    JsonObject home = new JsonObject();
    JsonArray restaurants = new JsonArray();
    JsonArray otherRestaurants = new JsonArray();
    double restaurantRadiusKm;
    final Map<Integer, RestaurantOrder> restaurantOrders = new LinkedHashMap<>();

    private void readRestaurantSeed(JsonObject seed) {
        home = seed.getAsJsonObject("home");
        restaurants = seed.getAsJsonArray("restaurants");
        otherRestaurants = seed.getAsJsonArray("other_restaurants");
        restaurantRadiusKm = seed.get("restaurant_radius_km").getAsDouble();
    }

    /** The seed restaurant of this branch, or null. */
    JsonObject restaurant(int branchId) {
        for (JsonElement e : restaurants) {
            if (e.getAsJsonObject().get("branch_id").getAsInt() == branchId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Paying orders and rating their providers: coupons, providers and their ratings. */
    final PayState pay = new PayState();

    final ChatState chats = new ChatState();

    /** Each user's push token (device_id), as the last register or login sent it: where pushes go. */
    final Map<Integer, String> deviceIds = new HashMap<>();
}
