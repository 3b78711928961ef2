/*
 * Serves the user's order endpoints from the store. The three list routes keep the caller's orders
 * whose status is one of two codes and list them newest first. The offer routes find their order
 * or offer through order() and offer(), which answer 404 unless it belongs to the caller.
 * Cancelling removes an order whose status is still 1 or 2. Accepting records the offer and sets
 * status 2, and refusing marks the offer refused; both are allowed only while the order has status
 * 1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The user's orders by state (new: status 1 waiting for offers, 2 an offer accepted and waiting
 * for its provider; current: 3 under way, 4 arrived; finished: 5 delivered, 6 withdrawn), cancelling
 * a new one, and its offers: the list, one in full, accepting and refusing.
 */
final class MyOrdersRoutes {

    private MyOrdersRoutes() {
    }

    static void install(Router router) {
        router.api("GET", "user-new-orders", req -> orders(req, 1, 2));
        router.api("GET", "user-current-orders", req -> orders(req, 3, 4));
        router.api("GET", "user-finished-orders", req -> orders(req, 5, 6));
        router.api("POST", "user-cancel-order", MyOrdersRoutes::cancel);
        router.api("POST", "user-order-offers", MyOrdersRoutes::offers);
        router.api("POST", "offer-details", MyOrdersRoutes::offerDetails);
        router.api("POST", "user-accept-offer", MyOrdersRoutes::accept);
        router.api("POST", "user-reject-offer", MyOrdersRoutes::reject);
    }

    /** A PaginationModel of OrderModel rows, newest first. */
    private static Reply orders(Req req, int status, int orStatus) {
        Store.User user = req.user();
        JsonArray list = new JsonArray();
        for (int i = req.store.orders.size() - 1; i >= 0; i--) {
            Store.Order order = req.store.orders.get(i);
            if (order.userId != user.id || (order.status != status && order.status != orStatus)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", order.id);
            row.addProperty("status", order.status);
            row.addProperty("title", order.title);
            row.addProperty("created_at", order.createdAt);
            row.addProperty("offers_count", req.store.offers.openOffers(order.id).size());
            row.addProperty("delivery_date", order.deliveredAt);
            row.add("offer_price", order.providerId == 0 ? JsonNull.INSTANCE : amount(order.offerPrice));
            list.add(row);
        }
        return page(req, list);
    }

    private static Reply cancel(Req req) {
        Store.Order order = order(req);
        if (order.status > 2) {
            throw req.unprocessable(req.t("This order is under way and can no longer be cancelled.",
                    "هذا الطلب قيد التنفيذ ولا يمكن إلغاؤه"));
        }
        req.store.orders.remove(order);
        return Reply.ok(req.t("Your order was cancelled.", "تم إلغاء طلبك"), JsonNull.INSTANCE);
    }

    private static Reply offers(Req req) {
        Store.Order order = order(req);
        JsonArray list = new JsonArray();
        for (OffersState.Offer offer : req.store.offers.openOffers(order.id)) {
            list.add(OffersState.offerJson(req.store, offer, order, req.lang, true));
        }
        return page(req, list);
    }

    private static Reply offerDetails(Req req) {
        OffersState.Offer offer = offer(req);
        return Reply.ok(req.t("OK", "تم"), OffersState.offerJson(req.store, offer, orderOf(req, offer), req.lang, false));
    }

    private static Reply accept(Req req) {
        Store.Order order = order(req);
        OffersState.Offer offer = openOfferOn(req, order);
        order.offerId = offer.id;
        order.status = 2;
        return Reply.ok(req.t("The offer was accepted; waiting for the provider to confirm.",
                "تم قبول العرض، بانتظار تأكيد مقدم الخدمة"), JsonNull.INSTANCE);
    }

    private static Reply reject(Req req) {
        openOfferOn(req, order(req)).refused = true;
        return Reply.ok(req.t("The offer was refused.", "تم رفض العرض"), JsonNull.INSTANCE);
    }

    /** The offer_id offer, still open, on this order while it waits for offers; else 422. */
    private static OffersState.Offer openOfferOn(Req req, Store.Order order) {
        if (order.status != 1) {
            throw req.unprocessable(req.t("An offer was already accepted on this order.", "تم قبول عرض على هذا الطلب مسبقاً"));
        }
        OffersState.Offer offer = offer(req);
        if (offer.orderId != order.id || offer.refused) {
            throw req.unprocessable(req.t("This offer is no longer available.", "هذا العرض لم يعد متاحاً"));
        }
        return offer;
    }

    /** The user's order order_id, else 404. */
    static Store.Order order(Req req) {
        Store.User user = req.user();
        Integer id = req.intParam("order_id");
        for (Store.Order order : req.store.orders) {
            if (id != null && order.id == id && order.userId == user.id) {
                return order;
            }
        }
        throw new ApiException(404, req.t("This order was not found.", "هذا الطلب غير موجود"));
    }

    /** The offer offer_id made on one of the user's orders, else 404. */
    private static OffersState.Offer offer(Req req) {
        Integer id = req.intParam("offer_id");
        OffersState.Offer offer = id == null ? null : req.store.offers.offer(id);
        if (offer == null || orderOf(req, offer) == null) {
            throw new ApiException(404, req.t("This offer was not found.", "هذا العرض غير موجود"));
        }
        return offer;
    }

    private static Store.Order orderOf(Req req, OffersState.Offer offer) {
        Store.User user = req.user();
        for (Store.Order order : req.store.orders) {
            if (order.id == offer.orderId && order.userId == user.id) {
                return order;
            }
        }
        return null;
    }

    /** A whole amount as a whole number (25, not 25.0). */
    static JsonPrimitive amount(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    private static Reply page(Req req, JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("data", list);
        return Reply.ok(req.t("OK", "تم"), page);
    }
}
