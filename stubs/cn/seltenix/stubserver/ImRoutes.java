/*
 * Stand-in for the app's backend servers, IM accounts (befexamUrl api/m/auth/im/v1/config.ws): the signed-in user's IM
 * account id (the user id) and token. The backend has the IM cloud (com.netease.nimlib.sdk.ImCloud, the cloud's
 * stand-in) create an account for every user of the store at start and for each new one at registration
 * (AccountRoutes), with the user's nickname and logo, renewed on each ask, and keeps them in the store's "imAccounts"
 * ({userId, token}). At start the seeded conversations ("imMessages": {from, to, text, time}) are sent through the cloud
 * from the accounts of their users.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImCloud;

import java.util.UUID;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/auth/im/v1/config.ws", ImRoutes::config);
        Store store = server.store();
        synchronized (store) {
            for (JsonObject user : store.users()) {
                account(store, user.get("userId").getAsLong());
            }
            for (JsonElement e : store.list("imMessages")) {
                JsonObject m = e.getAsJsonObject();
                String from = account(store, m.get("from").getAsLong());
                String to = account(store, m.get("to").getAsLong());
                ImCloud.send(new ImCloud.Message(from, to, Store.text(m, "text"), m.get("time").getAsLong()));
            }
        }
    }

    /** The user's IM account id, created in the cloud with a new token the first time. Call under the store's lock. */
    static String account(Store store, long userId) {
        JsonObject user = store.userById(userId);
        JsonArray accounts = store.list("imAccounts");
        JsonObject row = null;
        for (JsonElement e : accounts) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                row = e.getAsJsonObject();
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            accounts.add(row);
        }
        String accid = String.valueOf(userId);
        ImCloud.createAccount(accid, Store.text(row, "token"), Store.text(user, "nickName"), Store.text(user, "logo"));
        return accid;
    }

    static Reply config(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        JsonObject datas = new JsonObject();
        synchronized (store) {
            datas.addProperty("accid", Long.parseLong(account(store, userId)));
            for (JsonElement e : store.list("imAccounts")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                    datas.add("token", e.getAsJsonObject().get("token"));
                }
            }
        }
        return Reply.json(Envelope.ok(datas));
    }
}
