package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a handler answers: a status, a content type, a body and an optional Location. */
final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;
    final String location;

    private Reply(int status, String contentType, String body, String location) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8), location);
    }

    private Reply(int status, String contentType, byte[] body, String location) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.location = location;
    }

    /** A file's bytes: an upload as stored, or an image. */
    static Reply file(String contentType, byte[] body) {
        return new Reply(200, contentType, body, null);
    }

    /** Any JSON document, as is. */
    static Reply json(int status, JsonElement document) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(document), null);
    }

    /** The app's envelope: {"message": message, "data": data} with status 200. */
    static Reply ok(String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return json(200, envelope);
    }

    /** An error the app shows: {"message": message}. */
    static Reply error(int status, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        return json(status, envelope);
    }

    static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page, null);
    }

    /** 303 See Other, so a browser follows a form post with a GET. */
    static Reply redirect(String location) {
        return new Reply(303, "text/plain; charset=utf-8", "", location);
    }
}
