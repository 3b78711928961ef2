package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * A running order's chat and what the chat screen asks about it: the chat host's /get/chat and
 * /upload (the files then served under /files/), the unpaid bills, the time left to withdraw and
 * withdrawing; reporting a problem on an order (the reasons by type, then the report, which the
 * problems log lists).
 */
final class ChatRoutes {

    static final String FILES = "/files/";

    private ChatRoutes() {
    }

    static void install(Router router, final String baseUrl) {
        router.add("GET", "/get/chat", ChatRoutes::chat);
        router.add("POST", "/upload", req -> upload(req, baseUrl));
        router.add("GET", FILES + "{name}", ChatRoutes::file);
        router.api("POST", "user-order-details", ChatRoutes::orderDetails);
        router.api("POST", "provider-dialog-data", ChatRoutes::providerDialog);
        router.api("POST", "bills-not-paid", ChatRoutes::unpaidBills);
        router.api("GET", "withdrawal-time", req -> Reply.ok(req.t("OK", "تم"), new JsonPrimitive(req.store.chats.withdrawalMinutes)));
        router.api("POST", "user-withdrawal", ChatRoutes::withdraw);
        router.api("POST", "proclmations", ChatRoutes::reasons);
        router.api("POST", "user-add-proclmation", ChatRoutes::report);
    }

    private static Store.Order order(Req req) {
        Integer id = req.intParam("order_id");
        return req.store.chats.orderOf(req.store, req.user(), id == null ? 0 : id);
    }

