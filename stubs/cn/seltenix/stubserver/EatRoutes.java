/*
 * Stand-in for the app's backend servers, the travel and lodging shop (吃住行) of the shop service: goods
 * (seed.json eatGoods) with their packages (eatSkus), orders (eatOrders: made unpaid from a package, completed with
 * the candidate's travel details, listed by pay status). Asking to pay orders makes them one pay order (PayRoutes),
 * which stays unpaid until a test marks it paid. Every answer is computed from the request, the store and the ticket's user.
 */
package cn.seltenix.stubserver;

import static cn.seltenix.stubserver.ShopRoutes.intOf;
import static cn.seltenix.stubserver.ShopRoutes.intParam;
import static cn.seltenix.stubserver.ShopRoutes.longOf;
import static cn.seltenix.stubserver.ShopRoutes.objects;
import static cn.seltenix.stubserver.ShopRoutes.text;
import static cn.seltenix.stubserver.ShopRoutes.userId;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class EatRoutes {
    private static final String AUTH = "/api/m/auth/v1/shop/goodsDetail/";
    /** The travel details an order is completed with. */
    private static final String[] DETAILS = {"phone", "weChatNo", "emePhone", "kaoDianMC", "examDate", "transport",
        "tranNo", "arriveAddress", "arriveDate", "hasParents", "hasAffirm", "hasPapers", "backTransport", "backTranNo",
        "backAddress", "backDate"};

    private EatRoutes() {
    }

    static void register(StubServer s) {
        s.route(AUTH + "goodsDetail.ws", EatRoutes::goodsDetail);
        s.route(AUTH + "skuList.ws", EatRoutes::skuList);
        s.route(AUTH + "preOrder.ws", EatRoutes::preOrder);
        s.route(AUTH + "preOrderInfo.ws", EatRoutes::orderInfo);
        s.route(AUTH + "orderInfo.ws", EatRoutes::orderInfo);
        s.route(AUTH + "perfectOrder.ws", EatRoutes::perfectOrder);
        s.route(AUTH + "orderList.ws", EatRoutes::orderList);
        s.route(AUTH + "buyOrders.ws", EatRoutes::buyOrders);
        s.route(AUTH + "payOrder.ws", EatRoutes::buyOrders);
    }

    /** One page of the goods on sale (ShopRoutes hands over goods lists that name no goods type). */
    static Reply goodsList(StubRequest req, Store store) {
        JsonArray items = new JsonArray();
        for (JsonObject g : objects(store.list("eatGoods"))) {
            if (intOf(g, "sellStatus", 1) == 1) {
                items.add(g.deepCopy());
            }
        }
        return pageReply(items, req, "goodsId");
    }

    static Reply goodsDetail(StubRequest req, Store store) {
        JsonObject g = goods(store, req.param("goodsId"));
        if (g == null) {
            return Reply.json(Envelope.fail("eat-001", "商品不存在"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", g.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    static Reply skuList(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject k : objects(store.list("eatSkus"))) {
            if (text(k, "goodsId").equals(req.param("goodsId"))) {
                list.add(k.deepCopy());
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** Makes an unpaid order of a package in stock for the user, with the account's name and phone. */
    static Reply preOrder(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject sku = sku(store, req.param("skuId"));
        if (sku == null) {
            return Reply.json(Envelope.fail("eat-002", "套餐不存在"));
        }
        if (intOf(sku, "bugNum", 0) >= intOf(sku, "skuStock", 0)) {
            return Reply.json(Envelope.fail("eat-003", "库存不足"));
        }
        JsonObject order = new JsonObject();
        JsonArray all = store.list("eatOrders");
        synchronized (store) {
            long next = 1;
            for (JsonObject o : objects(all)) {
                next = Math.max(next, longOf(o, "orderInfoId") + 1);
            }
            order.addProperty("orderInfoId", next);
            order.add("userId", user.get("userId"));
            order.add("goodsId", sku.get("goodsId"));
            order.add("skuId", sku.get("skuId"));
            order.addProperty("payStatus", 1);
            order.addProperty("hasSet", 1);
            order.addProperty("userName", text(user, "kaoShengXM"));
            order.addProperty("sex", text(user, "xingBie"));
            order.addProperty("phone", text(user, "mobile"));
            order.addProperty("createdOnStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            all.add(order);
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shown(store, order));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply orderInfo(StubRequest req, Store store) {
        JsonObject o = order(store, req);
        if (o == null) {
            return Reply.json(Envelope.fail("eat-004", "订单不存在"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shown(store, o));
        return Reply.json(Envelope.ok(datas));
    }

    /** Stores the candidate's travel details on the user's order. */
    static Reply perfectOrder(StubRequest req, Store store) {
        JsonObject o = order(store, req);
        if (o == null) {
            return Reply.json(Envelope.fail("eat-004", "订单不存在"));
        }
        for (String k : DETAILS) {
            String v = req.param(k);
            if (v == null || v.trim().isEmpty()) {
                return Reply.json(Envelope.fail("eat-005", "请填写完整的报考信息"));
            }
        }
        synchronized (store) {
            for (String k : DETAILS) {
                o.add(k, req.p.get(k));
            }
            o.addProperty("hasSet", 2);
        }
        return Reply.json(Envelope.ok(null).message("订单信息已完善"));
    }

    /** The user's orders of one pay status (1 unpaid, 2 paid), newest first. */
    static Reply orderList(StubRequest req, Store store) {
        long userId = userId(req, store);
        int status = intParam(req, "payStatus", 1);
        JsonArray items = new JsonArray();
        JsonArray all = store.list("eatOrders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (longOf(o, "userId") == userId && payStatus(store, o) == status) {
                items.add(shown(store, o));
            }
        }
        return pageReply(items, req, "orderInfoId");
    }

    /** A pay order for the user's unpaid orders; it stays unpaid until the payment is made elsewhere. */
    static Reply buyOrders(StubRequest req, Store store) {
        long userId = userId(req, store);
        JsonElement ids = req.p.get("orderInfoIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.json(Envelope.fail("eat-006", "请选择要支付的订单"));
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject o = order(store, userId, id.getAsString());
            if (o == null || payStatus(store, o) != 1) {
                return Reply.json(Envelope.fail("eat-007", "订单不存在或已支付"));
            }
        }
        JsonArray services = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject sku = sku(store, text(order(store, userId, id.getAsString()), "skuId"));
            JsonObject service = new JsonObject();
            service.add("sId", sku.get("skuId"));
            service.add("serviceName", sku.get("skuName"));
            service.add("fee", intOf(sku, "userResPrice", 1) == 2 ? sku.get("skuResPrice") : sku.get("skuPrice"));
            services.add(service);
        }
        JsonObject payOrder = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 3, services);
        synchronized (store) {
            for (JsonElement id : ids.getAsJsonArray()) {
                order(store, userId, id.getAsString()).add("payOrderId", payOrder.get("orderId"));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", PayRoutes.shown(payOrder));
        return Reply.json(Envelope.ok(datas));
    }

    // ---- helpers

    private static Reply pageReply(JsonArray items, StubRequest req, String idKey) {
        JsonObject page = HomeRoutes.page(items, req, idKey);
        JsonObject datas = new JsonObject();
        datas.add("list", page.get("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** The order with its goods and the goods' chosen package (goodsDO.skuDO), its dates also as shown (yyyy-MM-dd). */
    private static JsonObject shown(Store store, JsonObject o) {
        JsonObject c = o.deepCopy();
        c.addProperty("payStatus", payStatus(store, o));
        c.remove("payOrderId");
        for (String k : new String[] {"examDate", "arriveDate", "backDate"}) {
            if (o.has(k)) {
                c.add(k + "Str", o.get(k));
            }
        }
        JsonObject g = goods(store, text(o, "goodsId")).deepCopy();
        g.add("skuDO", sku(store, text(o, "skuId")).deepCopy());
        c.add("goodsDO", g);
        c.add("goodsTitle", g.get("goodsTitle"));
        return c;
    }

    private static JsonObject order(Store store, StubRequest req) {
        return order(store, userId(req, store), req.param("orderInfoId"));
    }

    private static JsonObject order(Store store, long userId, String orderInfoId) {
        for (JsonObject o : objects(store.list("eatOrders"))) {
            if (text(o, "orderInfoId").equals(orderInfoId) && longOf(o, "userId") == userId) {
                return o;
            }
        }
        return null;
    }

    /** 2 when the order was seeded paid or its pay order (PayRoutes) was paid, else 1. */
    private static int payStatus(Store store, JsonObject o) {
        JsonObject payOrder = PayRoutes.order(store, longOf(o, "payOrderId"));
        return intOf(o, "payStatus", 1) == 2 || payOrder != null && payOrder.get("paid").getAsBoolean() ? 2 : 1;
    }

    private static JsonObject goods(Store store, String goodsId) {
        for (JsonObject g : objects(store.list("eatGoods"))) {
            if (text(g, "goodsId").equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    private static JsonObject sku(Store store, String skuId) {
        for (JsonObject k : objects(store.list("eatSkus"))) {
            if (text(k, "skuId").equals(skuId)) {
                return k;
            }
        }
        return null;
    }
}
