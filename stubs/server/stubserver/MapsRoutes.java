/*
 * Answers three Google Maps web-service paths from the store's shops and city areas, always with
 * HTTP 200 and the outcome in the status field that status() sets. Nearby search keeps shops that
 * match the type and keyword within 50 km, nearest first. Geocode takes the nearest area whose
 * radius holds the point, and distance matrix pairs each origin with each destination. A request
 * with an empty key is refused before any other check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The Google web-service paths the app names, answered in Google's JSON shape from the seed's
 * shops and city areas: Places nearby search and reverse geocoding; Distance Matrix from the
 * coordinates.
 */
final class MapsRoutes {

    /** How far a nearby search reaches, and how many places it answers at most. */
    private static final double NEARBY_KM = 50;
    private static final int MAX_RESULTS = 20;

    private MapsRoutes() {
    }

    static void install(Router router) {
        router.add("GET", "/maps/api/place/nearbysearch/json", MapsRoutes::nearbySearch);
        router.add("GET", "/maps/api/geocode/json", MapsRoutes::geocode);
        router.add("GET", "/maps/api/distancematrix/json", MapsRoutes::distanceMatrix);
    }

    /**
     * location=lat,lng, rankby=distance with a type and/or keyword: the seed's shops of that type
     * whose name, address or type holds the keyword, nearest first.
     */
    private static Reply nearbySearch(Req req) {
        JsonObject answer = new JsonObject();
        answer.add("html_attributions", new JsonArray());
        JsonArray results = new JsonArray();
        answer.add("results", results);
        double[] origin = point(req.param("location"));
        String type = req.param("type");
        String keyword = req.param("keyword").toLowerCase(Locale.ROOT);
        if (req.param("key").isEmpty()) {
            return status(answer, "REQUEST_DENIED", "The provided API key is invalid.");
        }
        if (origin == null || (type.isEmpty() && keyword.isEmpty())) {
            return status(answer, "INVALID_REQUEST", "A location and a type or keyword are required.");
        }
        String lang = language(req);
        List<Store.Shop> found = new ArrayList<>();
        for (Store.Shop shop : req.store.shops) {
            String text = (Store.text(shop.name, "en") + " " + Store.text(shop.name, "ar") + " " + Store.text(shop.vicinity, "en")
                    + " " + Store.text(shop.vicinity, "ar") + " " + shop.type).toLowerCase(Locale.ROOT);
            if ((type.isEmpty() || type.equals(shop.type)) && text.contains(keyword)
                    && Store.distanceKm(origin[0], origin[1], shop.lat, shop.lng) <= NEARBY_KM) {
                found.add(shop);
            }
        }
        found.sort(Comparator.comparingDouble(shop -> Store.distanceKm(origin[0], origin[1], shop.lat, shop.lng)));
        // Google pages nearby results and gives a next_page_token for more; here the list stops at
        // the first 20 and carries no token.
        for (Store.Shop shop : found.subList(0, Math.min(MAX_RESULTS, found.size()))) {
            JsonObject place = new JsonObject();
            place.addProperty("place_id", "shop-" + req.store.shops.indexOf(shop));
            place.addProperty("name", Store.text(shop.name, lang));
            place.addProperty("vicinity", Store.text(shop.vicinity, lang));
            place.add("geometry", geometry(shop.lat, shop.lng));
            JsonArray types = new JsonArray();
            types.add(shop.type);
            place.add("types", types);
            if (shop.openNow != null) {
                JsonObject hours = new JsonObject();
                hours.addProperty("open_now", shop.openNow);
                place.add("opening_hours", hours);
            }
            results.add(place);
        }
        return status(answer, results.size() == 0 ? "ZERO_RESULTS" : "OK", null);
    }

