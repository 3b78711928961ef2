package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The wallet (balance and log) and charging it by the card page (PaymentPage) or by STC Pay (an OTP
 * sent to the user's STC Pay number, confirmed with stc-user-confirm); the operations log; the
 * problems log.
 */
final class WalletRoutes {

    static final String STC_PAY = "stcpay";

    private WalletRoutes() {
    }

    static void install(Router router, final String baseUrl) {
        router.api("GET", "user-wallet-logs", WalletRoutes::wallet);
        router.api("POST", "user-payment-types-wallet", WalletRoutes::walletPaymentTypes);
        router.api("POST", "paytabs-create-pay-page-user-wallet", req -> cardPage(req, baseUrl, req.param("payment_type")));
        router.api("POST", "user-do-pay", req -> doPay(req, baseUrl));
        router.api("POST", "stc-user-confirm", WalletRoutes::stcConfirm);
        router.api("GET", "user-operations-log", WalletRoutes::operations);
        router.api("GET", "user-problems", WalletRoutes::problems);
    }

    /** The amount parameter: a number above zero, rounded to halalas. */
    static double amount(Req req) {
        double amount;
        try {
            amount = Double.parseDouble(req.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0) || Double.isInfinite(amount)) {
            throw req.unprocessable(req.t("Enter an amount above zero.", "أدخل مبلغاً أكبر من صفر"));
        }
        return Math.round(amount * 100) / 100.0;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * A payment was taken (the card page or STC Pay): a wallet charge credits the wallet, and the
     * payment joins the operations log.
     */
    static void completed(Store store, Store.Payment payment, String transactionId, String brand, String firstSix, String lastFour) {
        Store.User user = store.users.get(payment.userId);
        payment.done = true;
        if ("charge".equals(payment.purpose)) {
            store.changeWallet(user, "charge", payment.amount,
                    "Wallet charged by " + brand, "شحن المحفظة عن طريق " + brand);
            store.addOperation(user, new Store.Operation(transactionId, 0, "wallet",
                    "Wallet charge", "شحن المحفظة", payment.amount, brand, firstSix, lastFour));
        } else if ("order".equals(payment.purpose)) {
            PayRoutes.paid(store, PayRoutes.order(store, payment.orderId), payment.otp != null ? STC_PAY : "card",
                    payment.amount, transactionId, brand, firstSix, lastFour);
        }
    }

    private static Reply wallet(Req req) {
        Store.User user = req.user();
        JsonArray logs = new JsonArray();
        for (Store.WalletLog log : req.store.walletLogs.getOrDefault(user.id, new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("event", "en".equals(req.lang) ? log.eventEn : log.eventAr);
            o.addProperty("process_type", log.processType);
            o.addProperty("amount", log.amount);
            o.addProperty("created_at", log.createdAt);
            logs.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("amount", req.store.balance(user));
        data.add("logs", logs);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    private static JsonObject walletType(Req req, String key) {
        for (JsonElement e : req.store.paymentTypes) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("payment_method_key").getAsString().equals(key) && type.has("charge_wallet")
                    && type.get("charge_wallet").getAsInt() == 1) {
                return type;
            }
        }
        return null;
    }

    /** The ways to charge the wallet, from the seed's payment_types. */
    private static Reply walletPaymentTypes(Req req) {
        Store.User user = req.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : req.store.paymentTypes) {
            JsonObject type = e.getAsJsonObject();
            if (walletType(req, type.get("payment_method_key").getAsString()) == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(type.get("name"), req.lang));
            o.addProperty("payment_method_key", type.get("payment_method_key").getAsString());
            o.addProperty("charge_wallet", 1);
            o.addProperty("user_stc_number", user.stcNumber != null);
            list.add(o);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    /** A card page for charging the wallet; payment_type is a card type that charges the wallet. */
    private static Reply cardPage(Req req, String baseUrl, String type) {
        Store.User user = req.user();
        double amount = amount(req);
        if (walletType(req, type) == null || STC_PAY.equals(type)) {
            throw req.unprocessable(req.t("Choose a way to pay.", "اختر طريقة الدفع"));
        }
        Store.Payment payment = new Store.Payment(req.store.newReference("PG"), user.id, "charge", 0, amount);
        req.store.payments.put(payment.reference, payment);
        JsonObject data = new JsonObject();
        data.addProperty("payment_url", req.origin(baseUrl) + PaymentPage.PATH + "/" + payment.reference);
        return Reply.ok(req.t("OK", "تم"), data);
    }

    /**
     * operation_type "charge": getway_type "stc" (an OTP to the STC Pay number) or "paytabe" (the card page);
     * "order": PayRoutes.payOrder.
     */
    private static Reply doPay(Req req, String baseUrl) {
        Store.User user = req.user();
        String gateway = req.param("getway_type");
        if ("order".equals(req.param("operation_type"))) {
            return PayRoutes.payOrder(req, baseUrl);
        }
        if (!"charge".equals(req.param("operation_type"))) {
            throw req.unprocessable(req.t("This payment is not available.", "عملية الدفع هذه غير متاحة"));
        }
        if ("paytabe".equals(gateway)) {
            return cardPage(req, baseUrl, "card");
        }
        if (!"stc".equals(gateway)) {
            throw req.unprocessable(req.t("Choose a way to pay.", "اختر طريقة الدفع"));
        }
        if (user.stcNumber == null) {
            throw req.unprocessable(req.t("Add your STC Pay number in your profile first.",
                    "أضف رقم STC Pay في بياناتك أولاً"));
        }
        double amount = amount(req);
        Store.Payment payment = new Store.Payment(req.store.newReference("OTP"), user.id, "charge", 0, amount);
        payment.stcReference = req.store.newReference("STC");
        payment.otp = req.store.randomDigits(6);
        req.store.payments.put(payment.reference, payment);
        req.store.lastStcOtps.put(user.stcNumber, payment.otp);
        if (req.store.printSms) {
            System.out.println("SMS to " + user.stcNumber + ": your STC Pay code is " + payment.otp);
        }
        JsonObject data = new JsonObject();
        data.addProperty("OtpReference", payment.reference);
        data.addProperty("STCPayPmtReference", payment.stcReference);
        return Reply.ok(req.t("A code was sent to your STC Pay number.", "تم إرسال كود إلى رقم STC Pay"), data);
    }

    private static Reply stcConfirm(Req req) {
        Store.User user = req.user();
        Store.Payment payment = req.store.payments.get(req.param("OtpReference"));
        if (payment == null || payment.userId != user.id || payment.otp == null || payment.done
                || !payment.stcReference.equals(req.param("STCPayPmtReference"))) {
            throw req.unprocessable(req.t("This payment was not found.", "عملية الدفع غير موجودة"));
        }
        if (!payment.otp.equals(req.param("OtpValue"))) {
            throw req.unprocessable(req.t("The STC Pay code is wrong.", "كود STC Pay غير صحيح"));
        }
        String number = user.stcNumber;
        completed(req.store, payment, payment.stcReference, "STC Pay", number.substring(0, 6), number.substring(number.length() - 4));
        return Reply.ok(req.t(money(payment.amount) + " SAR were paid with STC Pay.",
                "تم دفع " + money(payment.amount) + " ريال عن طريق STC Pay"), JsonNull.INSTANCE);
    }

    private static Reply operations(Req req) {
        Store.User user = req.user();
        JsonArray list = new JsonArray();
        for (Store.Operation op : req.store.operations.getOrDefault(user.id, new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("transaction_id", op.transactionId);
            o.addProperty("order_id", op.orderId);
            o.addProperty("title", "en".equals(req.lang) ? op.titleEn : op.titleAr);
            o.addProperty("amount", op.amount);
            o.addProperty("created_at", op.createdAt);
            o.addProperty("operation_type", op.operationType);
            o.addProperty("card_brand", op.cardBrand);
            o.addProperty("card_first_six_digits", op.cardFirstSix);
            o.addProperty("card_last_four_digits", op.cardLastFour);
            list.add(o);
        }
        return Reply.ok(req.t("OK", "تم"), list);
    }

    /** current: not answered yet; finished: answered. */
    private static Reply problems(Req req) {
        Store.User user = req.user();
        JsonArray current = new JsonArray();
        JsonArray finished = new JsonArray();
        for (Store.Problem p : req.store.problems.getOrDefault(user.id, new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("order_id", p.orderId);
            o.addProperty("title", p.title);
            o.addProperty("date", p.date);
            o.addProperty("problem", p.problem);
            o.addProperty("other_problem", p.otherProblem);
            o.addProperty("problem_id", p.problemId);
            o.addProperty("response", p.response);
            (p.response == null ? current : finished).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("current", current);
        data.add("finished", finished);
        return Reply.ok(req.t("OK", "تم"), data);
    }
}
