/*
 * Stand-in for the app's backend servers, user and account service: the signed-in user's profile with its counts
 * (follows, fans, posts, questions) computed from the store, and whether the app should ask the user's status.
 * Profile fields live on the user's record in the Store (seed.json "users"); follows in the "follows" collection
 * ({userId, toUserId}).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UserRoutes {
    private static final String[] PROFILE_FIELDS = {"nickName", "logo", "remark", "sex", "userStatus", "yearNum",
        "userFlag", "userFlagStr", "schoolName", "simpleName", "provCityName", "cityCode", "proviceCode", "authFlag"};

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/my/info/v3/get.ws", UserRoutes::myInfo);
        s.route("/api/m/auth/my/info/v20200616/checkPop.ws", UserRoutes::checkPop);
    }

    /** The signed-in user's profile and counts. */
    static Reply myInfo(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("obj", profile(store, store.userOfTicket(req.ticket)));
        return Reply.json(Envelope.ok(datas));
    }

    /** True while the user has not yet said who they are (no userStatus). */
    static Reply checkPop(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.addProperty("obj", !store.userOfTicket(req.ticket).has("userStatus"));
        return Reply.json(Envelope.ok(datas));
    }

    /** A user's public profile (UserExtendDO) with the counts taken from the store. */
    static JsonObject profile(Store store, JsonObject user) {
        long id = user.get("userId").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("userID", id);
        for (String f : PROFILE_FIELDS) {
            JsonElement v = user.get(f);
            if (v != null) {
                o.add(f, v.deepCopy());
            }
        }
        int care = 0;
        int fans = 0;
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            care += f.get("userId").getAsLong() == id ? 1 : 0;
            fans += f.get("toUserId").getAsLong() == id ? 1 : 0;
        }
        o.addProperty("attentionNum", care);
        o.addProperty("beNoticedNum", fans);
        o.addProperty("topicNum", count(store, "posts", "userID", id));
        o.addProperty("postNum", count(store, "posts", "userID", id));
        o.addProperty("questionNum", count(store, "questions", "createdUser", id));
        return o;
    }

    private static int count(Store store, String list, String key, long id) {
        int n = 0;
        for (JsonElement e : store.list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            n += v != null && v.getAsLong() == id ? 1 : 0;
        }
        return n;
    }
}