    /**
     * latlng=lat,lng: the city whose area holds the point (the nearest centre wins) and its region,
     * kept to result_type when given (administrative_area_level_2 city, _level_1 region).
     */
    private static Reply geocode(Req req) {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        double[] point = point(req.param("latlng"));
        if (req.param("key").isEmpty()) {
            return status(answer, "REQUEST_DENIED", "The provided API key is invalid.");
        }
        if (point == null) {
            return status(answer, "INVALID_REQUEST", "Invalid request. Missing the 'latlng' parameter.");
        }
        Store.Area best = null;
        for (Store.Area area : req.store.areas) {
            double km = Store.distanceKm(point[0], point[1], area.lat, area.lng);
            if (km <= area.radiusKm && (best == null || km < Store.distanceKm(point[0], point[1], best.lat, best.lng))) {
                best = area;
            }
        }
        String wanted = req.param("result_type");
        String lang = language(req);
        if (best != null) {
            Store.Place city = req.store.city(best.cityId);
            Store.Place region = req.store.country(city.countryId);
            String regionName = Store.text(region.name, lang);
            if (wanted.isEmpty() || wanted.contains("administrative_area_level_2")) {
                results.add(area("city-" + city.id, Store.text(city.name, lang) + ", " + regionName, "administrative_area_level_2", best));
            }
            if (wanted.isEmpty() || wanted.contains("administrative_area_level_1")) {
                results.add(area("region-" + region.id, regionName, "administrative_area_level_1", best));
            }
        }
        return status(answer, results.size() == 0 ? "ZERO_RESULTS" : "OK", null);
    }

    /**
     * origins and destinations, each "lat,lng" points joined by "|": one row per origin with one
     * element per destination, the great-circle distance in metres and its time at 40 km/h.
     */
    private static Reply distanceMatrix(Req req) {
        JsonObject answer = new JsonObject();
        JsonArray rows = new JsonArray();
        answer.add("rows", rows);
        if (req.param("key").isEmpty()) {
            return status(answer, "REQUEST_DENIED", "The provided API key is invalid.");
        }
        String[] origins = req.param("origins").split("\\|");
        String[] destinations = req.param("destinations").split("\\|");
        for (String origin : origins) {
            JsonArray elements = new JsonArray();
            for (String destination : destinations) {
                double[] from = point(origin);
                double[] to = point(destination);
                if (from == null || to == null) {
                    return status(new JsonObject(), "INVALID_REQUEST", "Invalid origins or destinations.");
                }
                double km = Store.distanceKm(from[0], from[1], to[0], to[1]);
                // Google gives road distance and driving time; here it is great-circle distance at
                // 1.5 minutes per km (40 km/h), so 10 km gives 15 mins.
                int minutes = (int) Math.ceil(km * 1.5);
                JsonObject element = new JsonObject();
                element.add("distance", textValue(String.format(Locale.US, "%.1f km", km), (int) Math.round(km * 1000)));
                element.add("duration", textValue(minutes + " mins", minutes * 60));
                element.addProperty("status", "OK");
                elements.add(element);
            }
            JsonObject row = new JsonObject();
            row.add("elements", elements);
            rows.add(row);
        }
        // Google also returns origin_addresses and destination_addresses, which this reply leaves
        // out.
        return status(answer, "OK", null);
    }

    private static JsonObject textValue(String text, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject area(String placeId, String address, String type, Store.Area area) {
        JsonObject result = new JsonObject();
        result.addProperty("place_id", placeId);
        result.addProperty("formatted_address", address);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        result.add("types", types);
        result.add("geometry", geometry(area.lat, area.lng));
        return result;
    }

    private static JsonObject geometry(double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    private static Reply status(JsonObject answer, String status, String error) {
        answer.addProperty("status", status);
        if (error != null) {
            answer.addProperty("error_message", error);
        }
        return Reply.json(200, answer);
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] point(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The language parameter ("en..." or Arabic), else the app's lang header. */
    private static String language(Req req) {
        String language = req.param("language");
        return language.isEmpty() ? req.lang : language.toLowerCase(Locale.ROOT).startsWith("en") ? "en" : "ar";
    }
}
