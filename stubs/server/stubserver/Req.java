package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed request: method, path, the query and body parameters in one map (a JSON object body or
 * a form-urlencoded body; body values win over query values), the {@code lang} header and the
 * bearer token. Helpers read parameters and pick the reply language.
 */
final class Req {

    final String method;
    final String path;
    final String lang;
    final String token;
    final String host;
    final Map<String, String> params = new HashMap<>();
    /** The body as sent (an upload's file parts are only here). */
    final byte[] rawBody;
    Map<String, String> pathParams = new HashMap<>();
    final Store store;

    private Req(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getPath();
        String langHeader = exchange.getRequestHeaders().getFirst("lang");
        lang = langHeader != null && langHeader.trim().toLowerCase().startsWith("en") ? "en" : "ar";
        token = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
        host = exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        rawBody = readBody(exchange.getRequestBody());
        String body = new String(rawBody, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.startsWith("{")) {
            parseJson(body);
        } else if (!body.isEmpty()) {
            parseForm(body);
        }
    }

    static Req read(HttpExchange exchange, Store store) throws IOException {
        return new Req(exchange, store);
    }

    /** English when the app asks for "en", Arabic otherwise (the app's default language). */
    String t(String english, String arabic) {
        return "en".equals(lang) ? english : arabic;
    }

    /** A parameter, trimmed; "" when it is missing. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** A parameter that must not be empty, else 422 naming the field. */
    String required(String name, String english, String arabic) {
        String value = param(name);
        if (value.isEmpty()) {
            throw unprocessable(t("The " + english + " field is required.", "حقل " + arabic + " مطلوب"));
        }
        return value;
    }

    /** A whole-number parameter ("5" or "5.0"), or null when it is missing or not a whole number. */
    Integer intParam(String name) {
        String value = param(name);
        try {
            double number = Double.parseDouble(value);
            if (number != Math.rint(number) || Double.isInfinite(number)) {
                return null;
            }
            return (int) number;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The logged-in user of the bearer token, else 401. */
    Store.User user() {
        Store.User user = store.userForToken(token);
        if (user == null) {
            throw new ApiException(401, t("Please log in again.", "يرجى تسجيل الدخول مرة أخرى"));
        }
        return user;
    }

    /** http://host:port as the client reached this server (falls back to the bound address). */
    String origin(String fallback) {
        return host == null || host.isEmpty() ? fallback : "http://" + host;
    }

    ApiException unprocessable(String message) {
        return new ApiException(422, message);
    }

    private static String bearer(String header) {
        if (header == null) {
            return null;
        }
        String value = header.trim();
        if (value.regionMatches(true, 0, "Bearer", 0, 6)) {
            value = value.substring(6).trim();
        }
        return value.isEmpty() || "null".equals(value) ? null : value;
    }

    private void parseJson(String body) {
        JsonElement root;
        try {
            root = new JsonParser().parse(body);
        } catch (JsonParseException e) {
            throw new ApiException(400, t("The request body is not valid JSON.", "محتوى الطلب ليس JSON صحيحاً"));
        }
        if (!root.isJsonObject()) {
            return;
        }
        JsonObject object = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                params.put(entry.getKey(), value.getAsString());
            } else if (!value.isJsonNull()) {
                params.put(entry.getKey(), value.toString());
            }
        }
    }

    private void parseForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The text parts of a multipart/form-data body (Retrofit's @Part / @PartMap); file parts are skipped. */
    private void parseMultipart(String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (name.find() && !part.substring(0, headersEnd).contains("filename=")) {
                String value = part.substring(headersEnd + 4);
                params.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
