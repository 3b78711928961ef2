package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in: an HTTP server on 127.0.0.1 that answers the app's REST API under
 * /api/v1/ from in-memory state seeded by stubs/server/seed.json (or -Dnagez.seed=PATH), and the
 * chat socket on the same port (SharedPort).
 * Tests start it in-process ({@link #start(int)} with 0 for a free port) and point the app at
 * {@link #baseUrl()} with -Dnagez.server; {@link #main} runs it as a program.
 * Each request is logged on one line to stderr when -Dnagez.log=true.
 */
public final class BackendServer {

    private volatile Store store;
    private final Router router = new Router();
    private final HttpServer http;
    private final ChatSocketServer sockets;
    private final SharedPort front;
    private final ExecutorService pool;
    private final boolean log = Boolean.getBoolean("nagez.log");
    private volatile boolean printSms;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        sockets = new ChatSocketServer(() -> this.store);
        front = new SharedPort(port, http.getAddress().getPort(), sockets.port());
        store.chats.sockets = sockets;
        final AtomicInteger count = new AtomicInteger();
        pool = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);

        AuthRoutes.install(router);
        AccountRoutes.install(router);
        InfoRoutes.install(router, baseUrl());
        LiveChatPage.install(router);
        RestaurantRoutes.install(router, baseUrl());
        ProfileRoutes.install(router);
        WalletRoutes.install(router, baseUrl());
        PaymentPage.install(router);
        MapsRoutes.install(router);
        OrderRoutes.install(router);
        MyOrdersRoutes.install(router);
        PayRoutes.install(router);
        ChatRoutes.install(router, baseUrl());
    }

    /** Starts serving on 127.0.0.1:port (0 = a free port) with a fresh state from the seed file. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port, Store.load());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + front.port();
    }

    public void stop() {
        front.stop();
        sockets.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops everything the requests made and reads the seed file again (same port). */
    public void reset() {
        try {
            Store fresh = Store.load();
            fresh.printSms = printSms;
            fresh.chats.sockets = sockets;
            store = fresh;
            sockets.disconnectAll();
            requests.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Accessors for tests: values a test cannot see through the API.

    /** The last SMS code issued for this phone (even once used up), or null if none was. */
    public String lastSmsCode(String phone) {
        Store current = store;
        synchronized (current) {
            return current.lastIssuedCodes.get(phone);
        }
    }

    /** The contact-us messages received so far, oldest first, each as "type:message" (1 complaint, 2 suggestion). */
    public List<String> contactMessages() {
        Store current = store;
        synchronized (current) {
            List<String> messages = new ArrayList<>();
            for (Store.ContactMessage m : current.contactMessages) {
                messages.add(m.type + ":" + m.message);
            }
            return messages;
        }
    }

    /** The requests answered since the start or the last reset, oldest first, each as "METHOD /path". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Changes the minimum version check-version compares with, e.g. ("user", "android", 62). */
    public void setMinVersion(String appType, String phoneType, int version) {
        Store current = store;
        synchronized (current) {
            current.minVersions.put(appType + "/" + phoneType, version);
        }
    }

    /** The restaurant orders so far, oldest first: each order's JSON with its branch_id, lines, items_total, images and voice. */
    public List<JsonObject> restaurantOrders() {
        Store current = store;
        synchronized (current) {
            List<JsonObject> orders = new ArrayList<>();
            for (Store.Order order : current.orders) {
                Store.RestaurantOrder meals = current.restaurantOrders.get(order.id);
                if (meals != null) {
                    JsonObject json = current.orderJson(order);
                    json.addProperty("branch_id", meals.branchId);
                    json.add("lines", meals.lines);
                    json.addProperty("items_total", meals.itemsTotal);
                    json.add("images", meals.images);
                    json.addProperty("voice", meals.voice);
                    orders.add(json);
                }
            }
            return orders;
        }
    }

    /** The last STC Pay payment code sent to this STC Pay number, or null if none was. */
    public String lastStcOtp(String stcNumber) {
        Store current = store;
        synchronized (current) {
            return current.lastStcOtps.get(stcNumber);
        }
    }

    /** Records a problem the user with this phone reported on an order; a non-null response finishes it. */
    public void reportProblem(String phone, int orderId, String title, String problem, String response) {
        Store current = store;
        synchronized (current) {
            current.addProblem(current.userByPhone(phone), orderId, title, 0, problem, null).response = response;
        }
    }

    /** The orders made so far, oldest first, each as {id, user_id, status, title, section_id, section_type, note, price, from_lat, from_lng, to_lat, to_lng, ...}. */
    public List<JsonObject> orders() {
        Store current = store;
        synchronized (current) {
            List<JsonObject> orders = new ArrayList<>();
            for (Store.Order order : current.orders) {
                orders.add(current.orderJson(order));
            }
            return orders;
        }
    }

    /**
     * The providers' side: each seeded provider near the new order that has not offered on it yet
     * makes its offer now, kept as a notification of the order's user, and the order's offers are
     * pushed to whoever listens on it. Returns how many offers were made.
     */
    public int providersOffer(int orderId) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            List<OffersState.Offer> made = current.offers.makeOffers(order, current.pricing);
            for (OffersState.Offer offer : made) {
                current.notify(order, "New price offer", "عرض سعر جديد", "a price offer from " + Store.text(offer.provider.name, "en"),
                        "عرض سعر من " + Store.text(offer.provider.name, "ar"));
            }
            if (!made.isEmpty()) {
                JsonArray offers = new JsonArray();
                for (OffersState.Offer offer : current.offers.openOffers(orderId)) {
                    offers.add(OffersState.offerJson(current, offer, order, "ar", true));
                }
                current.chats.pushOffers(orderId, offers);
            }
            return made.size();
        }
    }

    /**
     * The provider of the order's accepted offer answers it, pushed to whoever listens on the
     * order and kept as a notification of its user: 1 confirmed (the order runs), 2 refused (busy
     * on another running order), 0 nothing to answer.
     */
    public int providerAnswers(int orderId) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            int answer = current.offers.answer(current, order);
            if (answer != 0) {
                current.chats.pushOfferStatus(orderId, answer);
                boolean confirmed = answer == 1;
                current.notify(order, confirmed ? "Order confirmed" : "Order refused", confirmed ? "تم تأكيد الطلب" : "تم رفض الطلب",
                        confirmed ? "the provider confirmed it." : "the provider refused it; choose another offer.",
                        confirmed ? "أكده المندوب." : "رفضه المندوب، اختر عرضاً آخر.");
            }
            return answer;
        }
    }

    /** The provider of the running order arrived with it (status 4), kept as a notification of its user, who confirms its arrival. */
    public void providerArrives(int orderId) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            if (order.status == 3) {
                order.status = 4;
                current.notify(order, "The provider arrived", "وصل المندوب", "the provider arrived with it; confirm its arrival.",
                        "وصل المندوب به، أكد استلامه.");
            }
        }
    }

    /**
     * The provider of the running order (status 3) drives share (0 to 1) of the way from where it
     * is to the order's pickup, or its destination without one: the order's details give where it is now.
     */
    public void providerDrives(int orderId, double share) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            OffersState.Provider provider = current.offers.provider(order.providerId);
            if (order.status == 3 && provider != null && order.toLat != null) {
                provider.lat += share * (order.startLat() - provider.lat);
                provider.lng += share * (order.startLng() - provider.lng);
            }
        }
    }

    /** How many socket connections listen on the order (its offers and the answer to an accepted one). */
    public int orderListeners(int orderId) {
        return sockets.roomSize(ChatState.orderRoom(orderId));
    }

    /**
     * Makes an order for the user with this phone whose offer from the provider (a seed provider id)
     * was accepted at the price: running (status 3), to be paid. Returns its id.
     */
    public int addRunningOrder(String phone, String title, int providerId, double price) {
        Store current = store;
        synchronized (current) {
            Store.Order order = current.addOrder(current.userByPhone(phone));
            order.title = title;
            order.status = 3;
            order.providerId = providerId;
            order.offerPrice = price;
            return order.id;
        }
    }

    // The order's provider in its chat, and the pushes about an order, as the providers' app makes them.

    private Store.Order order(Store current, int orderId) {
        for (Store.Order order : current.orders) {
            if (order.id == orderId) {
                return order;
            }
        }
        throw new IllegalArgumentException("No order " + orderId);
    }

    /**
     * The order's provider says this in the order's chat: {type, message | image (a bill, text_image:
     * with its cost) | voice and duration | location {latitude, longitude}}. Returns it as kept.
     */
    public JsonObject providerSays(int orderId, JsonObject message) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            return current.chats.addMessage(current, current.chats.chat(order), order.providerId, true, message);
        }
    }

    /** The order's provider starts or stops typing in the order's chat. */
    public void providerTyping(int orderId, boolean typing) {
        Store current = store;
        synchronized (current) {
            Store.Order order = order(current, orderId);
            current.chats.typing(current.chats.chat(order), order.providerId, typing);
        }
    }

    /** How many socket connections are in the order's chat room. */
    public int chatListeners(int orderId) {
        Store current = store;
        synchronized (current) {
            return sockets.roomSize(ChatState.chatRoom(current.chats.chat(order(current, orderId)).id));
        }
    }

    /** The push token (device_id) the user with this phone last registered or logged in with, or null. */
    public String deviceId(String phone) {
        Store current = store;
        synchronized (current) {
            return current.deviceIds.get(current.userByPhone(phone).id);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        server.printSms = true;
        server.store.printSms = true;
        System.out.println(server.baseUrl());
        // Every 5 s the providers make their offers on new orders, answer the accepted ones and drive a fifth of the way on the running ones.
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(() -> server.orders().forEach(order -> {
            server.providersOffer(order.get("id").getAsInt());
            server.providerAnswers(order.get("id").getAsInt());
            server.providerDrives(order.get("id").getAsInt(), 0.2);
        }), 5, 5, TimeUnit.SECONDS);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        long started = System.nanoTime();
        Reply reply;
        Store current = store;
        try {
            Req req = Req.read(exchange, current);
            Router.Match match = router.match(req.method, req.path);
            if (match.handler == null) {
                reply = match.pathKnown
                        ? Reply.error(405, req.t("This method is not allowed here.", "هذه الطريقة غير مسموحة هنا"))
                        : Reply.error(404, req.t("This address is not served.", "هذا العنوان غير موجود"));
            } else {
                req.pathParams = match.pathParams;
                synchronized (current) {
                    reply = match.handler.handle(req);
                }
            }
        } catch (ApiException e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Something went wrong on the server.");
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            if (reply.location != null) {
                exchange.getResponseHeaders().set("Location", reply.location);
            }
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
        if (log) {
            System.err.println("[stub-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " -> " + reply.status + " (" + (System.nanoTime() - started) / 1000000 + " ms)");
        }
    }
}
