/*
 * Stand-in for the app's backend servers, columns (befexamUrl api/m/column, columnSubs): the columns page by page, a
 * column's detail (the column with its author, the reader's subscription and its subscriber count, its latest article and the
 * past ones from the store's "infos" named by the column's infoIDs, newest first, and the store's "groups" named by its
 * groupIDs), subscribing and cancelling
 * ("columnSubs": {columnID, userId}) and the reader's subscribed columns. Columns are the store's "columns". Also a
 * column's articles page by page, a column article with its column, and the article's reviews ("infoReviews": reviewID,
 * infoID, content, reviewer, reviewParentID and beReplayUser for a reply) with adding one, deleting one's own, one
 * review and the replies to a review; a picture post's detail (act.info.PictureDetailActivity) lists and adds its
 * reviews through the same.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ColumnRoutes {
    private ColumnRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/column/v3/query.ws", ColumnRoutes::query);
        server.route("/api/m/column/v4/detail.ws", ColumnRoutes::detail);
        server.route("/api/m/auth/columnSubs/v3/columnSubs.ws", ColumnRoutes::subscribe);
        server.route("/api/m/auth/columnSubs/v3/columnSubsCancel.ws", ColumnRoutes::cancel);
        server.route("/api/m/auth/columnSubs/v3/myColumns.ws", ColumnRoutes::mine);
        server.route("/api/m/column/v3/infos.ws", ColumnRoutes::infos);
        server.route("/api/m/column/v4/historyDetail.ws", ColumnRoutes::historyDetail);
        server.route("/api/m/info/review/v3/waterfall_query.ws", ColumnRoutes::reviews);
        server.route("/api/m/auth/info/review/v3/add.ws", ColumnRoutes::addReview);
        server.route("/api/m/auth/info/review/v3/delete.ws", ColumnRoutes::deleteReview);
        server.route("/api/m/v3/info/v190910/infoReviewList.ws", ColumnRoutes::reviews);
        server.route("/api/m/v3/info/v190910/infoReviewPublish.ws", ColumnRoutes::addReview);
        server.route("/api/m/info/review/v3/detail.ws", ColumnRoutes::reviewDetail);
        server.route("/api/m/info/review/v3/query.ws", ColumnRoutes::replies);
    }

    private static Reply listReply(JsonArray items, StubRequest req) {
        JsonObject page = HomeRoutes.page(items, req, "columnID");
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        datas.add("list", page.get("dataList"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply query(StubRequest req, Store store) {
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("columns")) {
                items.add(counted(store, e.getAsJsonObject()));
            }
        }
        return listReply(items, req);
    }

    /** The column with its subscriber count. */
    private static JsonObject counted(Store store, JsonObject column) {
        JsonObject shown = column.deepCopy();
        shown.addProperty("subsNum", String.valueOf(subscriber(store, Store.text(column, "columnID"), null)));
        return shown;
    }

    private static int subscriber(Store store, String columnId, String userId) {
        int n = 0;
        JsonArray subs = store.list("columnSubs");
        for (int i = 0; i < subs.size(); i++) {
            JsonObject o = subs.get(i).getAsJsonObject();
            if (columnId.equals(Store.text(o, "columnID")) && (userId == null || userId.equals(Store.text(o, "userId")))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject column(Store store, String columnId) {
        for (JsonElement e : store.list("columns")) {
            if (columnId != null && columnId.equals(Store.text(e.getAsJsonObject(), "columnID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply detail(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            String columnId = req.param("columnID");
            JsonObject column = column(store, columnId);
            if (column == null) {
                return Reply.json(Envelope.fail("column-001", "专栏不存在"));
            }
            JsonObject shown = counted(store, column);
            JsonObject author = new JsonObject();
            if (column.has("userID")) {
                author.add("userID", column.get("userID"));
            }
            author.addProperty("nickName", Store.text(column, "nickName"));
            shown.add("userExtend", author);
            shown.addProperty("subsColumn", user != null && subscriber(store, columnId, user.get("userId").getAsString()) > 0);
            JsonObject obj = new JsonObject();
            obj.add("column", shown);
            JsonArray past = new JsonArray();
            JsonArray ids = column.has("infoIDs") ? column.getAsJsonArray("infoIDs") : new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) {
                for (JsonElement e : store.list("infos")) {
                    if (ids.get(i).getAsString().equals(Store.text(e.getAsJsonObject(), "infoID"))) {
                        if (obj.has("info")) {
                            past.add(e.deepCopy());
                        } else {
                            obj.add("info", reviewed(store, e.getAsJsonObject()));
                        }
                    }
                }
            }
            obj.add("pastInfoList", past);
            JsonArray groups = new JsonArray();
            for (JsonElement id : column.has("groupIDs") ? column.getAsJsonArray("groupIDs") : new JsonArray()) {
                JsonObject group = GroupsRoutes.group(store, id.getAsString());
                if (group != null) {
                    groups.add(GroupsRoutes.shownGroup(group, user, store));
                }
            }
            obj.add("groupList", groups);
            JsonObject datas = new JsonObject();
            datas.add("obj", obj);
            return Reply.json(Envelope.ok(datas));
        }
    }

    static Reply subscribe(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        String columnId = req.param("columnID");
        synchronized (store) {
            if (column(store, columnId) == null) {
                return Reply.json(Envelope.fail("column-001", "专栏不存在"));
            }
            if (subscriber(store, columnId, userId) == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("columnID", columnId);
                row.addProperty("userId", userId);
                store.list("columnSubs").add(row);
            }
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("订阅成功"));
    }

    static Reply cancel(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        String columnId = req.param("columnID");
        synchronized (store) {
            JsonArray subs = store.list("columnSubs");
            for (int i = subs.size() - 1; i >= 0; i--) {
                JsonObject o = subs.get(i).getAsJsonObject();
                if (columnId.equals(Store.text(o, "columnID")) && userId.equals(Store.text(o, "userId"))) {
                    subs.remove(i);
                }
            }
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("已取消订阅"));
    }

    static Reply mine(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.list("columns")) {
                if (subscriber(store, Store.text(e.getAsJsonObject(), "columnID"), userId) > 0) {
                    items.add(counted(store, e.getAsJsonObject()));
                }
            }
        }
        return listReply(items, req);
    }

    /** The column's articles, newest first. */
    private static JsonArray articles(Store store, JsonObject column) {
        JsonArray out = new JsonArray();
        JsonArray ids = column.has("infoIDs") ? column.getAsJsonArray("infoIDs") : new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            for (JsonElement e : store.list("infos")) {
                if (ids.get(i).getAsString().equals(Store.text(e.getAsJsonObject(), "infoID"))) {
                    out.add(reviewed(store, e.getAsJsonObject()));
                }
            }
        }
        return out;
    }

    static Reply infos(StubRequest req, Store store) {
        JsonArray items;
        synchronized (store) {
            JsonObject column = column(store, req.param("columnID"));
            if (column == null) {
                return Reply.json(Envelope.fail("column-001", "专栏不存在"));
            }
            items = articles(store, column);
        }
        return listReply(items, req);
    }

    /** A column article (infoID) with the column that holds it and its review count. */
    static Reply historyDetail(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String infoId = req.param("infoID");
        synchronized (store) {
            for (JsonElement e : store.list("columns")) {
                JsonObject column = e.getAsJsonObject();
                for (JsonElement info : articles(store, column)) {
                    if (Store.text(info.getAsJsonObject(), "infoID").equals(infoId)) {
                        JsonObject shown = counted(store, column);
                        shown.addProperty("subsColumn", user != null
                                && subscriber(store, Store.text(column, "columnID"), user.get("userId").getAsString()) > 0);
                        JsonObject obj = new JsonObject();
                        obj.add("column", shown);
                        obj.add("info", info);
                        JsonObject datas = new JsonObject();
                        datas.add("obj", obj);
                        return Reply.json(Envelope.ok(datas));
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("column-002", "文章不存在"));
    }

    /** The number of an article's reviews that its review list shows: the top ones and the replies under them. */
    static int reviewCount(Store store, String infoId) {
        int n = 0;
        for (JsonElement e : store.list("infoReviews")) {
            if (infoId.equals(Store.text(e.getAsJsonObject(), "infoID"))) {
                n++;
            }
        }
        return n;
    }

    /** A copy of the article with its review count. */
    private static JsonObject reviewed(Store store, JsonObject info) {
        JsonObject article = info.deepCopy();
        JsonObject stats = article.has("infoStatisticalDO") ? article.getAsJsonObject("infoStatisticalDO") : new JsonObject();
        stats.addProperty("reviewNum", reviewCount(store, Store.text(info, "infoID")));
        article.add("infoStatisticalDO", stats);
        return article;
    }

    /** An article's reviews under a parent review (null: the top ones), oldest first, with their writers. */
    private static JsonArray reviewsOf(Store store, String infoId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("infoReviews")) {
            JsonObject r = e.getAsJsonObject();
            if (infoId.equals(Store.text(r, "infoID")) && java.util.Objects.equals(parentId, Store.text(r, "reviewParentID"))) {
                JsonObject shown = r.deepCopy();
                shown.add("userExtendInfo", GroupsRoutes.userExtend(store, r.get("reviewer").getAsLong()));
                out.add(shown);
            }
        }
        return out;
    }

    /** An article's reviews, each with its replies (reviewList). */
    static Reply reviews(StubRequest req, Store store) {
        String infoId = String.valueOf(req.param("infoID"));
        JsonArray items;
        synchronized (store) {
            items = reviewsOf(store, infoId, null);
            for (JsonElement e : items) {
                e.getAsJsonObject().add("reviewList", reviewsOf(store, infoId, Store.text(e.getAsJsonObject(), "reviewID")));
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "reviewID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** One review with its writer. */
    static Reply reviewDetail(StubRequest req, Store store) {
        String reviewId = String.valueOf(req.param("reviewID"));
        synchronized (store) {
            for (JsonElement e : store.list("infoReviews")) {
                JsonObject r = e.getAsJsonObject();
                if (reviewId.equals(Store.text(r, "reviewID"))) {
                    JsonObject shown = r.deepCopy();
                    shown.add("userExtendInfo", GroupsRoutes.userExtend(store, r.get("reviewer").getAsLong()));
                    JsonObject datas = new JsonObject();
                    datas.add("obj", shown);
                    return Reply.json(Envelope.ok(datas));
                }
            }
        }
        return Reply.json(Envelope.fail("info-review-002", "该评论已删除"));
    }

    /** The replies to a review (reviewParentID) of an article, page by page. */
    static Reply replies(StubRequest req, Store store) {
        JsonArray items;
        synchronized (store) {
            items = reviewsOf(store, String.valueOf(req.param("infoID")), String.valueOf(req.param("reviewParentID")));
        }
        JsonObject page = HomeRoutes.page(items, req, "reviewID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** A review of an article, or a reply to a review (reviewParentID, and beReplayUser when sent). */
    static Reply addReview(StubRequest req, Store store) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.json(Envelope.fail("info-review-001", "评论内容不能为空"));
        }
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        synchronized (store) {
            store.list("infoReviews").add(review(store, userId, req.param("infoID"), content, req.param("reviewParentID"), req.param("beReplayUser")));
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("评论成功"));
    }

    /**
     * A new review (or reply to parentId, answering the user "to" when named), also in the fields of an article's
     * comment (InfoRoutes), as a picture post's reviews are its article's comments; its id is taken by neither kind.
     */
    static JsonObject review(Store store, long userId, String infoId, String content, String parentId, String to) {
        long id = 1;
        for (JsonElement e : store.list("infoReviews")) {
            id = Math.max(id, e.getAsJsonObject().get("reviewID").getAsLong() + 1);
        }
        for (JsonElement e : store.list("infoComments")) {
            id = Math.max(id, e.getAsJsonObject().get("commentID").getAsLong() + 1);
        }
        long now = System.currentTimeMillis();
        String name = Store.text(GroupsRoutes.userExtend(store, userId), "nickName");
        JsonObject r = new JsonObject();
        r.addProperty("reviewID", id);
        r.addProperty("commentID", id);
        r.addProperty("infoID", Long.parseLong(infoId));
        r.addProperty("content", content.trim());
        r.addProperty("reviewType", 1);
        r.addProperty("reviewer", userId);
        r.addProperty("commentUserID", userId);
        r.addProperty("reviewerName", name);
        r.addProperty("commentNickName", name);
        r.addProperty("createdOn", now);
        r.addProperty("createdOnStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        if (parentId != null) {
            r.addProperty("reviewParentID", Long.parseLong(parentId));
            r.addProperty("pCommentID", Long.parseLong(parentId));
            // the user answered, when the app names one (a reply page opened by a link names none at first)
            if (to != null) {
                r.addProperty("beReplayUser", Long.parseLong(to));
                r.addProperty("pCommentUserID", Long.parseLong(to));
                r.addProperty("beReplayUserName", Store.text(GroupsRoutes.userExtend(store, Long.parseLong(to)), "nickName"));
            }
        }
        return r;
    }

    /** Deletes a review or reply of the signed-in user's own. */
    static Reply deleteReview(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        String id = String.valueOf(req.param("reviewID"));
        synchronized (store) {
            for (JsonElement e : store.list("infoReviews")) {
                JsonObject r = e.getAsJsonObject();
                if (id.equals(Store.text(r, "reviewID"))) {
                    if (r.get("reviewer").getAsLong() != userId) {
                        return Reply.json(Envelope.fail("info-review-403", "只能删除自己的评论"));
                    }
                    store.list("infoReviews").remove(e);
                    return Reply.json(Envelope.ok(null));
                }
            }
        }
        return Reply.json(Envelope.fail("info-review-002", "该评论已删除"));
    }
}
