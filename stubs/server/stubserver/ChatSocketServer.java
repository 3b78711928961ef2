package stubserver;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The chat socket's stand-in (netty-socketio on a loopback port, reached through SharedPort). A
 * client connects with "Authorization: Bearer <token>" of a logged-in user, else it is refused.
 * Events in (each answered with "chat_error" {message, code} when refused): "join" and "leave"
 * {chat_id, user_id} the room of a chat of the user's order; "typing" {chat_id, text}, relayed to
 * the others in the room as {chat_id, user_id, typing}; "chat_message" {chat_id, user_id, type,
 * message | image | voice (+ duration) | location}, kept in the chat and sent to the whole room;
 * "listen_order" {order_id} for the "offers" and "offer_status" pushed about one of the user's
 * orders (ChatState.pushOffers, pushOfferStatus).
 */
final class ChatSocketServer {

    private static final ObjectMapper JACKSON = new ObjectMapper();

    private final SocketIOServer server;
    private final int port;

    ChatSocketServer(Supplier<Store> stores) {
        port = freePort();
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.setAuthorizationListener(handshake -> {
            String header = handshake.getHttpHeaders().get("Authorization");
            String token = header == null ? null : header.replaceFirst("(?i)^Bearer\\s*", "").trim();
            Store store = stores.get();
            synchronized (store) {
                Store.User user = store.userForToken(token);
                return user == null ? AuthorizationResult.FAILED_AUTHORIZATION
                        : new AuthorizationResult(true, Collections.singletonMap("user_id", user.id));
            }
        });
        server = new SocketIOServer(config);
        on("join", stores, (store, user, data, client) -> {
            ChatState.Chat chat = store.chats.chatOf(store, user, data, "user_id");
            client.joinRoom(ChatState.chatRoom(chat.id));
        });
        on("leave", stores, (store, user, data, client) -> {
            ChatState.Chat chat = store.chats.chatOf(store, user, data, "user_id");
            client.leaveRoom(ChatState.chatRoom(chat.id));
        });
        on("typing", stores, (store, user, data, client) -> {
            ChatState.Chat chat = store.chats.chatOf(store, user, data, null);
            JsonObject typing = new JsonObject();
            typing.addProperty("chat_id", chat.id);
            typing.addProperty("user_id", user.id);
            typing.addProperty("typing", data.has("text") && !data.get("text").getAsString().isEmpty());
            server.getRoomOperations(ChatState.chatRoom(chat.id)).sendEvent("typing", client, plain(typing));
        });
        on("chat_message", stores, (store, user, data, client) ->
                store.chats.addMessage(store, store.chats.chatOf(store, user, data, "user_id"), user.id, false, data));
        on("listen_order", stores, (store, user, data, client) -> {
            Store.Order order = store.chats.orderOf(store, user, data.has("order_id") ? data.get("order_id").getAsInt() : 0);
            client.joinRoom(ChatState.orderRoom(order.id));
        });
        server.start();
    }

    private interface Event {
        void handle(Store store, Store.User user, JsonObject data, SocketIOClient client);
    }

    private void on(String name, Supplier<Store> stores, Event event) {
        server.addEventListener(name, Map.class, (client, data, ack) -> {
            Store store = stores.get();
            synchronized (store) {
                Integer userId = client.get("user_id");
                Store.User user = userId == null ? null : store.users.get(userId);
                try {
                    if (user == null) {
                        throw new ApiException(401, "Please log in again.");
                    }
                    event.handle(store, user, Reply.GSON.toJsonTree(data).getAsJsonObject(), client);
                } catch (ApiException e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", e.getMessage());
                    error.addProperty("code", e.status);
                    client.sendEvent("chat_error", plain(error));
                }
            }
        });
    }

    int port() {
        return port;
    }

    /** Sends the event to everyone in the room. */
    void toRoom(String room, String event, JsonElement data) {
        server.getRoomOperations(room).sendEvent(event, plain(data));
    }

    /** How many connections are in the room. */
    int roomSize(String room) {
        return server.getRoomOperations(room).getClients().size();
    }

    /** Ends every connection (the state they joined rooms of is gone). */
    void disconnectAll() {
        for (SocketIOClient client : server.getAllClients()) {
            client.disconnect();
        }
    }

    void stop() {
        server.stop();
    }

    /** The JSON as maps, lists and numbers, which the socket library writes out. */
    private static Object plain(JsonElement json) {
        try {
            return JACKSON.readValue(Reply.GSON.toJson(json), Object.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
