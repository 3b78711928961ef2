package com.garvavia.nagezuser.core.layers;

import android.os.Handler;
import android.os.Looper;

import com.garvavia.nagezuser.core.models.ChatMessageModel;
import com.garvavia.nagezuser.core.models.OffersModel;
import com.garvavia.nagezuser.core.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The app's one connection to the chat socket, on the chat host (the same address as the chat's
 * REST calls). Events: "join"/"leave" {chat_id, user_id} a chat's room; "typing" {chat_id, text}
 * out and {chat_id, user_id, typing} in; "chat_message" out {chat_id, user_id, type, ...} and in
 * as a ChatMessageModel; "listen_order" {order_id} asks for the order's "offers" {order_id, offers} and
 * "offer_status" {order_id, status}; "chat_error" {message, code} answers a refused event. Each
 * listen call replaces the earlier listener of its kind, and listeners are called on the main thread.
 * The rooms are asked for once connected, and again after each reconnection.
 */
public class ChatSocket {

    public static final String HOST = "https://api.delivery-app.example:3000";

    public interface OnError {
        void onError(String message, int code);
    }

    public interface OnNewMessage {
        void onNewMessage(ChatMessageModel message);
    }

    public interface OnTyping {
        void onTyping(boolean typing);
    }

    public interface OnNewOffersArrived {
        void onOfferChanges(List<OffersModel> data);
    }

    public interface OnOfferStatus {
        void onOfferStatus(int status);
    }

    private static ChatSocket instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Socket socket;
    private String authorization;
    private JSONObject room;
    private final Set<Integer> orders = new HashSet<>();

    private ChatSocket() {
    }

    public static synchronized ChatSocket getInstance() {
        if (instance == null) {
            instance = new ChatSocket();
        }
        return instance;
    }

