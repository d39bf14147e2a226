/*
 * Stand-in for the app's backend servers, the reply and comment messages (befexamUrl api/m/auth/my/message/v3): made from
 * the store's "postReplies" as they stand (a reply on one of the user's posts is a message of flag 1 on that post, a
 * reply to one of the user's replies is one of flag 3 on that reply; content flag 3: a text), newest first and paged;
 * reading (read flag 2, else 1; "messageReads": {userId, messageID}) and deleting ("messageDeletes") are kept per user.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/auth/my/message/v3/query.ws", MessageRoutes::query);
        server.route("/api/m/auth/my/message/v3/read.ws", MessageRoutes::read);
        server.route("/api/m/auth/my/message/v3/delete.ws", MessageRoutes::delete);
    }

    private static JsonObject byId(JsonArray rows, String key, String id) {
        for (JsonElement e : rows) {
            if (id != null && id.equals(Store.text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean marked(Store store, String list, long userId, String messageId) {
        for (JsonElement e : store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsLong() == userId && messageId.equals(Store.text(o, "messageID"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's messages, newest first, of the asked flags. Call under the store's lock. */
    private static JsonArray messages(Store store, JsonObject user, JsonArray flags) {
        long me = user.get("userId").getAsLong();
        JsonArray replies = store.list("postReplies");
        JsonArray out = new JsonArray();
        for (int i = replies.size() - 1; i >= 0; i--) {
            JsonObject r = replies.get(i).getAsJsonObject();
            if (r.get("reviewer").getAsLong() == me || marked(store, "messageDeletes", me, Store.text(r, "reviewID"))) {
                continue;
            }
            JsonObject post = byId(store.list("posts"), "postID", Store.text(r, "postID"));
            JsonObject m = new JsonObject();
            String parentId = Store.text(r, "reviewParentID");
            if (parentId == null && post != null && post.has("userID") && post.get("userID").getAsLong() == me) {
                m.addProperty("resourceFlag", 1);
                m.add("resourceID", post.get("postID"));
                String title = Store.text(post, "title");
                m.addProperty("resourceContent", title != null ? title : Store.text(post, "content"));
            } else if (parentId != null && r.has("beReplayUser") && r.get("beReplayUser").getAsLong() == me) {
                JsonObject parent = byId(replies, "reviewID", parentId);
                m.addProperty("resourceFlag", 3);
                m.add("resourceID", r.get("reviewParentID"));
                m.add("sourceID", r.get("postID"));
                m.addProperty("resourceContent", parent == null ? null : Store.text(parent, "content"));
            } else {
                continue;
            }
            if (!flags.contains(m.get("resourceFlag"))) {
                continue;
            }
            JsonObject handler = store.userById(r.get("reviewer").getAsLong());
            m.add("messageID", r.get("reviewID"));
            m.add("contentID", r.get("reviewID"));
            m.addProperty("contentFlag", 3);
            m.add("content", r.get("content"));
            m.addProperty("owner", me);
            m.addProperty("ownerName", Store.text(user, "nickName"));
            m.add("handler", r.get("reviewer"));
            m.addProperty("handlerName", handler != null ? Store.text(handler, "nickName") : Store.text(r, "reviewerName"));
            m.addProperty("handlerLogo", handler != null ? Store.text(handler, "logo") : null);
            m.add("createdOnStr", r.get("createdOnStr"));
            m.addProperty("readFlag", marked(store, "messageReads", me, Store.text(r, "reviewID")) ? 2 : 1);
            out.add(m);
        }
        return out;
    }

    static Reply query(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray flags = new JsonArray();
        for (String f : req.param("resourceFlagList").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!f.isEmpty()) {
                flags.add(Integer.parseInt(f));
            }
        }
        JsonObject page;
        synchronized (store) {
            page = HomeRoutes.page(messages(store, user, flags), req, "messageID");
        }
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        datas.add("list", page.get("dataList"));
        return Reply.json(Envelope.ok(datas));
    }

    private static void mark(Store store, String list, long userId, String messageId) {
        if (messageId != null && !marked(store, list, userId, messageId)) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("messageID", Long.parseLong(messageId));
            store.list(list).add(row);
        }
    }

    static Reply read(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        synchronized (store) {
            mark(store, "messageReads", userId, req.param("messageID"));
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply delete(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        synchronized (store) {
            for (String id : req.param("list").replaceAll("[\\[\\]\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    mark(store, "messageDeletes", userId, id);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }
}
