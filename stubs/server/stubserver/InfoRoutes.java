package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Public data: forced-update check, regions and cities, app texts, FAQ, support, live-chat links. */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(Router router, final String baseUrl) {
        router.api("POST", "check-version", InfoRoutes::checkVersion);
        router.api("GET", "country", InfoRoutes::countries);
        router.api("GET", "cities", req -> cities(req, null));
        router.api("GET", "cities/{id}", InfoRoutes::citiesOfCountry);
        router.api("GET", "about-app", req -> content(req, req.store.about));
        router.api("GET", "policy", req -> content(req, req.store.policy));
        router.api("GET", "questions", InfoRoutes::questions);
        router.api("GET", "support", InfoRoutes::support);
        router.api("GET", "live-chats", req -> liveChats(req, baseUrl));
    }

    /** data is true when current_version is below the seed's minimum for that app and platform. */
    private static Reply checkVersion(Req req) {
        Integer current = req.intParam("current_version");
        if (current == null) {
            throw req.unprocessable(req.t("The current_version field must be a number.", "حقل current_version يجب أن يكون رقماً"));
        }
        Integer minimum = req.store.minVersions.get(req.param("app_type") + "/" + req.param("phone_type"));
        boolean forced = minimum != null && current < minimum;
        String message = forced
                ? req.t("Please update the app to the latest version.", "يرجى تحديث التطبيق إلى أحدث إصدار")
                : req.t("The app is up to date.", "التطبيق محدث");
        return Reply.ok(message, new JsonPrimitive(forced));
    }

    private static Reply countries(Req req) {
        JsonArray list = new JsonArray();
        for (Store.Place country : req.store.countries) {
            list.add(req.store.idName(country, req.lang));
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    private static Reply citiesOfCountry(Req req) {
        Integer id;
        try {
            id = Integer.valueOf(req.pathParams.get("id"));
        } catch (NumberFormatException e) {
            throw new ApiException(404, req.t("No such region.", "المنطقة غير موجودة"));
        }
        if (req.store.country(id) == null) {
            throw new ApiException(404, req.t("No such region.", "المنطقة غير موجودة"));
        }
        return cities(req, id);
    }

    private static Reply cities(Req req, Integer countryId) {
        JsonArray list = new JsonArray();
        for (Store.Place city : req.store.cities) {
            if (countryId == null || city.countryId == countryId) {
                list.add(req.store.idName(city, req.lang));
            }
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    private static Reply content(Req req, JsonElement text) {
        JsonObject data = new JsonObject();
        data.addProperty("content", Store.text(text, req.lang));
        return Reply.ok(req.t("OK", "تم"), data);
    }

    private static Reply questions(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.faq) {
            JsonObject seed = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", seed.get("id").getAsInt());
            o.addProperty("question", Store.text(seed.get("question"), req.lang));
            o.addProperty("answer", Store.text(seed.get("answer"), req.lang));
            list.add(o);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    private static Reply support(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("phone", Store.text(req.store.support.get("phone"), req.lang));
        data.addProperty("email", Store.text(req.store.support.get("email"), req.lang));
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /** Links to this server's own chat page, on the host and port the app reached it by. */
    private static Reply liveChats(Req req, String baseUrl) {
        String page = req.origin(baseUrl) + LiveChatPage.PATH;
        JsonObject data = new JsonObject();
        data.addProperty("user_chat", page);
        data.addProperty("provider_chat", page + "?side=provider");
        return Reply.ok(req.t("OK", "تم"), data);
    }
}