    /** Connects with this "Bearer <token>"; an open connection with the same one is kept. */
    public synchronized void connectWithServer(String authorization) {
        if (socket != null && authorization.equals(this.authorization)) {
            return;
        }
        close();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.extraHeaders = Collections.singletonMap("Authorization", Collections.singletonList(authorization));
        try {
            socket = IO.socket(ApiClient.host(HOST), options);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        this.authorization = authorization;
        socket.on(Socket.EVENT_CONNECT, args -> rejoin());
        socket.connect();
    }

    /** A refused connection (code: its HTTP status, 0 when none) or a refused event (its code). */
    public synchronized void listenToErrors(OnError callback) {
        on(Socket.EVENT_CONNECT_ERROR, args -> {
            // A refused handshake comes as an error whose cause is the HTTP status, e.g. 401.
            Object error = args.length > 0 ? args[0] : "";
            Throwable cause = error instanceof Throwable ? ((Throwable) error).getCause() : null;
            String status = cause == null ? "" : String.valueOf(cause.getMessage());
            int code = status.matches("\\d{3}") ? Integer.parseInt(status) : 0;
            main.post(() -> callback.onError(String.valueOf(error), code));
        });
        on("chat_error", args -> {
            JsonObject data = json(args);
            main.post(() -> callback.onError(data.get("message").getAsString(), data.get("code").getAsInt()));
        });
    }

    public synchronized void subscribeToRoom(int userId, int chatId) {
        room = body("chat_id", chatId, "user_id", userId);
        if (socket != null && socket.connected()) {
            emit("join", room);
        }
    }

    public synchronized void leave(int chatId, int userId) {
        room = null;
        emit("leave", body("chat_id", chatId, "user_id", userId));
    }

    public synchronized void listenToNewMessages(OnNewMessage callback) {
        on("chat_message", args -> {
            ChatMessageModel message = gson.fromJson(json(args), ChatMessageModel.class);
            main.post(() -> callback.onNewMessage(message));
        });
    }

    public synchronized void listenToIsTyping(OnTyping callback) {
        on("typing", args -> {
            boolean typing = json(args).get("typing").getAsBoolean();
            main.post(() -> callback.onTyping(typing));
        });
    }

    /** Tells the room whether this user is typing: an empty text means the user stopped. */
    public void emitIsTyping(int chatId, String text) {
        emit("typing", body("chat_id", chatId, "text", text));
    }

    public void sendTextMessage(int chatId, int userId, String text) {
        sendMessage(chatId, userId, "text", "message", text);
    }

    public void sendImageMessage(int chatId, int userId, String fileUrl) {
        sendMessage(chatId, userId, "image", "image", fileUrl);
    }

    /** A bill: its image and its cost. */
    public void sendBillMessage(int chatId, int userId, String fileUrl, float cost) {
        JSONObject message = message(chatId, userId, "text_image", "image", fileUrl);
        put(message, "cost", cost);
        emit("chat_message", message);
    }

    public void sendVoiceMessage(int chatId, int userId, String fileUrl, long seconds) {
        JSONObject message = message(chatId, userId, "voice", "voice", fileUrl);
        put(message, "duration", seconds);
        emit("chat_message", message);
    }

    /** The order's whole list of open offers, each time it changes. */
    public synchronized void listenToNewOffers(int orderId, OnNewOffersArrived callback) {
        listenToOrder(orderId);
        on("offers", args -> {
            JsonObject data = json(args);
            if (data.get("order_id").getAsInt() == orderId) {
                List<OffersModel> offers = gson.fromJson(data.get("offers"), new TypeToken<List<OffersModel>>() {
                }.getType());
                main.post(() -> callback.onOfferChanges(offers));
            }
        });
    }

    /** The provider's answer to the order's accepted offer: 1 accepted, 2 refused, 3 not accepted in time. */
    public synchronized void listenToOfferStatus(int orderId, OnOfferStatus callback) {
        listenToOrder(orderId);
        on("offer_status", args -> {
            JsonObject data = json(args);
            if (data.get("order_id").getAsInt() == orderId) {
                int status = data.get("status").getAsInt();
                main.post(() -> callback.onOfferStatus(status));
            }
        });
    }

    /** Ends the orders' offer listening; closes the connection too unless a chat's room is joined. */
    public synchronized void exitSocket() {
        orders.clear();
        if (room == null) {
            close();
        } else if (socket != null) {
            socket.off("offers");
            socket.off("offer_status");
        }
    }

    /** Ends the listening to offer answers, of a screen that goes away; the connection stays. */
    public synchronized void stopOfferStatus() {
        if (socket != null) {
            socket.off("offer_status");
        }
    }

    /** Closes the connection and forgets its rooms and listeners. */
    private void close() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        socket = null;
        authorization = null;
        room = null;
        orders.clear();
    }

    private void listenToOrder(int orderId) {
        orders.add(orderId);
        if (socket != null && socket.connected()) {
            emit("listen_order", body("order_id", orderId));
        }
    }

    private synchronized void rejoin() {
        if (room != null) {
            emit("join", room);
        }
        for (int orderId : orders) {
            emit("listen_order", body("order_id", orderId));
        }
    }

    private void sendMessage(int chatId, int userId, String type, String key, String value) {
        emit("chat_message", message(chatId, userId, type, key, value));
    }

    private static JSONObject message(int chatId, int userId, String type, String key, String value) {
        JSONObject message = body("chat_id", chatId, "user_id", userId);
        put(message, "type", type);
        put(message, key, value);
        return message;
    }

    private synchronized void on(String event, io.socket.emitter.Emitter.Listener listener) {
        if (socket != null) {
            socket.off(event);
            socket.on(event, listener);
        }
    }

    private synchronized void emit(String event, JSONObject data) {
        if (socket != null) {
            socket.emit(event, data);
        }
    }

    private JsonObject json(Object[] args) {
        return gson.fromJson(String.valueOf(args[0]), JsonObject.class);
    }

    private static JSONObject body(String key, Object value, Object... more) {
        JSONObject body = new JSONObject();
        put(body, key, value);
        for (int i = 0; i < more.length; i += 2) {
            put(body, (String) more[i], more[i + 1]);
        }
        return body;
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
