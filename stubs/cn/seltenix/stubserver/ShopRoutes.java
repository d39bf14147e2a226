/*
 * Stand-in for the app's backend servers, shop service: course and e-book categories (seed.json shopCategories),
 * goods lists, search and details (shopGoods), coupons (userDiscounts), buy records (shopOrders, each with its pay
 * order that PayRoutes keeps unpaid until a test marks it paid), the shelf (shopShelf, with every paid record's goods), reading progress
 * (shopProgress), reviews (shopEvaluations), shop banners (shopBanners) and the video play auth. Every answer is
 * computed from the request, the store and the signed-in user of the ticket.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ShopRoutes {
    private static final String AUTH = "/api/m/auth/v1/shop/";

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        s.route(AUTH + "bookShelf/myBookShelf/oneLevelCategoryNew.ws", ShopRoutes::categories);
        s.route(AUTH + "goodsDetail/oneLevelCategory.ws", ShopRoutes::categories);
        s.route(AUTH + "goodsDetail/twoLevelCategory.ws", ShopRoutes::categories);
        s.route(AUTH + "bookShelf/myBookShelf/twoLevelCategoryNew.ws", ShopRoutes::categories);
        s.route("/api/m/v1/shop/goodsDetail/recommendGoodsList.ws", ShopRoutes::recommendGoods);
        s.route("/api/m/v1/shop/goodsDetail/goodsListByCategoryId.ws", ShopRoutes::goodsList);
        s.route("/api/m/v1/shop/goodsDetail/searchGoodsList.ws", ShopRoutes::goodsList);
        s.route(AUTH + "goodsDetail/goodsList.ws", ShopRoutes::goodsList);
        s.route(AUTH + "goodsDetail/courseInfo.ws", ShopRoutes::courseInfo);
        s.route(AUTH + "goodsDetail/courseDetail.ws", ShopRoutes::courseInfo);
        s.route(AUTH + "goodsDetail/bookInfo.ws", ShopRoutes::bookInfo);
        s.route(AUTH + "goodsDetail/bookPreview.ws", ShopRoutes::bookInfo);
        s.route(AUTH + "goodsDetail/bookDetail.ws", ShopRoutes::bookDetail);
        s.route(AUTH + "goodsDetail/bookPreviewDetail.ws", ShopRoutes::bookDetail);
        s.route(AUTH + "readProgress/updateReadTime.ws", ShopRoutes::updateReadTime);
        s.route(AUTH + "goodsCount/goodsShareCountAdd.ws", ShopRoutes::shareCount);
        s.route(AUTH + "bookShelf/myBookShelf/add.ws", ShopRoutes::shelfAdd);
        s.route(AUTH + "bookShelf/myBookShelf/list.ws", ShopRoutes::shelfList);
        s.route(AUTH + "bookShelf/myBookShelf/delete.ws", ShopRoutes::shelfDelete);
        s.route(AUTH + "record/add.ws", ShopRoutes::recordAdd);
        s.route(AUTH + "record/yksRecordDetail.ws", ShopRoutes::recordDetail);
        s.route(AUTH + "evaluation/list.ws", ShopRoutes::evaluationList);
        s.route(AUTH + "evaluation/add.ws", ShopRoutes::evaluationAdd);
        s.route("/api/m/auth/v1/sys/banner/list.ws", ShopRoutes::banners);
        s.route(AUTH + "goodsDetail/playVideo.ws", ShopRoutes::playVideo);
        s.routePrefix("/shopimg/", ShopRoutes::image);
    }

    // ---- categories and lists

    /** Level-one categories of a goods type, or the children of parentCateId. */
    static Reply categories(StubRequest req, Store store) {
        String parent = req.param("parentCateId");
        String type = req.param("goodsType");
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(store.list("shopCategories"))) {
            boolean match = parent != null ? parent.equals(text(c, "parentCateId"))
                    : intOf(c, "categoryLevel", 1) == 1 && (type == null || type.equals(text(c, "goodsType")));
            if (match) {
                list.add(c.deepCopy());
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** The recommended courses (of the parent category when one is sent), as one list. */
    static Reply recommendGoods(StubRequest req, Store store) {
        String parent = req.param("parentCateId");
        JsonArray list = new JsonArray();
        for (JsonObject g : objects(store.list("shopGoods"))) {
            if (intOf(g, "goodsType", 0) == 2 && bool(g, "recommend")
                    && (parent == null || parent.equals(text(g, "parentCateId")))) {
                list.add(shown(g, req));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * One page of goods filtered by goodsType (0: all), category (level 1 matches the parent, level 2 the category,
     * -1 all) and keyword, sorted by price (orderByType 1) or score (2), descending unless asc. A category level of -1
     * (the featured tabs) also gets the whole list unpaged. A request that names no goods type is the travel shop's
     * (EatRoutes).
     */
    static Reply goodsList(StubRequest req, Store store) {
        if (!req.p.has("goodsType") && req.path.endsWith("/goodsList.ws")) {
            return EatRoutes.goodsList(req, store);
        }
        int type = intParam(req, "goodsType", 0);
        String cate = req.param("categoryId");
        int level = intParam(req, "categoryLevel", 2);
        String keyword = req.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : objects(store.list("shopGoods"))) {
            if (type > 0 && intOf(g, "goodsType", 0) != type) {
                continue;
            }
            if (cate != null && !cate.equals("-1")
                    && !cate.equals(text(g, level == 1 ? "parentCateId" : "categoryId"))) {
                continue;
            }
            if (keyword != null && !keyword.trim().isEmpty() && !(text(g, "goodsName") + text(g, "author"))
                    .contains(keyword.trim())) {
                continue;
            }
            found.add(g);
        }
        int orderBy = intParam(req, "orderByType", 0);
        if (orderBy == 1 || orderBy == 2) {
            String key = orderBy == 1 ? "goodsPrice" : "showScoreStr";
            Comparator<JsonObject> c = Comparator.comparingDouble(g -> g.get(key).getAsDouble());
            found.sort("true".equals(req.param("asc")) ? c : c.reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject g : found) {
            items.add(shown(g, req));
        }
        JsonObject page = HomeRoutes.page(items, req, "goodsId");
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        if (level == -1) {
            datas.add("list", items);
        }
        return Reply.json(Envelope.ok(datas));
    }

    // ---- details

    /** A course with its chapters, the user's buy, shelf and review state, coupons and last chapter played. */
    static Reply courseInfo(StubRequest req, Store store) {
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null || intOf(g, "goodsType", 0) != 2) {
            return Reply.json(Envelope.fail("shop-001", "课程不存在"));
        }
        long userId = userId(req, store);
        JsonObject datas = new JsonObject();
        JsonObject info = shown(g, req);
        info.remove("coursesJson");
        datas.add("goodsInfo", info);
        datas.add("coursesJson", g.get("coursesJson").deepCopy());
        datas.addProperty("buyStat", buyStat(store, userId, g));
        datas.addProperty("bookShelfStat", onShelf(store, userId, text(g, "goodsId")));
        datas.addProperty("evaluatStat", evaluated(store, userId, text(g, "goodsId")));
        datas.addProperty("shareStat", true);
        datas.addProperty("recentPage", recentPage(store, userId, text(g, "goodsId")));
        datas.add("userDiscountsList", coupons(store, userId));
        return Reply.json(Envelope.ok(datas));
    }

    /** An e-book's detail: cover images, trial pages, the user's buy, shelf and review state and coupons. */
    static Reply bookInfo(StubRequest req, Store store) {
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null || intOf(g, "goodsType", 0) != 1) {
            return Reply.json(Envelope.fail("shop-002", "电子书不存在"));
        }
        long userId = userId(req, store);
        JsonObject info = shown(g, req);
        info.remove("pictures");
        JsonArray images = new JsonArray();
        images.add(text(info, "coverUrl"));
        info.add("bookImages", images);
        info.add("tryPageJson", pages(g, req, true));
        info.addProperty("buyStat", buyStat(store, userId, g));
        info.addProperty("bookShelfStat", onShelf(store, userId, text(g, "goodsId")));
        info.addProperty("evaluatStat", evaluated(store, userId, text(g, "goodsId")));
        int reviews = 0; // 评价(n): the goods' reviews that evaluationList sends
        for (JsonObject e : objects(store.list("shopEvaluations"))) {
            reviews += text(e, "goodsId").equals(text(g, "goodsId")) ? 1 : 0;
        }
        info.addProperty("showPersonsStr", String.valueOf(reviews));
        info.add("userDiscountsList", coupons(store, userId));
        return Reply.json(Envelope.ok(info));
    }

    /** The pages to read: all of them once bought, else the trial pages; with the page last read. */
    static Reply bookDetail(StubRequest req, Store store) {
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null || intOf(g, "goodsType", 0) != 1) {
            return Reply.json(Envelope.fail("shop-002", "电子书不存在"));
        }
        long userId = userId(req, store);
        int buyStat = buyStat(store, userId, g);
        JsonObject info = new JsonObject();
        for (String k : new String[] {"goodsId", "goodsName", "goodsPrice", "introduction"}) {
            info.add(k, g.get(k));
        }
        info.addProperty("coverUrl", text(shown(g, req), "coverUrl"));
        info.addProperty("buyStat", buyStat);
        info.addProperty("bookShelfStat", onShelf(store, userId, text(g, "goodsId")));
        info.addProperty("evaluatStat", evaluated(store, userId, text(g, "goodsId")));
        info.addProperty("recentPage", recentPage(store, userId, text(g, "goodsId")));
        info.add("pictures", pages(g, req, buyStat != 2 || req.path.endsWith("PreviewDetail.ws")));
        return Reply.json(Envelope.ok(info));
    }

    static Reply updateReadTime(StubRequest req, Store store) {
        long userId = userId(req, store);
        String goodsId = req.param("goodsId");
        JsonArray all = store.list("shopProgress");
        synchronized (store) {
            JsonObject row = null;
            for (JsonObject r : objects(all)) {
                if (longOf(r, "userId") == userId && text(r, "goodsId").equals(goodsId)) {
                    row = r;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("goodsId", goodsId);
                all.add(row);
            }
            row.addProperty("recentPage", intParam(req, "recentPage", 0));
            row.addProperty("recentTime", req.param("recentTime"));
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply shareCount(StubRequest req, Store store) {
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null) {
            return Reply.json(Envelope.fail("shop-003", "商品不存在"));
        }
        synchronized (store) {
            g.addProperty("shareNum", intOf(g, "shareNum", 0) + 1);
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- shelf

    static Reply shelfAdd(StubRequest req, Store store) {
        long userId = userId(req, store);
        String goodsId = req.param("goodsId");
        if (goods(store, goodsId) == null) {
            return Reply.json(Envelope.fail("shop-003", "商品不存在"));
        }
        addToShelf(store, userId, goodsId);
        return Reply.json(Envelope.ok(null).message("已加入书架"));
    }

    /** The user's shelf of one goods type (a course with its newest chapter); paid records put their goods on it. */
    static Reply shelfList(StubRequest req, Store store) {
        long userId = userId(req, store);
        int type = intParam(req, "goodsType", 1);
        for (JsonObject o : objects(store.list("shopOrders"))) {
            if (longOf(o, "userId") == userId && paid(store, o)) {
                addToShelf(store, userId, text(o, "goodsId"));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject r : objects(store.list("shopShelf"))) {
            JsonObject g = goods(store, text(r, "goodsId"));
            if (longOf(r, "userId") != userId || g == null || intOf(g, "goodsType", 0) != type) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("shelfId", r.get("shelfId"));
            for (String k : new String[] {"goodsId", "goodsName", "author", "totalPage"}) {
                row.add(k.equals("totalPage") ? "totalPeriods" : k, g.get(k));
            }
            row.addProperty("coverUrl", text(shown(g, req), "coverUrl"));
            if (g.has("coursesJson")) {
                // A course tells its newest chapter, the last of its chapters.
                JsonArray chapters = g.getAsJsonObject("coursesJson").getAsJsonArray("courseInfo");
                JsonObject newest = chapters.get(chapters.size() - 1).getAsJsonObject();
                row.addProperty("newPeriodsNum", text(newest, "c_index"));
                row.addProperty("newPeriodsName", text(newest, "c_name"));
            }
            int buyStat = buyStat(store, userId, g);
            row.addProperty("buyStat", buyStat);
            row.addProperty("buyStatStr", buyStat == 2 ? "已购买" : "未购买");
            items.add(row);
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "shelfId"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply shelfDelete(StubRequest req, Store store) {
        long userId = userId(req, store);
        String shelfId = req.param("shelfId");
        JsonArray all = store.list("shopShelf");
        synchronized (store) {
            for (int i = 0; i < all.size(); i++) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (longOf(r, "userId") == userId && text(r, "shelfId").equals(shelfId)) {
                    all.remove(i);
                    return Reply.json(Envelope.ok(null));
                }
            }
        }
        return Reply.json(Envelope.fail("shop-004", "书架中没有这件商品"));
    }

    private static void addToShelf(Store store, long userId, String goodsId) {
        if (onShelf(store, userId, goodsId)) {
            return;
        }
        JsonArray all = store.list("shopShelf");
        synchronized (store) {
            long next = 1;
            for (JsonObject r : objects(all)) {
                next = Math.max(next, longOf(r, "shelfId") + 1);
            }
            JsonObject row = new JsonObject();
            row.addProperty("shelfId", next);
            row.addProperty("userId", userId);
            row.addProperty("goodsId", goodsId);
            all.add(row);
        }
    }

    // ---- buying

    /** Makes an unpaid buy record for the goods, priced with the user's coupon when one is sent. */
    static Reply recordAdd(StubRequest req, Store store) {
        long userId = userId(req, store);
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null) {
            return Reply.json(Envelope.fail("shop-003", "商品不存在"));
        }
        if (buyStat(store, userId, g) == 2) {
            return Reply.json(Envelope.fail("shop-005", "您已购买过该商品"));
        }
        double price = g.get("goodsPrice").getAsDouble();
        String couponId = req.param("userDiscountsID");
        if (couponId != null) {
            JsonObject coupon = null;
            for (JsonElement c : coupons(store, userId)) {
                if (text(c.getAsJsonObject(), "userDiscountsID").equals(couponId)) {
                    coupon = c.getAsJsonObject();
                }
            }
            if (coupon == null) {
                return Reply.json(Envelope.fail("shop-006", "优惠券不可用"));
            }
            price = Math.max(0, Math.round((price - coupon.get("discountsAmount").getAsDouble()) * 100) / 100.0);
        }
        JsonArray services = new JsonArray();
        JsonObject payOrder = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 8, services);
        JsonObject order = new JsonObject();
        order.add("orderId", payOrder.get("orderId"));
        order.addProperty("userId", userId);
        order.addProperty("goodsId", text(g, "goodsId"));
        order.addProperty("payPrice", price);
        services.add(payLine(order, g, req));
        if (couponId != null) {
            order.addProperty("userDiscountsID", Long.parseLong(couponId));
        }
        Date made = new Date();
        order.addProperty("createdOn", made.getTime());
        order.addProperty("createdOnStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(made));
        JsonArray all = store.list("shopOrders");
        synchronized (store) {
            all.add(order);
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", PayRoutes.shown(payOrder));
        return Reply.json(Envelope.ok(datas));
    }

    /** A buy record's line of its goods pay order (dingDanLX 8): sId the record's id, the goods in its remark. */
    private static JsonObject payLine(JsonObject record, JsonObject g, StubRequest req) {
        JsonObject goods = shown(g, req);
        goods.remove("coursesJson");
        goods.addProperty("goodsTypeStr", intOf(g, "goodsType", 0) == 1 ? "电子书" : "公开课");
        JsonObject line = new JsonObject();
        line.add("sId", record.get("orderId"));
        line.add("serviceName", g.get("goodsName"));
        line.add("fee", record.get("payPrice"));
        line.addProperty("dingDanLX", 8);
        line.addProperty("remark", goods.toString());
        return line;
    }

    /** The user's buy records that have no pay order of their own (the seeded ones), as pay orders for the pay list. */
    static List<JsonObject> recordPayOrders(StubRequest req, Store store) {
        long userId = userId(req, store);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(store.list("shopOrders"))) {
            if (longOf(o, "userId") == userId && PayRoutes.order(store, longOf(o, "orderId")) == null) {
                JsonObject order = new JsonObject();
                order.add("orderId", o.get("orderId"));
                order.addProperty("orderType", 8);
                order.add("serviceList", new JsonArray());
                order.getAsJsonArray("serviceList").add(payLine(o, goods(store, text(o, "goodsId")), req));
                order.addProperty("paid", paid(store, o));
                order.add("payWay", o.get("payWay"));
                out.add(order);
            }
        }
        return out;
    }

    /** One of the user's buy records (recordId is the order id) with its goods. */
    static Reply recordDetail(StubRequest req, Store store) {
        long userId = userId(req, store);
        String recordId = req.param("recordId");
        for (JsonObject o : objects(store.list("shopOrders"))) {
            if (longOf(o, "userId") != userId || !text(o, "orderId").equals(recordId)) {
                continue;
            }
            JsonObject g = goods(store, text(o, "goodsId"));
            JsonObject obj = new JsonObject();
            obj.add("orderId", o.get("orderId"));
            obj.addProperty("userId", userId);
            for (String k : new String[] {"goodsId", "goodsName", "goodsType", "author", "introduction"}) {
                obj.add(k, g.get(k));
            }
            obj.add("goodsPrice", o.get("payPrice"));
            obj.addProperty("coverUrl", text(shown(g, req), "coverUrl"));
            boolean paid = paid(store, o);
            obj.addProperty("buyStat", paid ? 2 : 1);
            if (paid) {
                obj.add("zhiFuBaoSJ", o.get("createdOn"));
            } else {
                obj.addProperty("remainTime", longOf(o, "createdOn") + 30 * 60 * 1000L - System.currentTimeMillis());
            }
            obj.addProperty("buyStatStr", paid ? "已支付" : "待支付");
            obj.add("createdOnStr", o.get("createdOnStr"));
            obj.addProperty("evaluatStat", evaluated(store, userId, text(g, "goodsId")));
            obj.addProperty("bookShelfStat", onShelf(store, userId, text(g, "goodsId")));
            JsonObject datas = new JsonObject();
            datas.add("obj", obj);
            return Reply.json(Envelope.ok(datas));
        }
        return Reply.json(Envelope.fail("shop-007", "订单不存在"));
    }

    // ---- reviews

    /** The reviews of a goods (of one chapter when goodsSubId is sent), newest first. */
    static Reply evaluationList(StubRequest req, Store store) {
        String goodsId = req.param("goodsId");
        String sub = req.param("goodsSubId");
        JsonArray items = new JsonArray();
        JsonArray all = store.list("shopEvaluations");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject e = all.get(i).getAsJsonObject();
            if (text(e, "goodsId").equals(goodsId)
                    && (sub == null || sub.equals(text(e, "goodsSubId")) || "-1".equals(text(e, "goodsSubId")))) {
                items.add(e.deepCopy());
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "evalId"));
        return Reply.json(Envelope.ok(datas));
    }

    /** Stores the user's review (score 1..5, text, uploaded picture urls) of a goods. */
    static Reply evaluationAdd(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject g = goods(store, req.param("goodsId"));
        String content = req.param("evalContent");
        int score = intParam(req, "evalScore", 0);
        if (g == null) {
            return Reply.json(Envelope.fail("shop-003", "商品不存在"));
        }
        if (content == null || content.trim().isEmpty() || score < 1 || score > 5) {
            return Reply.json(Envelope.fail("shop-008", "请填写评分和评价内容"));
        }
        JsonObject e = new JsonObject();
        JsonArray all = store.list("shopEvaluations");
        synchronized (store) {
            long next = 1;
            for (JsonObject r : objects(all)) {
                next = Math.max(next, longOf(r, "evalId") + 1);
            }
            e.addProperty("evalId", next);
            e.addProperty("goodsId", text(g, "goodsId"));
            e.add("goodsType", g.get("goodsType"));
            e.addProperty("goodsSubId", req.param("goodsSubId") == null ? "-1" : req.param("goodsSubId"));
            e.add("userId", user.get("userId"));
            e.addProperty("userName", text(user, "nickName") == null ? text(user, "loginName") : text(user, "nickName"));
            e.addProperty("evalScore", score);
            e.addProperty("evalContent", content.trim());
            e.addProperty("evalPicture", req.param("evalPicture"));
            e.addProperty("createdOnStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            all.add(e);
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", e.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    // ---- banners, video, images

    static Reply banners(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject b : objects(store.list("shopBanners"))) {
            if (text(b, "bannerType").equals(req.param("bannerType"))) {
                JsonObject c = b.deepCopy();
                c.addProperty("url", "http://" + req.host + "/shopimg/banner" + text(b, "bannerId") + ".png");
                list.add(c);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** The play auth of a chapter's video: a trial chapter, or any chapter of a course the user bought. */
    static Reply playVideo(StubRequest req, Store store) {
        String videoId = req.param("videoId");
        long userId = userId(req, store);
        for (JsonObject g : objects(store.list("shopGoods"))) {
            if (!g.has("coursesJson")) {
                continue;
            }
            for (JsonObject c : objects(g.getAsJsonObject("coursesJson").getAsJsonArray("courseInfo"))) {
                if (!text(c, "c_url").equals(videoId)) {
                    continue;
                }
                if (!bool(c, "c_try") && buyStat(store, userId, g) != 2) {
                    return Reply.json(Envelope.fail("shop-010", "请先购买课程"));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("videoId", videoId);
                JsonObject obj = new JsonObject();
                obj.addProperty("playAuth", "auth-" + videoId + "-" + userId);
                obj.add("videoMeta", meta);
                JsonObject datas = new JsonObject();
                datas.add("obj", obj);
                datas.addProperty("coverStr", text(shown(g, req), "coverUrl"));
                return Reply.json(Envelope.ok(datas));
            }
        }
        return Reply.json(Envelope.fail("shop-009", "视频不存在"));
    }

    /** GET /shopimg/<name>.png: a small cover coloured by its name. */
    static Reply image(StubRequest req, Store store) throws IOException {
        String name = req.path.substring("/shopimg/".length());
        return Reply.bytes("image/png", HomeRoutes.png(6, 8, name.hashCode() | 0xFF000000));
    }

    // ---- helpers

    private static JsonObject goods(Store store, String goodsId) {
        for (JsonObject g : objects(store.list("shopGoods"))) {
            if (text(g, "goodsId").equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    /** The goods as the app is sent it: a cover served here, the seed-only keys left out. */
    private static JsonObject shown(JsonObject g, StubRequest req) {
        JsonObject c = g.deepCopy();
        c.remove("recommend");
        c.remove("pictures");
        c.addProperty("coverUrl", "http://" + req.host + "/shopimg/" + text(g, "goodsId") + ".png");
        return c;
    }

    /** An e-book's pages with their images served here; only the trial pages when asked. */
    private static JsonArray pages(JsonObject g, StubRequest req, boolean trialOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(g.getAsJsonArray("pictures"))) {
            if (trialOnly && !bool(p, "p_try")) {
                continue;
            }
            JsonObject c = p.deepCopy();
            c.addProperty("p_url", "http://" + req.host + "/shopimg/" + text(g, "goodsId") + "-" + text(p, "p_index")
                    + ".png");
            out.add(c);
        }
        return out;
    }

    /** 2 when the user has a paid record of the goods or it is free, else 1. */
    static int buyStat(Store store, long userId, JsonObject g) {
        if (g.get("goodsPrice").getAsDouble() <= 0) {
            return 2;
        }
        for (JsonObject o : objects(store.list("shopOrders"))) {
            if (longOf(o, "userId") == userId && text(o, "goodsId").equals(text(g, "goodsId")) && paid(store, o)) {
                return 2;
            }
        }
        return 1;
    }

    /** Whether the buy record is paid: seeded so, or its pay order (PayRoutes) was paid. */
    private static boolean paid(Store store, JsonObject record) {
        JsonObject payOrder = PayRoutes.order(store, longOf(record, "orderId"));
        return intOf(record, "payStatus", 1) == 2 || payOrder != null && payOrder.get("paid").getAsBoolean();
    }

    private static boolean onShelf(Store store, long userId, String goodsId) {
        for (JsonObject r : objects(store.list("shopShelf"))) {
            if (longOf(r, "userId") == userId && text(r, "goodsId").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean evaluated(Store store, long userId, String goodsId) {
        for (JsonObject e : objects(store.list("shopEvaluations"))) {
            if (longOf(e, "userId") == userId && text(e, "goodsId").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private static int recentPage(Store store, long userId, String goodsId) {
        for (JsonObject r : objects(store.list("shopProgress"))) {
            if (longOf(r, "userId") == userId && text(r, "goodsId").equals(goodsId)) {
                return intOf(r, "recentPage", 0);
            }
        }
        return 0;
    }

    /** The user's coupons that no record has used. */
    private static JsonArray coupons(Store store, long userId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(store.list("userDiscounts"))) {
            boolean used = false;
            for (JsonObject o : objects(store.list("shopOrders"))) {
                used |= paid(store, o) && text(c, "userDiscountsID").equals(text(o, "userDiscountsID"));
            }
            if (longOf(c, "userId") == userId && !used) {
                JsonObject s = c.deepCopy();
                s.remove("userId");
                out.add(s);
            }
        }
        return out;
    }

    static long userId(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        return user == null ? 0 : user.get("userId").getAsLong();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intOf(JsonObject o, String key, int dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static int intParam(StubRequest req, String name, int dflt) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
