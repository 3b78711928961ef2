package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The logged-in user's notification switch, notification list and contact messages. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void install(Router router) {
        router.api("POST", "user-noti-toggle", AccountRoutes::toggleNotifications);
        router.api("GET", "user-notifications", AccountRoutes::notifications);
        router.api("POST", "user-delete-notifications", AccountRoutes::deleteNotifications);
        router.api("POST", "contact-us", AccountRoutes::contactUs);
    }

    private static Reply toggleNotifications(Req req) {
        Store.User user = req.user();
        user.notificationsOn = !user.notificationsOn;
        String message = user.notificationsOn
                ? req.t("Notifications are on.", "تم تفعيل الإشعارات")
                : req.t("Notifications are off.", "تم إيقاف الإشعارات");
        return Reply.ok(message, new JsonPrimitive(user.notificationsOn ? 1 : 0));
    }

    /** A PaginationModel: {"data": [ {id, title, body, created_at} ]}, newest first. */
    private static Reply notifications(Req req) {
        Store.User user = req.user();
        JsonArray list = new JsonArray();
        for (Store.Notification n : user.notifications) {
            list.add(req.store.notificationJson(n, req.lang));
        }
        JsonObject page = new JsonObject();
        page.add("data", list);
        return Reply.ok(req.t("OK", "تم"), page);
    }

    private static Reply deleteNotifications(Req req) {
        req.user().notifications.clear();
        return Reply.ok(req.t("All notifications were deleted.", "تم حذف جميع الإشعارات"), JsonNull.INSTANCE);
    }

    /** type 1 = complaint, 2 = suggestion. */
    private static Reply contactUs(Req req) {
        Store.User user = req.user();
        Integer type = req.intParam("type");
        if (type == null || (type != 1 && type != 2)) {
            throw req.unprocessable(req.t("Choose complaint or suggestion.", "اختر شكوى أو اقتراح"));
        }
        String message = req.required("message", "message", "الرسالة");
        req.store.contactMessages.add(new Store.ContactMessage(user.id, type, message));
        return Reply.ok(req.t("Thank you, we received your message.", "شكراً لك، تم استلام رسالتك"), JsonNull.INSTANCE);
    }
}
