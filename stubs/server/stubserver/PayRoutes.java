package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Paying an order whose offer was accepted (its price and the unpaid bills its provider sent in
 * the chat, less any coupon): cash on delivery, the
 * wallet, STC Pay (an OTP, then stc-user-confirm) or the card page (PaymentPage), through
 * WalletRoutes' user-do-pay; Google Pay is never confirmed here. Confirming the order's arrival,
 * rating its provider, a provider's ratings.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    static void install(Router router) {
        router.api("POST", "user-payment-types", PayRoutes::paymentTypes);
        router.api("POST", "check-coupon", PayRoutes::checkCoupon);
        router.api("POST", "google-apple-pay", PayRoutes::googlePay);
        router.api("POST", "user-confirmation-arrival", PayRoutes::confirmArrival);
        router.api("POST", "user-rate-provider", PayRoutes::rateProvider);
        router.api("POST", "provider-rates", PayRoutes::providerRates);
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static Store.Order order(Store store, int id) {
        for (Store.Order order : store.orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** The user's order named by order_id, else 422. */
    private static Store.Order order(Req req, Store.User user) {
        Integer id = req.intParam("order_id");
        Store.Order order = id == null ? null : order(req.store, id);
        if (order == null || order.userId != user.id) {
            throw req.unprocessable(req.t("This order was not found.", "الطلب غير موجود"));
        }
        return order;
    }

    /** What the order still costs: its price until it is paid, and the bills not paid yet. */
    static double due(Store store, Store.Order order) {
        double due = order.paidWith == null ? order.offerPrice : 0;
        for (ChatState.Bill bill : store.chats.unpaid(order.id)) {
            due += bill.cost;
        }
        return round(due);
    }

    /** The user's order with an accepted offer, running and not paid yet (or with unpaid bills), else 422. */
    private static Store.Order payable(Req req, Store.User user) {
        Store.Order order = order(req, user);
        if (order.providerId == 0 || order.status >= 5) {
            throw req.unprocessable(req.t("This order has no accepted offer to pay.", "لا يوجد عرض مقبول لهذا الطلب"));
        }
        if (due(req.store, order) == 0) {
            throw req.unprocessable(req.t("This order is already paid.", "تم دفع هذا الطلب من قبل"));
        }
        return order;
    }

    /** The coupon's discount on what the order costs, else 422 for an unknown or expired code. */
    private static double discount(Req req, Store.Order order, String code) {
        PayState.Coupon coupon = req.store.pay.coupon(code);
        if (coupon == null) {
            throw req.unprocessable(req.t("This coupon code is not valid.", "كود الخصم غير صحيح"));
        }
        if (coupon.expires.isBefore(LocalDate.now())) {
            throw req.unprocessable(req.t("This coupon has expired.", "انتهت صلاحية كود الخصم"));
        }
        double due = due(req.store, order);
        double off = "percent".equals(coupon.type) ? due * coupon.discount / 100 : coupon.discount;
        return round(Math.min(off, due));
    }

    /** What the order costs with the coupon in "code", if any. */
    private static double amount(Req req, Store.Order order) {
        String code = req.param("code");
        return code.isEmpty() ? due(req.store, order) : round(due(req.store, order) - discount(req, order, code));
    }

    /**
     * The order is paid with its bills (for cash: to be paid on delivery); a payment that took
     * money joins the operations log.
     */
    static void paid(Store store, Store.Order order, String way, double amount, String transactionId,
                     String brand, String firstSix, String lastFour) {
        order.paidWith = way;
        order.paidAmount += amount;
        for (ChatState.Bill bill : store.chats.unpaid(order.id)) {
            bill.paid = true;
        }
        if (transactionId != null) {
            store.addOperation(store.users.get(order.userId), new Store.Operation(transactionId, order.id, "order",
                    "Order no. " + order.id + " paid", "دفع الطلب رقم " + order.id, amount, brand, firstSix, lastFour));
        }
    }

    /** The amount to pay and the seed's payment types that pay an order on this platform (app_target). */
    private static Reply paymentTypes(Req req) {
        Store.User user = req.user();
        Store.Order order = payable(req, user);
        String target = req.param("app_target");
        JsonArray types = new JsonArray();
        for (JsonElement e : req.store.paymentTypes) {
            JsonObject seed = e.getAsJsonObject();
            if (seed.get("pay_order").getAsInt() == 1 && seed.get("support").getAsString().contains(target)) {
                JsonObject type = seed.deepCopy();
                type.addProperty("name", Store.text(seed.get("name"), req.lang));
                type.addProperty("user_stc_number", user.stcNumber != null);
                types.add(type);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("amount", due(req.store, order));
        data.add("types", types);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    private static Reply checkCoupon(Req req) {
        Store.Order order = payable(req, req.user());
        String code = req.required("code", "coupon code", "كود الخصم");
        double off = discount(req, order, code);
        PayState.Coupon coupon = req.store.pay.coupon(code);
        JsonObject data = new JsonObject();
        data.addProperty("id", coupon.id);
        data.addProperty("coupon_type", coupon.type);
        data.addProperty("discount", coupon.discount);
        data.addProperty("discount_amount", off);
        data.addProperty("your_amount", round(due(req.store, order) - off));
        return Reply.ok(req.t("The coupon is valid.", "كود الخصم صالح"), data);
    }

    /** user-do-pay with operation_type "order" (WalletRoutes hands it here). */
    static Reply payOrder(Req req, String baseUrl) {
        Store.User user = req.user();
        Store.Order order = payable(req, user);
        double amount = amount(req, order);
        String gateway = req.param("getway_type");
        String money = WalletRoutes.money(amount);
        if ("cash".equals(gateway)) {
            paid(req.store, order, "cash", amount, null, null, null, null);
            return Reply.ok(req.t("Pay " + money + " SAR in cash when the order arrives.",
                    "ادفع " + money + " ريال نقداً عند الاستلام"), JsonNull.INSTANCE);
        }
        if ("wallet".equals(gateway)) {
            if (req.store.balance(user) < amount) {
                throw req.unprocessable(req.t("Your wallet balance does not cover " + money + " SAR.",
                        "رصيد محفظتك لا يكفي لدفع " + money + " ريال"));
            }
            req.store.changeWallet(user, "pay", -amount, "Order no. " + order.id + " paid", "دفع الطلب رقم " + order.id);
            paid(req.store, order, "wallet", amount, req.store.newReference("WL"), "Wallet", "", "");
            return Reply.ok(req.t(money + " SAR were paid from your wallet.", "تم دفع " + money + " ريال من محفظتك"), JsonNull.INSTANCE);
        }
        Store.Payment payment;
        JsonObject data = new JsonObject();
        if ("paytabe".equals(gateway)) {
            payment = new Store.Payment(req.store.newReference("PG"), user.id, "order", order.id, amount);
            data.addProperty("payment_url", req.origin(baseUrl) + PaymentPage.PATH + "/" + payment.reference);
        } else if ("stc".equals(gateway)) {
            if (user.stcNumber == null) {
                throw req.unprocessable(req.t("Add your STC Pay number first.", "أضف رقم STC Pay أولاً"));
            }
            payment = new Store.Payment(req.store.newReference("OTP"), user.id, "order", order.id, amount);
            payment.stcReference = req.store.newReference("STC");
            payment.otp = req.store.randomDigits(6);
            req.store.lastStcOtps.put(user.stcNumber, payment.otp);
            if (req.store.printSms) {
                System.out.println("SMS to " + user.stcNumber + ": your STC Pay code is " + payment.otp);
            }
            data.addProperty("OtpReference", payment.reference);
            data.addProperty("STCPayPmtReference", payment.stcReference);
        } else {
            throw req.unprocessable(req.t("Choose a way to pay.", "اختر طريقة الدفع"));
        }
        req.store.payments.put(payment.reference, payment);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /**
     * A Google Pay payment is confirmed by Google Pay, which this stand-in has no way to reach,
     * and the app sends no payment token: no such payment is ever confirmed, so nothing is paid.
     */
    private static Reply googlePay(Req req) {
        amount(req, payable(req, req.user()));
        throw req.unprocessable(req.t("Google Pay did not confirm this payment.", "لم يتم تأكيد الدفع عبر Google Pay"));
    }

    /** The order arrived: it is finished (status 5). */
    private static Reply confirmArrival(Req req) {
        Store.Order order = order(req, req.user());
        if (order.providerId == 0 || order.status >= 5) {
            throw req.unprocessable(req.t("This order cannot be confirmed now.", "لا يمكن تأكيد استلام هذا الطلب الآن"));
        }
        order.status = 5;
        order.deliveredAt = Store.now();
        return Reply.ok(req.t("Thank you, the order is finished.", "شكراً لك، تم إنهاء الطلب"), JsonNull.INSTANCE);
    }

    /** JSON order_id, rate (1 to 5), comment: once per finished order (delivered or withdrawn); the provider's ratings include it. */
    private static Reply rateProvider(Req req) {
        Store.User user = req.user();
        Store.Order order = order(req, user);
        PayState.Provider provider = req.store.pay.providers.get(order.providerId);
        if (order.status < 5 || provider == null) {
            throw req.unprocessable(req.t("You can rate the provider once the order is finished.", "يمكنك تقييم المندوب بعد انتهاء الطلب"));
        }
        if (order.rate != 0) {
            throw req.unprocessable(req.t("You already rated this order.", "لقد قيمت هذا الطلب من قبل"));
        }
        Integer rate = req.intParam("rate");
        if (rate == null || rate < 1 || rate > 5) {
            throw req.unprocessable(req.t("Choose from 1 to 5 stars.", "اختر من 1 إلى 5 نجوم"));
        }
        order.rate = rate;
        provider.rates.add(0, new PayState.Rating(user.name, rate, req.param("comment")));
        return Reply.ok(req.t("Thank you for your rating.", "شكراً لتقييمك"), JsonNull.INSTANCE);
    }

    /** Form provider_id: the provider's ratings, newest first. */
    private static Reply providerRates(Req req) {
        Integer id = req.intParam("provider_id");
        PayState.Provider provider = id == null ? null : req.store.pay.providers.get(id);
        if (provider == null) {
            throw req.unprocessable(req.t("This provider was not found.", "المندوب غير موجود"));
        }
        JsonArray list = new JsonArray();
        for (PayState.Rating r : provider.rates) {
            JsonObject o = new JsonObject();
            o.addProperty("user_name", r.userName);
            o.addProperty("rate", r.rate);
            o.addProperty("comment", r.comment);
            list.add(o);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }
}
