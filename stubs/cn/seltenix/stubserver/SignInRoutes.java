/*
 * Stand-in for the app's backend servers, user service: sign-in with login name (or mobile) and password (or the
 * SMS code last sent to the mobile)
 * (userUrl + "login", answered with the account and a new session ticket in the envelope) and sign-out
 * (userUrl + "logout", closing the ticket's session). Nobody is signed in without matching credentials.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonObject;

final class SignInRoutes {
    private SignInRoutes() {
    }

    static void register(StubServer server) {
        server.route("/login", SignInRoutes::login);
        server.route("/logout", SignInRoutes::logout);
    }

    static Reply login(StubRequest req, Store store) {
        String name = req.param("loginName");
        String password = req.param("password");
        if (name == null || name.trim().isEmpty() || password == null || password.isEmpty()) {
            return Reply.json(Envelope.fail("user-100", "请输入用户名和密码"));
        }
        JsonObject user = store.findUser(name.trim());
        // A phone number signs in with its password or with the SMS code last sent to it.
        boolean smsCode = user != null && name.trim().equals(Store.text(user, "mobile"))
                && AccountRoutes.takeCode(store, name.trim(), password);
        if (user == null || !(smsCode || password.equals(Store.text(user, "password")))) {
            return Reply.json(Envelope.fail("user-101", "用户名或密码错误"));
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        // the account's bound phone, as the app stores it from a sign-in (posting asks to bind one without it)
        JsonObject ext = new JsonObject();
        ext.addProperty("mobileAuthFlag", Store.text(user, "mobile") == null || Store.text(user, "mobile").isEmpty() ? 0 : 1);
        shown.add("extInfo", ext);
        JsonObject datas = new JsonObject();
        datas.add("user", shown);
        String ticket = store.openSession(user.get("userId").getAsLong());
        return Reply.json(Envelope.ok(datas).ticket(ticket));
    }

    static Reply logout(StubRequest req, Store store) {
        boolean wasOpen = store.closeSession(req.ticket);
        JsonObject datas = new JsonObject();
        datas.addProperty("closed", wasOpen);
        return Reply.json(Envelope.ok(datas));
    }
}
