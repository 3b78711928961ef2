package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order chats: one chat per order that has a provider, its messages (kept and sent to the
 * chat's socket room), the bills the provider sends in it, the files uploaded to the chat host;
 * and what is pushed to the listeners of an order (its offers, the provider's answer).
 */
final class ChatState {

    static final class Chat {
        final int id;
        final int orderId;
        final long startedAt = System.currentTimeMillis();
        final List<JsonObject> messages = new ArrayList<>();

        Chat(int id, int orderId) {
            this.id = id;
            this.orderId = orderId;
        }
    }

    /** A bill the provider sent in the chat; paid with the order's payment. */
    static final class Bill {
        final int id;
        final int orderId;
        final double cost;
        boolean paid;

        Bill(int id, int orderId, double cost) {
            this.id = id;
            this.orderId = orderId;
            this.cost = cost;
        }
    }

    static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** From the seed: how long after its chat starts an order can be withdrawn; the problem reasons. */
    int withdrawalMinutes;
    final JsonArray reasons = new JsonArray();
    final List<Chat> chats = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, Upload> files = new HashMap<>();
    /** Set by BackendServer: where messages and pushes go out. */
    ChatSocketServer sockets;
    private int nextMessageId = 1;

    void readSeed(JsonObject seed) {
        withdrawalMinutes = seed.get("withdrawal_minutes").getAsInt();
        reasons.addAll(seed.getAsJsonArray("proclamation_reasons"));
    }

    static String chatRoom(int chatId) {
        return "chat/" + chatId;
    }

    static String orderRoom(int orderId) {
        return "order/" + orderId;
    }

    /** The order's chat, made when first asked for. */
    Chat chat(Store.Order order) {
        for (Chat chat : chats) {
            if (chat.orderId == order.id) {
                return chat;
            }
        }
        Chat chat = new Chat(chats.size() + 1, order.id);
        chats.add(chat);
        return chat;
    }

    /** A delivered (5) or withdrawn (6) order's chat takes no more messages. */
    static boolean closed(Store.Order order) {
        return order.status >= 5;
    }

    /** One of the user's orders, else 404. */
    Store.Order orderOf(Store store, Store.User user, int orderId) {
        for (Store.Order order : store.orders) {
            if (order.id == orderId && order.userId == user.id) {
                return order;
            }
        }
        throw new ApiException(404, "This order was not found.");
    }

    /** The chat of data's chat_id, if it is one of the user's; userIdKey, when given, must name the user. */
    Chat chatOf(Store store, Store.User user, JsonObject data, String userIdKey) {
        int chatId = data.has("chat_id") ? data.get("chat_id").getAsInt() : 0;
        for (Chat chat : chats) {
            if (chat.id == chatId) {
                if (order(store, chat).userId != user.id) {
                    throw new ApiException(403, "This chat is not yours.");
                }
                if (userIdKey != null && (!data.has(userIdKey) || data.get(userIdKey).getAsInt() != user.id)) {
                    throw new ApiException(403, "You can only speak for yourself.");
                }
                return chat;
            }
        }
        throw new ApiException(404, "This chat was not found.");
    }

    static Store.Order order(Store store, Chat chat) {
        for (Store.Order order : store.orders) {
            if (order.id == chat.orderId) {
                return order;
            }
        }
        throw new ApiException(404, "This order was not found.");
    }

    /**
     * Keeps a message and sends it to the chat's room. type text (message), image (image),
     * voice (voice, duration in seconds), text_location (location {latitude, longitude}) or, from
     * the provider only, text_image: a bill (image, and its cost above zero).
     */
    JsonObject addMessage(Store store, Chat chat, int senderId, boolean fromProvider, JsonObject data) {
        if (closed(order(store, chat))) {
            throw new ApiException(422, "This chat is closed.");
        }
        String type = text(data, "type");
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("chat_id", chat.id);
        message.addProperty("user_id", senderId);
        message.addProperty("type", type);
        switch (type) {
            case "text":
                message.addProperty("message", required(data, "message"));
                break;
            case "image":
                message.addProperty("image", required(data, "image"));
                break;
            case "voice":
                message.addProperty("voice", required(data, "voice"));
                message.addProperty("duration", Math.max(0, number(data, "duration")));
                break;
            case "text_location":
                JsonObject location = data.has("location") && data.get("location").isJsonObject() ? data.getAsJsonObject("location") : new JsonObject();
                number(location, "latitude");
                number(location, "longitude");
                message.add("location", location);
                break;
            case "text_image":
                double cost = number(data, "cost");
                if (!fromProvider || !(cost > 0)) {
                    throw new ApiException(fromProvider ? 422 : 403, "Only the provider sends a bill, with its cost.");
                }
                message.addProperty("image", required(data, "image"));
                message.addProperty("cost", cost);
                bills.add(new Bill(bills.size() + 1, chat.orderId, cost));
                break;
            default:
                throw new ApiException(422, "Unknown message type.");
        }
        message.addProperty("created_at", Store.now());
        chat.messages.add(message);
        push(chatRoom(chat.id), "chat_message", message);
        return message;
    }

    /** Tells the chat's room that this participant (the provider) started or stopped typing. */
    void typing(Chat chat, int userId, boolean typing) {
        JsonObject data = new JsonObject();
        data.addProperty("chat_id", chat.id);
        data.addProperty("user_id", userId);
        data.addProperty("typing", typing);
        push(chatRoom(chat.id), "typing", data);
    }

    /** The order's bills not paid yet. */
    List<Bill> unpaid(int orderId) {
        List<Bill> unpaid = new ArrayList<>();
        for (Bill bill : bills) {
            if (bill.orderId == orderId && !bill.paid) {
                unpaid.add(bill);
            }
        }
        return unpaid;
    }

    private static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    private static String required(JsonObject data, String key) {
        String value = text(data, key);
        if (value.trim().isEmpty()) {
            throw new ApiException(422, "The " + key + " is empty.");
        }
        return value;
    }

    private static double number(JsonObject data, String key) {
        try {
            return Double.parseDouble(text(data, key));
        } catch (NumberFormatException e) {
            throw new ApiException(422, "The " + key + " must be a number.");
        }
    }

    /** The order's open offers, to whoever listens on the order. */
    void pushOffers(int orderId, JsonArray offers) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.add("offers", offers);
        push(orderRoom(orderId), "offers", data);
    }

    /** The provider's answer to the order's accepted offer (1 accepted, 2 refused, 3 not accepted in time). */
    void pushOfferStatus(int orderId, int status) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", orderId);
        data.addProperty("status", status);
        push(orderRoom(orderId), "offer_status", data);
    }

    private void push(String room, String event, JsonElement data) {
        if (sockets != null) {
            sockets.toRoom(room, event, data);
        }
    }
}
