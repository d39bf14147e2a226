/*
 * Stand-in for the app's backend servers, app service: the message pushed to a user on sign-in (noticeUrl
 * loginCallback: the newest of the store's "pushMessages" {userId, id, msgContent, pop, url} for the user, or none),
 * the confirmations of received pushes
 * (noticeUrl updateConfirmNum: the batch id, the user and the push client id when known) and the crash
 * reports (monitorUrl add_trace) and the install and open reports (sysUrl saveInstallOpenData). They are kept in
 * the store's collections "pushConfirms", "traces" and "installs".
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/auth/message/loginCallback.ws", AppRoutes::loginCallback);
        server.route("/api/m/auth/push/v190910/updateConfirmNum.ws", AppRoutes::confirmPush);
        server.route("/api/m/app/add_trace.ws", AppRoutes::addTrace);
        server.route("/api/m/app/saveInstallOpenData.ws", AppRoutes::saveInstall);
    }

    /** The newest message the store holds for the signed-in user (obj), or none. */
    static Reply loginCallback(StubRequest req, Store store) {
        String me = Store.text(store.userOfTicket(req.ticket), "userId");
        JsonObject datas = new JsonObject();
        synchronized (store) {
            for (JsonElement e : store.list("pushMessages")) {
                if (me.equals(Store.text(e.getAsJsonObject(), "userId"))) {
                    datas.add("obj", e.deepCopy());
                }
            }
        }
        return Reply.json(Envelope.ok(datas));
    }

    static Reply confirmPush(StubRequest req, Store store) {
        return keep(req, store, "pushConfirms", "batchId", "userId", "cid");
    }

    static Reply addTrace(StubRequest req, Store store) {
        return keep(req, store, "traces", "trace", "platform");
    }

    static Reply saveInstall(StubRequest req, Store store) {
        return keep(req, store, "installs", "installUuid", "appVersion", "appOldVersion", "osVersion",
                "platformType", "vendor", "hvga");
    }

    /** Keeps the named params of the request as one row of the collection; the first one is required. */
    private static Reply keep(StubRequest req, Store store, String collection, String... names) {
        if (req.param(names[0]) == null) {
            return Reply.json(Envelope.fail("app-100", "缺少参数"));
        }
        JsonObject row = new JsonObject();
        for (String name : names) {
            if (req.param(name) != null) {
                row.addProperty(name, req.param(name));
            }
        }
        synchronized (store) {
            store.list(collection).add(row);
        }
        return Reply.json(Envelope.ok(new JsonObject()));
    }
}
