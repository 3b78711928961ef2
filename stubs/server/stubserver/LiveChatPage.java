/*
 * Serves one HTML page at PATH: GET lists the stored chat lines of the chosen side (user, unless
 * side=provider), escaping each time and text. POST adds a non-empty message for that side, then
 * redirects back to that side's page.
 */
package stubserver;

/**
 * The live-chat web page the live-chats links open: the messages kept so far for its side (the
 * user's chat, or the provider's with ?side=provider), and a form that posts a new one and comes
 * back to the page.
 */
final class LiveChatPage {

    static final String PATH = "/pages/live-chat";

    private LiveChatPage() {
    }

    static void install(Router router) {
        router.add("GET", PATH, LiveChatPage::show);
        router.add("POST", PATH, LiveChatPage::post);
    }

    private static String side(Req req) {
        return "provider".equals(req.param("side")) ? "provider" : "user";
    }

    private static Reply post(Req req) {
        String side = side(req);
        String message = req.param("message");
        if (!message.isEmpty()) {
            req.store.chatLines.add(new Store.ChatLine(side, message, Store.now()));
        }
        return Reply.redirect(PATH + ("provider".equals(side) ? "?side=provider" : ""));
    }

    private static Reply show(Req req) {
        String side = side(req);
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html>\n<html lang=\"ar\" dir=\"rtl\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<title>المحادثة المباشرة - Live chat</title>\n")
                .append("<style>body{font-family:sans-serif;margin:12px}li{margin:6px 0}"
                        + "textarea{width:100%;box-sizing:border-box}</style>\n")
                .append("</head>\n<body>\n<h1>المحادثة المباشرة - Live chat</h1>\n<ul id=\"messages\">\n");
        int shown = 0;
        for (Store.ChatLine line : req.store.chatLines) {
            if (!line.side.equals(side)) {
                continue;
            }
            shown++;
            page.append("<li><small>").append(escape(line.at)).append("</small><br>")
                    .append(escape(line.text)).append("</li>\n");
        }
        if (shown == 0) {
            page.append("<li>لا توجد رسائل بعد - No messages yet</li>\n");
        }
        page.append("</ul>\n<form method=\"post\" action=\"").append(PATH).append("\">\n")
                .append("<input type=\"hidden\" name=\"side\" value=\"").append(side).append("\">\n")
                .append("<textarea name=\"message\" rows=\"3\" placeholder=\"اكتب رسالتك - Write your message\">"
                        + "</textarea>\n")
                .append("<button type=\"submit\">إرسال - Send</button>\n</form>\n</body>\n</html>\n");
        return Reply.html(page.toString());
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