    /** order_id: the chat of an order that has a provider (status 3 on), newest message first, closed once the order ended; its provider. */
    private static Reply chat(Req req) {
        Store.Order order = order(req);
        if (order.status < 3) {
            throw req.unprocessable(req.t("This order has no chat until a provider takes it.", "لا توجد محادثة حتى يقبل مندوب الطلب"));
        }
        ChatState.Chat chat = req.store.chats.chat(order);
        JsonObject chatJson = new JsonObject();
        chatJson.addProperty("id", chat.id);
        chatJson.addProperty("order_id", order.id);
        chatJson.addProperty("closed", ChatState.closed(order) ? 1 : 0);
        JsonArray messages = new JsonArray();
        for (int i = chat.messages.size() - 1; i >= 0; i--) {
            messages.add(chat.messages.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("chat", chatJson);
        data.add("messages", messages);
        data.add("provider", provider(req, order));
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /**
     * The user's order with its accepted offer (offer_price, of which added_tax is the 15 % VAT it
     * includes), its provider and where it is now (current_lat/lng, "" while none), the bills sent in its chat (bills_total) and, for a restaurant
     * order, its images and voice note.
     */
    private static Reply orderDetails(Req req) {
        Store.Order order = order(req);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("status", order.status);
        o.addProperty("title", order.title);
        o.addProperty("note", order.note);
        o.addProperty("section_type", order.sectionType);
        o.addProperty("offer_price", WalletRoutes.money(order.offerPrice));
        o.addProperty("added_tax", WalletRoutes.money(order.offerPrice * 0.15 / 1.15));
        double bills = 0;
        for (ChatState.Bill bill : req.store.chats.bills) {
            bills += bill.orderId == order.id ? bill.cost : 0;
        }
        o.addProperty("bills_total", WalletRoutes.money(bills));
        o.addProperty("rate", order.rate);
        o.addProperty("offers_count", req.store.offers.openOffers(order.id).size());
        o.addProperty("offer_id", order.offerId);
        OffersState.Offer accepted = req.store.offers.offer(order.offerId);
        o.addProperty("offer_time", accepted == null ? "" : String.valueOf(accepted.time));
        for (String key : new String[]{"from_lat", "from_lng", "to_lat", "to_lng"}) {
            o.add(key, req.store.orderJson(order).get(key));
        }
        OffersState.Provider driver = req.store.offers.provider(order.providerId);
        o.addProperty("current_lat", driver == null ? "" : String.valueOf(driver.lat));
        o.addProperty("current_lng", driver == null ? "" : String.valueOf(driver.lng));
        Store.RestaurantOrder meals = req.store.restaurantOrders.get(order.id);
        JsonArray images = new JsonArray();
        for (JsonElement url : meals == null ? new JsonArray() : meals.images) {
            JsonObject image = new JsonObject();
            image.add("image", url);
            images.add(image);
        }
        o.add("images", images);
        o.addProperty("voice", meals == null ? "" : meals.voice);
        JsonObject provider = provider(req, order);
        if (provider != null) {
            o.addProperty("provider_name", provider.get("name").getAsString());
            o.addProperty("provider_phone", provider.get("phone").getAsString());
            o.addProperty("provider_avatar", "");
            o.addProperty("provider_rate", provider.get("rate").getAsDouble());
            o.addProperty("base_avatar", "");
        }
        return Reply.ok(req.t("OK", "تم"), o);
    }

    /** The provider card: user_id (the provider's id), name, avatar, rate (the average rating), finished orders. */
    private static Reply providerDialog(Req req) {
        JsonObject provider = provider(req, order(req));
        if (provider == null) {
            throw req.unprocessable(req.t("No provider has taken this order yet.", "لم يقبل أي مندوب هذا الطلب بعد"));
        }
        return Reply.ok(req.t("OK", "تم"), provider);
    }

    /** The order's provider as the provider card shows it, or null while it has none. */
    private static JsonObject provider(Req req, Store.Order order) {
        PayState.Provider provider = req.store.pay.providers.get(order.providerId);
        if (provider == null) {
            return null;
        }
        int finished = 0;
        for (Store.Order other : req.store.orders) {
            finished += other.providerId == provider.id && other.status == 5 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", provider.id);
        o.addProperty("name", provider.name);
        o.addProperty("phone", provider.phone);
        o.addProperty("avatar", "");
        o.addProperty("rate", OffersState.rate(req.store, provider.id));
        o.addProperty("finished_orders_count", finished);
        return o;
    }

    /** A multipart body with one file part: kept, and answered (unwrapped) with {"file": its URL}. */
    private static Reply upload(Req req, String baseUrl) {
        req.user();
        String body = new String(req.rawBody, StandardCharsets.ISO_8859_1);
        int lineEnd = body.indexOf("\r\n");
        String boundary = body.startsWith("--") && lineEnd > 0 ? body.substring(0, lineEnd) : null;
        for (int at = 0; boundary != null && at >= 0; at = body.indexOf(boundary, at + 1)) {
            int headersEnd = body.indexOf("\r\n\r\n", at);
            int next = body.indexOf("\r\n" + boundary, headersEnd + 4);
            String headers = headersEnd < 0 ? "" : body.substring(at, headersEnd);
            if (next < 0 || !headers.contains("filename=\"")) {
                continue;
            }
            String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").toLowerCase(Locale.ROOT);
            byte[] bytes = Arrays.copyOfRange(req.rawBody, headersEnd + 4, next);
            if (bytes.length == 0) {
                break;
            }
            String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
            String name = "chat-" + (req.store.chats.files.size() + 1) + extension;
            req.store.chats.files.put(name, new ChatState.Upload(contentType(extension), bytes));
            JsonObject answer = new JsonObject();
            answer.addProperty("file", req.origin(baseUrl) + FILES + name);
            return Reply.json(200, answer);
        }
        throw req.unprocessable(req.t("Choose a file to send.", "اختر ملفاً لإرساله"));
    }

    private static String contentType(String extension) {
        switch (extension) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".3gp":
                return "audio/3gpp";
            default:
                return "application/octet-stream";
        }
    }

    private static Reply file(Req req) {
        ChatState.Upload upload = req.store.chats.files.get(req.pathParams.get("name"));
        if (upload == null) {
            throw new ApiException(404, req.t("This file was not found.", "الملف غير موجود"));
        }
        return Reply.file(upload.contentType, upload.bytes);
    }

    /** The ids of the order's unpaid bills and their total. */
    private static Reply unpaidBills(Req req) {
        Store.Order order = order(req);
        JsonArray ids = new JsonArray();
        double total = 0;
        for (ChatState.Bill bill : req.store.chats.unpaid(order.id)) {
            ids.add(bill.id);
            total += bill.cost;
        }
        JsonObject data = new JsonObject();
        data.add("ids", ids);
        data.addProperty("total", WalletRoutes.money(total));
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /** A running order (3) is withdrawn (6) within withdrawal_minutes of its chat's start; its chat closes. */
    private static Reply withdraw(Req req) {
        Store.Order order = order(req);
        if (order.status != 3) {
            throw req.unprocessable(req.t("This order can no longer be withdrawn.", "لا يمكن الانسحاب من هذا الطلب الآن"));
        }
        long passed = System.currentTimeMillis() - req.store.chats.chat(order).startedAt;
        if (passed > req.store.chats.withdrawalMinutes * 60_000L) {
            throw req.unprocessable(req.t("The time to withdraw this order has passed.", "انتهى وقت الانسحاب من هذا الطلب"));
        }
        order.status = 6;
        return Reply.ok(req.t("You withdrew from the order.", "تم الانسحاب من الطلب"), JsonNull.INSTANCE);
    }

    /** type: the seed's reasons of that type. */
    private static Reply reasons(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.chats.reasons) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("type").getAsString().equals(req.param("type"))) {
                JsonObject reason = new JsonObject();
                reason.addProperty("id", seed.get("id").getAsInt());
                reason.addProperty("reason", Store.text(seed.get("reason"), req.lang));
                list.add(reason);
            }
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    /** order_id (one of the user's), other_proclamation (the user's words), proclamation_id (a reason of type 1, optional). */
    private static Reply report(Req req) {
        Store.User user = req.user();
        Store.Order order = order(req);
        String words = req.required("other_proclamation", "problem", "المشكلة");
        String reason = "";
        int reasonId = 0;
        if (!req.param("proclamation_id").isEmpty()) {
            for (JsonElement e : req.store.chats.reasons) {
                JsonObject seed = e.getAsJsonObject();
                if (seed.get("type").getAsInt() == 1 && seed.get("id").getAsString().equals(req.param("proclamation_id"))) {
                    reasonId = seed.get("id").getAsInt();
                    reason = Store.text(seed.get("reason"), req.lang);
                }
            }
            if (reasonId == 0) {
                throw req.unprocessable(req.t("Choose one of the listed problems.", "اختر إحدى المشاكل المعروضة"));
            }
        }
        req.store.addProblem(user, order.id, order.title, reasonId, reason, words);
        return Reply.ok(req.t("Your report was sent; we will answer it soon.", "تم إرسال البلاغ، وسنرد عليك قريباً"), JsonNull.INSTANCE);
    }
}
