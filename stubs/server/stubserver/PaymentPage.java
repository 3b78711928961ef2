/*
 * Takes a card payment after checking only the form of what was typed (13 to 19 digits that pass
 * the Luhn check, an MM/YY expiry not yet past, a 3 or 4 digit code), then records the payment as
 * done. No card is charged and no card issuer is asked, unlike a real card payment, where the
 * card's bank approves or declines the charge.
 */
package stubserver;

import java.time.YearMonth;

/**
 * The card payment page the app opens in its web view (PaymentURLActivity): the amount and a card
 * form. A valid card takes the payment and the page goes on to RESULT with result=100; Cancel goes
 * there with result=0. The app reads the result from that URL.
 */
final class PaymentPage {

    static final String PATH = "/pages/pay";
    static final String RESULT = "/pages/paytabs-result";

    private PaymentPage() {
    }

    static void install(Router router) {
        router.add("GET", PATH + "/{ref}", req -> show(req, null));
        router.add("POST", PATH + "/{ref}", PaymentPage::pay);
        router.add("GET", PATH + "/{ref}/cancel", PaymentPage::cancel);
        router.add("GET", RESULT, PaymentPage::result);
    }

    private static Store.Payment payment(Req req) {
        Store.Payment payment = req.store.payments.get(req.pathParams.get("ref"));
        if (payment == null || payment.otp != null) {
            throw new ApiException(404, "No such payment.");
        }
        return payment;
    }

    private static Reply pay(Req req) {
        Store.Payment payment = payment(req);
        if (payment.done) {
            return show(req, null);
        }
        String card = req.param("card_number").replaceAll("[\\s-]", "");
        if (!card.matches("[0-9]{13,19}") || !luhn(card)) {
            return show(req, "رقم البطاقة غير صحيح - The card number is not valid");
        }
        if (!validExpiry(req.param("expiry"))) {
            return show(req, "تاريخ الانتهاء غير صحيح - The expiry date is not valid");
        }
        if (!req.param("cvv").matches("[0-9]{3,4}")) {
            return show(req, "رمز التحقق غير صحيح - The security code is not valid");
        }
        String brand = card.startsWith("4") ? "Visa" : card.startsWith("5") ? "Mastercard" : "mada";
        WalletRoutes.completed(req.store, payment, payment.reference, brand, card.substring(0, 6), card.substring(card.length() - 4));
        return Reply.redirect(RESULT + "?result=100&tran_ref=" + payment.reference);
    }

    private static Reply cancel(Req req) {
        Store.Payment payment = payment(req);
        payment.done = true;
        return Reply.redirect(RESULT + "?result=0&tran_ref=" + payment.reference);
    }

    private static Reply result(Req req) {
        boolean paid = "100".equals(req.param("result"));
        return Reply.html(page(paid ? "تم الدفع بنجاح - Payment accepted" : "لم يتم الدفع - Payment not completed",
                "<p>" + escape(req.param("tran_ref")) + "</p>\n"));
    }

    private static Reply show(Req req, String error) {
        Store.Payment payment = payment(req);
        if (payment.done) {
            return Reply.html(page("انتهت عملية الدفع - This payment is finished", ""));
        }
        String action = PATH + "/" + payment.reference;
        StringBuilder body = new StringBuilder();
        body.append("<p>المبلغ - Amount: <b>").append(WalletRoutes.money(payment.amount)).append(" SAR</b></p>\n");
        if (error != null) {
            body.append("<p style=\"color:#c62828\">").append(escape(error)).append("</p>\n");
        }
        body.append("<form method=\"post\" action=\"").append(action).append("\">\n")
                .append("<p><input name=\"card_number\" inputmode=\"numeric\" placeholder=\"رقم البطاقة - Card number\"></p>\n")
                .append("<p><input name=\"expiry\" placeholder=\"MM/YY\"> <input name=\"cvv\" inputmode=\"numeric\" placeholder=\"CVV\"></p>\n")
                .append("<button type=\"submit\">ادفع - Pay</button>\n</form>\n")
                .append("<p><a href=\"").append(action).append("/cancel\">إلغاء - Cancel</a></p>\n");
        return Reply.html(page("الدفع بالبطاقة - Card payment", body.toString()));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"ar\" dir=\"rtl\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + title + "</title>\n"
                + "<style>body{font-family:sans-serif;margin:12px}input{padding:6px}</style>\n"
                + "</head>\n<body>\n<h1>" + title + "</h1>\n" + body + "</body>\n</html>\n";
    }

    /** MM/YY, this month or later. */
    private static boolean validExpiry(String expiry) {
        if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            return false;
        }
        YearMonth date = YearMonth.of(2000 + Integer.parseInt(expiry.substring(3)), Integer.parseInt(expiry.substring(0, 2)));
        return !date.isBefore(YearMonth.now());
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
