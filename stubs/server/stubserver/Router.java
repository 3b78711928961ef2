package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Method + path -> handler. A path segment written {name} matches any one segment and is handed
 * to the handler as a path parameter. Route classes add themselves with {@link #api} (paths under
 * /api/v1/) or {@link #add} (any other path).
 */
final class Router {

    static final String API = "/api/v1/";

    /** The outcome of a lookup: a handler with its path parameters, or none / wrong method. */
    static final class Match {
        final Handler handler;
        final Map<String, String> pathParams;
        final boolean pathKnown;

        Match(Handler handler, Map<String, String> pathParams, boolean pathKnown) {
            this.handler = handler;
            this.pathParams = pathParams;
            this.pathKnown = pathKnown;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route under /api/v1/, e.g. api("GET", "cities/{id}", h). */
    void api(String method, String path, Handler handler) {
        add(method, API + path, handler);
    }

    void add(String method, String path, Handler handler) {
        routes.add(new Route(method, split(path), handler));
    }

    Match match(String method, String path) {
        String[] actual = split(path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = bind(route.segments, actual);
            if (params == null) {
                continue;
            }
            if (route.method.equals(method)) {
                return new Match(route.handler, params, true);
            }
            pathKnown = true;
        }
        return new Match(null, null, pathKnown);
    }

    private static Map<String, String> bind(String[] pattern, String[] actual) {
        if (pattern.length != actual.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), actual[i]);
            } else if (!p.equals(actual[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
