/*
 * Stand-in for the app's web page host (tplUrl: the pages WebActivity opens, "/", "hlq/" and "artschool/"): the page
 * shell those addresses load. The page named after "#" is read by the page itself, as the hosted pages do: it shows the
 * page's name and the signed-in user's nickname through the app's JS bridge (yksapp_user), sends a signed-out visitor
 * of an "#/auth/" page to the app's sign-in (goLoginAndCallback), and offers the bridge's close call.
 */
package cn.seltenix.stubserver;

import java.nio.charset.StandardCharsets;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubServer s) {
        s.route("/", WebRoutes::page);
        s.route("/hlq/", WebRoutes::page);
        s.route("/artschool/", WebRoutes::page);
    }

    static Reply page(StubRequest req, Store store) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + req.path + "</title></head><body>"
                + "<h3 id=\"page\"></h3><p id=\"user\"></p>"
                + "<button onclick=\"yksapp.closeWebPage()\">关闭</button>"
                + "<script>"
                + "var page = location.hash.replace(/^#\\//, '').split('?')[0];"
                + "document.getElementById('page').textContent = page;"
                + "var app = window.yksapp_user;"
                + "var name = app ? app.executeMethod('{\"action\":\"getNickName\"}') : '';"
                + "document.getElementById('user').textContent = name ? '用户：' + name : '未登录';"
                + "if (page.indexOf('auth/') == 0 && app && !app.executeMethod('{\"action\":\"getTicket\"}')) {"
                + "  yksapp.goLoginAndCallback(location.href);"
                + "}"
                + "</script></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
