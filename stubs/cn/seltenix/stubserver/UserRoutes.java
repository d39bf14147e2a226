/*
 * Stand-in for the app's backend servers, user and account service: the signed-in user's profile with its counts
 * (follows, fans, posts, questions) computed from the store, whether the app should ask the user's status and the
 * status given; a
 * user's homepage (profile with the follow state, visits, posts, daily drawings); follows and fans, following and
 * unfollowing. Profile fields live on the user's record in the Store (seed.json "users"); follows in "follows"
 * ({userId, toUserId}), visits in "visits" ({userId, toUserId}), daily drawings in "dailies" (by userId).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserRoutes {
    private static final String[] PROFILE_FIELDS = {"nickName", "logo", "remark", "sex", "userStatus", "yearNum",
        "userFlag", "userFlagStr", "schoolName", "simpleName", "provCityName", "cityCode", "proviceCode", "authFlag",
        "organiz", "highSchool", "college", "abecedarian", "orgTeacher", "highTeacher", "collTeacher", "qq", "weChat",
        "userGrade", "schoolRemark", "identifyFlag"};
    /** The profile fields that the user may change. */
    private static final String[] EDITABLE_FIELDS = {"nickName", "logo", "remark", "sex", "userStatus", "yearNum",
        "provCityName", "cityCode", "proviceCode", "organiz", "highSchool", "college", "abecedarian", "orgTeacher",
        "highTeacher", "collTeacher", "qq", "weChat", "userGrade"};

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/my/info/v3/get.ws", UserRoutes::myInfo);
        s.route("/api/m/auth/my/info/v20200616/checkPop.ws", UserRoutes::checkPop);
        s.route("/api/m/auth/my/info/v4/addUserStatus.ws", UserRoutes::addUserStatus);
        s.route("/api/m/auth/my/info/v3/add.ws", UserRoutes::saveInfo);
        s.route("/api/m/my/info/info/v3/get.ws", UserRoutes::userInfo);
        s.route("/api/m/auth/my/visit/v191126/add.ws", UserRoutes::visitAdd);
        s.route("/api/m/auth/my/visit/v191126/query.ws", UserRoutes::visitQuery);
        s.route("/api/m/groups/post/v3/query.ws", UserRoutes::userPosts);
        s.route("/api/m/user/drawschedule/v3/query.ws", UserRoutes::userDailies);
        s.route("/api/m/auth/my/drawschedule/v3/query.ws", UserRoutes::userDailies);
        s.route("/api/m/auth/my/attention/v3/add.ws", UserRoutes::follow);
        s.route("/api/m/auth/my/attention/v3/cancel.ws", UserRoutes::unfollow);
        s.route("/api/m/my/attention/v3/query.ws", UserRoutes::followList);
        s.route("/api/m/my/attention/v3/queryFans.ws", UserRoutes::fansList);
    }

    /** The signed-in user's profile and counts. */
    static Reply myInfo(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("obj", profile(store, store.userOfTicket(req.ticket)));
        return Reply.json(Envelope.ok(datas));
    }

    /** Stores the profile fields sent (those the user may change); a nickname may not be blank. */
    static Reply saveInfo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String nick = req.param("nickName");
        if (nick != null && nick.trim().isEmpty()) {
            return Reply.json(Envelope.fail("user-301", "昵称不能为空"));
        }
        synchronized (store) {
            for (String f : EDITABLE_FIELDS) {
                String v = req.param(f);
                if (v != null) {
                    user.addProperty(f, v.trim());
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", profile(store, user));
        return Reply.json(Envelope.ok(datas).message("保存成功"));
    }

    /** True while the user has not yet said who they are (no userStatus). */
    static Reply checkPop(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.addProperty("obj", !store.userOfTicket(req.ticket).has("userStatus"));
        return Reply.json(Envelope.ok(datas));
    }

    /** Stores the status that the user gives in the home's popup (a skip gives none). */
    static Reply addUserStatus(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            for (String f : new String[] {"userStatus", "yearNum", "artType"}) {
                if (req.param(f) != null) {
                    user.addProperty(f, req.param(f));
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** A user's homepage profile with the follow state between the signed-in user and them (attendFLag). */
    static Reply userInfo(StubRequest req, Store store) {
        JsonObject user = userParam(req, store, "userID");
        if (user == null) {
            return Reply.json(Envelope.fail("user-404", "用户不存在"));
        }
        JsonObject o = profile(store, user);
        JsonObject me = store.userOfTicket(req.ticket);
        o.addProperty("attendFLag", attendFlag(store, me, user));
        JsonObject datas = new JsonObject();
        datas.add("obj", o);
        return Reply.json(Envelope.ok(datas));
    }

    /** Records the signed-in user's visit to another user's homepage (the latest visit of each visitor counts). */
    static Reply visitAdd(StubRequest req, Store store) {
        JsonObject target = userParam(req, store, "userId");
        if (target == null) {
            return Reply.json(Envelope.fail("user-404", "用户不存在"));
        }
        long me = id(store.userOfTicket(req.ticket));
        synchronized (store) {
            JsonArray visits = store.list("visits");
            for (int i = visits.size() - 1; i >= 0; i--) {
                if (pair(visits.get(i).getAsJsonObject(), me, id(target))) {
                    visits.remove(i);
                }
            }
            visits.add(link(me, id(target)));
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The visitors of the signed-in user's homepage, latest first. */
    static Reply visitQuery(StubRequest req, Store store) {
        long me = id(store.userOfTicket(req.ticket));
        JsonArray list = new JsonArray();
        List<JsonElement> visits = new ArrayList<>();
        store.list("visits").forEach(visits::add);
        for (int i = visits.size() - 1; i >= 0; i--) {
            JsonObject v = visits.get(i).getAsJsonObject();
            JsonObject visitor = store.userById(v.get("userId").getAsLong());
            if (v.get("toUserId").getAsLong() == me && visitor != null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", id(visitor));
                row.addProperty("userLogo", Store.text(visitor, "logo"));
                list.add(row);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** The posts a user wrote (createdUser), newest first, each with its author. */
    static Reply userPosts(StubRequest req, Store store) {
        String author = req.param("createdUser");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : store.list("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (author == null || author.equals(Store.text(p, "userID"))) {
                posts.add(p);
            }
        }
        posts.sort((a, b) -> Long.compare(b.get("postID").getAsLong(), a.get("postID").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject row = p.deepCopy();
            JsonObject writer = p.has("userID") ? store.userById(p.get("userID").getAsLong()) : null;
            if (writer != null) {
                row.add("userExtendInfo", profile(store, writer));
            }
            items.add(row);
        }
        return listReply(items, req, "postID");
    }

    /** A user's daily drawings (userID, or the signed-in user's own), newest first. */
    static Reply userDailies(StubRequest req, Store store) {
        JsonObject user = req.param("userID") != null ? userParam(req, store, "userID") : store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        List<JsonElement> all = new ArrayList<>();
        store.list("dailies").forEach(all::add);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject d = all.get(i).getAsJsonObject();
            if (user != null && d.get("userId").getAsLong() == id(user)) {
                JsonObject row = d.deepCopy();
                row.addProperty("userID", id(user));
                items.add(row);
            }
        }
        return listReply(items, req, "drawScheduleID");
    }

    static Reply follow(StubRequest req, Store store) {
        JsonObject target = userParam(req, store, "toUser");
        long me = id(store.userOfTicket(req.ticket));
        if (target == null) {
            return Reply.json(Envelope.fail("user-404", "用户不存在"));
        }
        if (id(target) == me) {
            return Reply.json(Envelope.fail("care-001", "不能关注自己哦"));
        }
        synchronized (store) {
            if (!follows(store, me, id(target))) {
                store.list("follows").add(link(me, id(target)));
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply unfollow(StubRequest req, Store store) {
        JsonObject target = userParam(req, store, "toUser");
        long me = id(store.userOfTicket(req.ticket));
        synchronized (store) {
            JsonArray follows = store.list("follows");
            for (int i = follows.size() - 1; target != null && i >= 0; i--) {
                if (pair(follows.get(i).getAsJsonObject(), me, id(target))) {
                    follows.remove(i);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The users that fromUser follows. */
    static Reply followList(StubRequest req, Store store) {
        return careReply(req, store, userParam(req, store, "fromUser"), true);
    }

    /** The users that follow toUser. */
    static Reply fansList(StubRequest req, Store store) {
        return careReply(req, store, userParam(req, store, "toUser"), false);
    }

    /**
     * Follow rows (UserCareInfo) of the user, newest first: whom they follow, or who follows them; each row's
     * userExtendDO is the other user, with the follow state between the signed-in user and that one.
     */
    private static Reply careReply(StubRequest req, Store store, JsonObject user, boolean following) {
        JsonObject me = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        List<JsonElement> all = new ArrayList<>();
        store.list("follows").forEach(all::add);
        for (int i = all.size() - 1; user != null && i >= 0; i--) {
            JsonObject f = all.get(i).getAsJsonObject();
            long from = f.get("userId").getAsLong();
            long to = f.get("toUserId").getAsLong();
            if ((following ? from : to) != id(user)) {
                continue;
            }
            JsonObject other = store.userById(following ? to : from);
            JsonObject row = new JsonObject();
            row.addProperty("atteID", i + 1);
            row.addProperty("fromUser", from);
            row.addProperty("fromUserName", Store.text(store.userById(from), "nickName"));
            row.addProperty("toUser", to);
            row.addProperty("toUserName", Store.text(store.userById(to), "nickName"));
            JsonObject ext = profile(store, other);
            ext.addProperty("attendFLag", attendFlag(store, me, other));
            row.add("userExtendDO", ext);
            items.add(row);
        }
        return listReply(items, req, "atteID");
    }

    /** A user's public profile (UserExtendDO) with the counts taken from the store. */
    static JsonObject profile(Store store, JsonObject user) {
        long id = id(user);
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

    private static Reply listReply(JsonArray items, StubRequest req, String idKey) {
        JsonObject page = HomeRoutes.page(items, req, idKey);
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    private static JsonObject userParam(StubRequest req, Store store, String name) {
        String v = req.param(name);
        try {
            return v == null ? null : store.userById(Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long id(JsonObject user) {
        return user.get("userId").getAsLong();
    }

    /** 0: no link, 1: they follow me, 2: I follow them, 3: both (the app's attendFLag values). */
    private static int attendFlag(Store store, JsonObject me, JsonObject other) {
        if (me == null) {
            return 0;
        }
        return (follows(store, id(me), id(other)) ? 2 : 0) + (follows(store, id(other), id(me)) ? 1 : 0);
    }

    static boolean follows(Store store, long from, long to) {
        for (JsonElement e : store.list("follows")) {
            if (pair(e.getAsJsonObject(), from, to)) {
                return true;
            }
        }
        return false;
    }

    private static boolean pair(JsonObject link, long from, long to) {
        return link.get("userId").getAsLong() == from && link.get("toUserId").getAsLong() == to;
    }

    private static JsonObject link(long from, long to) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", from);
        o.addProperty("toUserId", to);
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
