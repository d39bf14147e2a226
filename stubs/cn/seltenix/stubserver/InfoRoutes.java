/*
 * Stand-in for the app's backend servers, news (infoUrl): an article's detail with its counts and the reader's
 * flags (views are counted on each read), its comments page by page (newest first, each with its replies), a comment
 * and its replies page by page, adding a comment or a reply, deleting one's own (with the replies to it),
 * and liking or unliking. Articles are the store's "infos" and the study-abroad news ("abroadInfos"); comments are kept in "infoComments" (a picture post's in its reviews, "infoReviews") and likes in
 * "infoPraises" ({infoID, userId}); collecting and the reader's collected articles ("infoCollections": {infoID, userId}) and posts
 * ("collects": {collectionID, collectionType 2, userId}). Also the news categories ("infoCategories"), the articles of an author or a
 * category, and the headlines (the recommended articles).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class InfoRoutes {
    private InfoRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/v3/info/v190910/getInfoDetail.ws", InfoRoutes::detail);
        server.route("/api/m/v1/info/comment/queryInfoCommentList.ws", InfoRoutes::comments);
        server.route("/api/m/v1/info/comment/getInfoCommentDetail.ws", InfoRoutes::commentDetail);
        server.route("/api/m/auth/v1/info/comment/queryComment.ws", InfoRoutes::replies);
        server.route("/api/m/auth/v1/info/comment/addInfoComment.ws", InfoRoutes::addComment);
        server.route("/api/m/auth/v1/info/comment/deleteInfoComment.ws", InfoRoutes::deleteComment);
        server.route("/api/m/auth/v1/info/praise/addOrCancelPraise.ws", InfoRoutes::praise);
        server.route("/api/m/v1/info/category/queryInfoCategoryList.ws", InfoRoutes::categories);
        server.route("/api/m/v1/index/queryInfoCateList.ws", InfoRoutes::categories);
        server.route("/api/m/v2/info/queryInfoListForAuthor.ws", InfoRoutes::authorList);
        server.route("/api/m/v3/info/headlineList.ws", InfoRoutes::headlines);
        server.route("/api/m/auth/v1/info/collection/addOrCancelCollection.ws", InfoRoutes::collect);
        server.route("/api/m/auth/v1/info/collection/queryInfoCollectionList.ws", InfoRoutes::collections);
        server.route("/api/m/auth/my/collect/v3/add.ws", InfoRoutes::addCollect);
        server.route("/api/m/auth/my/collect/v3/cancel.ws", InfoRoutes::cancelCollect);
        server.route("/api/m/auth/my/collect/v3/query.ws", InfoRoutes::collects);
    }

    static Reply categories(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", store.list("infoCategories").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** The headlines (艺考头条): the recommended articles, newest first. */
    static Reply headlines(StubRequest req, Store store) {
        JsonArray items = new JsonArray();
        synchronized (store) {
            JsonArray all = store.list("infos");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject info = all.get(i).getAsJsonObject();
                if (info.has("recommend") && info.get("recommend").getAsBoolean()) {
                    items.add(info.deepCopy());
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", items);
        return Reply.json(Envelope.ok(datas));
    }

    /** An author's articles, or a category's (an id above 0), or both; newest first. */
    static Reply authorList(StubRequest req, Store store) {
        String author = req.param("author");
        String category = req.param("infoCategoryID");
        boolean byCategory = category != null && Long.parseLong(category) > 0;
        JsonArray items = new JsonArray();
        synchronized (store) {
            JsonArray all = store.list("infos");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject info = all.get(i).getAsJsonObject();
                if ((author == null || author.equals(Store.text(info, "author")))
                        && (!byCategory || category.equals(Store.text(info, "infoCategoryID")))) {
                    items.add(info);
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "infoID"));
        return Reply.json(Envelope.ok(datas));
    }

    private static JsonObject info(Store store, String infoId) {
        if (infoId == null) {
            return null;
        }
        for (String articles : new String[] {"infos", "abroadInfos"}) {
            for (JsonElement e : store.list(articles)) {
                if (infoId.equals(Store.text(e.getAsJsonObject(), "infoID"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int count(JsonArray rows, String infoId) {
        int n = 0;
        for (JsonElement e : rows) {
            if (infoId.equals(Store.text(e.getAsJsonObject(), "infoID"))) {
                n++;
            }
        }
        return n;
    }

    private static boolean liked(Store store, String infoId, String userId) {
        for (JsonElement e : store.list("infoPraises")) {
            JsonObject o = e.getAsJsonObject();
            if (infoId.equals(Store.text(o, "infoID")) && userId.equals(Store.text(o, "userId"))) {
                return true;
            }
        }
        return false;
    }

    static Reply detail(StubRequest req, Store store) {
        synchronized (store) {
            String infoId = req.param("infoID");
            JsonObject info = info(store, infoId);
            if (info == null) {
                return Reply.json(Envelope.fail("info-info-005", "该资讯已下线"));
            }
            JsonObject stats = info.has("infoStatisticalDO") ? info.getAsJsonObject("infoStatisticalDO") : new JsonObject();
            int views = stats.has("browseNum") ? stats.get("browseNum").getAsInt() : 0;
            stats.addProperty("browseNum", views + 1);
            stats.addProperty("praiseNum", count(store.list("infoPraises"), infoId));
            stats.addProperty("reviewNum", count(commentsOf(store, infoId), infoId));
            info.add("infoStatisticalDO", stats);
            JsonObject user = store.userOfTicket(req.ticket);
            JsonObject obj = info.deepCopy();
            // the day of publishDateStr, which the lists send, for the article's date line
            String published = Store.text(info, "publishDateStr");
            if (published != null) {
                obj.addProperty("publishDateDayStr", published.substring(0, Math.min(10, published.length())));
            }
            obj.addProperty("praiseFlag", user != null && liked(store, infoId, user.get("userId").getAsString()) ? 1 : 0);
            obj.addProperty("praise", obj.get("praiseFlag").getAsInt() == 1);
            if (!obj.has("needPay")) {
                obj.addProperty("needPay", false);
            }
            obj.addProperty("collectionFlag", user != null && collected(store, infoId, user.get("userId").getAsString()) >= 0 ? 1 : 0);
            obj.addProperty("interestFlag", 0);
            JsonArray others = new JsonArray();
            for (JsonElement e : store.list("infos")) {
                if (!infoId.equals(Store.text(e.getAsJsonObject(), "infoID")) && others.size() < 2) {
                    JsonObject other = e.getAsJsonObject().deepCopy();
                    // the picture post's page reads its recommendations' titles as "title"
                    other.addProperty("title", Store.text(other, "infoTitle"));
                    others.add(other);
                }
            }
            JsonObject datas = new JsonObject();
            datas.add("obj", obj);
            datas.add("list", others);
            return Reply.json(Envelope.ok(datas));
        }
    }

    /** A comment as shown: with its writer's profile, and the name of whom a reply answers. */
    private static JsonObject shown(Store store, JsonObject comment) {
        JsonObject c = comment.deepCopy();
        JsonObject writer = GroupsRoutes.userExtend(store, comment.get("commentUserID").getAsLong());
        if (!writer.has("identifyFlag")) {
            writer.addProperty("identifyFlag", 0);
        }
        c.add("userExtend", writer);
        if (comment.has("pCommentUserID")) {
            c.addProperty("pCommentNickName", Store.text(GroupsRoutes.userExtend(store, comment.get("pCommentUserID").getAsLong()), "nickName"));
        }
        return c;
    }

    /** Where an article's comments are kept: a picture post's (its pictures in contentDO) are the reviews its picture page lists. */
    private static JsonArray commentsOf(Store store, String infoId) {
        JsonObject info = info(store, infoId);
        return store.list(info != null && info.has("contentDO") ? "infoReviews" : "infoComments");
    }

    /** The replies under a comment, oldest first. */
    private static JsonArray repliesOf(Store store, JsonArray all, String commentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (commentId.equals(Store.text(e.getAsJsonObject(), "pCommentID"))) {
                out.add(shown(store, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** An article's comments, newest first, each with its replies. */
    static Reply comments(StubRequest req, Store store) {
        String infoId = req.param("infoID");
        JsonArray items = new JsonArray();
        synchronized (store) {
            JsonArray all = commentsOf(store, infoId);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (String.valueOf(infoId).equals(Store.text(c, "infoID")) && !c.has("pCommentID")) {
                    JsonObject row = shown(store, c);
                    row.add("subCommentList", repliesOf(store, all, Store.text(c, "commentID")));
                    items.add(row);
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "commentID"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply commentDetail(StubRequest req, Store store) {
        String commentId = req.param("commentID");
        synchronized (store) {
            for (String kept : new String[] {"infoComments", "infoReviews"}) {
                for (JsonElement e : store.list(kept)) {
                    if (String.valueOf(commentId).equals(Store.text(e.getAsJsonObject(), "commentID"))) {
                        JsonObject datas = new JsonObject();
                        datas.add("obj", shown(store, e.getAsJsonObject()));
                        return Reply.json(Envelope.ok(datas));
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("info-comment-002", "该评论已删除"));
    }

    /** The replies under a comment (pCommentID), page by page. */
    static Reply replies(StubRequest req, Store store) {
        JsonArray items;
        synchronized (store) {
            items = repliesOf(store, commentsOf(store, req.param("infoID")), String.valueOf(req.param("pCommentID")));
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "commentID"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply addComment(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.json(Envelope.fail("info-comment-001", "评论内容不能为空"));
        }
        synchronized (store) {
            if (info(store, req.param("infoID")) == null) {
                return Reply.json(Envelope.fail("info-info-005", "该资讯已下线"));
            }
            JsonObject c = ColumnRoutes.review(store, user.get("userId").getAsLong(), req.param("infoID"), content,
                    req.param("commentID"), req.param("pCommentUserID"));
            c.addProperty("infoTitle", req.param("infoTitle"));
            commentsOf(store, req.param("infoID")).add(c);
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("评论成功"));
    }

    /** Deletes a comment (commentID) of the signed-in user's own, and the replies to it (pCommentID), from the set they are kept in. */
    static Reply deleteComment(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        String commentId = String.valueOf(req.param("commentID"));
        synchronized (store) {
            for (String kept : new String[] {"infoComments", "infoReviews"}) {
                for (JsonElement e : store.list(kept)) {
                    if (commentId.equals(Store.text(e.getAsJsonObject(), "commentID"))) {
                        if (!userId.equals(Store.text(e.getAsJsonObject(), "commentUserID"))) {
                            return Reply.json(Envelope.fail("info-comment-403", "只能删除自己的评论"));
                        }
                        store.list(kept).remove(e);
                        for (int i = store.list(kept).size() - 1; i >= 0; i--) {
                            if (commentId.equals(Store.text(store.list(kept).get(i).getAsJsonObject(), "pCommentID"))) {
                                store.list(kept).remove(i);
                            }
                        }
                        return Reply.json(Envelope.ok(new JsonObject()).message("删除成功"));
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("info-comment-002", "该评论已删除"));
    }

    /** Where the reader's collection of the article is in "infoCollections", or -1. */
    private static int collected(Store store, String infoId, String userId) {
        JsonArray rows = store.list("infoCollections");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (infoId.equals(Store.text(o, "infoID")) && userId.equals(Store.text(o, "userId"))) {
                return i;
            }
        }
        return -1;
    }

    /** Collects the article for the reader, or takes a collected one back. */
    static Reply collect(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        String infoId = req.param("infoID");
        synchronized (store) {
            if (info(store, infoId) == null) {
                return Reply.json(Envelope.fail("info-info-005", "该资讯已下线"));
            }
            int at = collected(store, infoId, userId);
            if (at >= 0) {
                store.list("infoCollections").remove(at);
                return Reply.json(Envelope.ok(new JsonObject()).message("已取消收藏"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("infoID", infoId);
            row.addProperty("userId", userId);
            store.list("infoCollections").add(row);
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("收藏成功"));
    }

    /** The reader's collected articles, the latest collected first. */
    static Reply collections(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        JsonArray items = new JsonArray();
        synchronized (store) {
            JsonArray rows = store.list("infoCollections");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject o = rows.get(i).getAsJsonObject();
                if (userId.equals(Store.text(o, "userId"))) {
                    items.add(info(store, Store.text(o, "infoID")));
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "infoID"));
        return Reply.json(Envelope.ok(datas));
    }

    /** Where the reader's collection of the thing (collectionID of collectionType) is in "collects", or -1. */
    private static int collectAt(Store store, StubRequest req, String userId) {
        JsonArray rows = store.list("collects");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (String.valueOf(req.param("collectionID")).equals(Store.text(o, "collectionID"))
                    && String.valueOf(req.param("collectionType")).equals(Store.text(o, "collectionType"))
                    && userId.equals(Store.text(o, "userId"))) {
                return i;
            }
        }
        return -1;
    }

    /** Collects a post (collectionType 2) for the reader. */
    static Reply addCollect(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        synchronized (store) {
            if (collectAt(store, req, userId) < 0) {
                JsonObject row = new JsonObject();
                row.addProperty("collectionID", req.param("collectionID"));
                row.addProperty("collectionType", req.param("collectionType"));
                row.addProperty("userId", userId);
                store.list("collects").add(row);
            }
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("收藏成功"));
    }

    static Reply cancelCollect(StubRequest req, Store store) {
        String userId = store.userOfTicket(req.ticket).get("userId").getAsString();
        synchronized (store) {
            int at = collectAt(store, req, userId);
            if (at >= 0) {
                store.list("collects").remove(at);
            }
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("已取消收藏"));
    }

    /** The reader's collected posts of a collectionType, the latest first, each as {postDO}. */
    static Reply collects(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String userId = user.get("userId").getAsString();
        JsonArray items = new JsonArray();
        synchronized (store) {
            JsonArray rows = store.list("collects");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject o = rows.get(i).getAsJsonObject();
                JsonObject post = GroupsRoutes.post(store, Store.text(o, "collectionID"));
                if (userId.equals(Store.text(o, "userId")) && String.valueOf(req.param("collectionType")).equals(Store.text(o, "collectionType"))
                        && post != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("collectionID", Store.text(o, "collectionID"));
                    row.add("postDO", GroupsRoutes.shownPost(post, user, store));
                    items.add(row);
                }
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "collectionID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply praise(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String infoId = req.param("infoID");
        synchronized (store) {
            JsonArray likes = store.list("infoPraises");
            String userId = user.get("userId").getAsString();
            for (int i = 0; i < likes.size(); i++) {
                JsonObject o = likes.get(i).getAsJsonObject();
                if (infoId.equals(Store.text(o, "infoID")) && userId.equals(Store.text(o, "userId"))) {
                    likes.remove(i);
                    return Reply.json(Envelope.ok(new JsonObject()).message("已取消点赞"));
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("infoID", infoId);
            like.addProperty("userId", userId);
            likes.add(like);
        }
        return Reply.json(Envelope.ok(new JsonObject()).message("点赞成功"));
    }
}
