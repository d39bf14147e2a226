/*
 * Stand-in for the app's backend servers, pay service (payUrl): the orders other routes create (the store's
 * "orders" rows with an orderId: userId, orderType, serviceList, a 30-minute timeout, paid; seeded rows of past
 * payments carry only their record fields), their state for the pay screen
 * (check_order_status), the chosen pay way (check_order_payway: recorded on the order, answered without an Alipay
 * payInfoStr or WeChat wxDO, as no payment provider is reachable here) and the web pay page (pay/goToPay.ws). Nothing
 * here marks an order paid: a payment provider's notice does that, which only a test's own call stands in for
 * (markPaid).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public final class PayRoutes {
    private static final long TIMEOUT_MS = 30 * 60 * 1000L;
    private static final AtomicLong ORDER_IDS = new AtomicLong(90001);

    private PayRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/pay/check_order_status.ws", PayRoutes::status);
        s.route("/api/m/auth/pay/check_order_payway.ws", PayRoutes::payWay);
        s.route("/pay/goToPay.ws", PayRoutes::payPage);
    }

    /** A new unpaid order of the user for the services (each with sId, serviceName, fee). */
    static JsonObject newOrder(Store store, JsonObject user, int orderType, JsonArray services) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", ORDER_IDS.getAndIncrement());
        order.addProperty("userId", user.get("userId").getAsLong());
        order.addProperty("orderType", orderType);
        order.add("serviceList", services);
        order.addProperty("timeout", System.currentTimeMillis() + TIMEOUT_MS);
        order.addProperty("paid", false);
        JsonArray orders = store.list("orders");
        synchronized (orders) {
            orders.add(order);
        }
        return order;
    }

    /** The order as the app reads it (BuyServiceInfo). */
    static JsonObject shown(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("orderId", order.get("orderId"));
        o.add("orderType", order.get("orderType"));
        o.add("serviceList", order.get("serviceList").deepCopy());
        o.addProperty("curtime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("timeout", order.get("timeout").getAsString());
        JsonArray ways = new JsonArray();
        ways.add(1);
        ways.add(2);
        o.add("payWay", ways);
        return o;
    }

    /** Whether one of the user's paid orders holds the service. */
    static boolean paid(Store store, JsonObject user, int sId) {
        for (JsonObject order : orders(store, user)) {
            if (order.get("paid").getAsBoolean()) {
                for (JsonElement s : order.getAsJsonArray("serviceList")) {
                    if (s.getAsJsonObject().get("sId").getAsInt() == sId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The id of the user's latest unpaid order that has not timed out, or null. */
    static Long openOrder(Store store, JsonObject user) {
        Long id = null;
        for (JsonObject order : orders(store, user)) {
            if (!order.get("paid").getAsBoolean() && order.get("timeout").getAsLong() > System.currentTimeMillis()) {
                id = order.get("orderId").getAsLong();
            }
        }
        return id;
    }

    /** Marks the order paid, as the payment provider's notice would; false when there is no such order. */
    public static boolean markPaid(Store store, long orderId) {
        JsonObject order = order(store, orderId);
        if (order == null) {
            return false;
        }
        order.addProperty("paid", true);
        return true;
    }

    /** The order of the id, or null. */
    public static JsonObject order(Store store, long orderId) {
        JsonArray orders = store.list("orders");
        synchronized (orders) {
            for (JsonElement e : orders) {
                if (e.getAsJsonObject().has("orderId") && e.getAsJsonObject().get("orderId").getAsLong() == orderId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Reply status(StubRequest req, Store store) {
        JsonObject order = ownOrder(req, store);
        if (order == null) {
            return Reply.json(Envelope.fail("pay-101", "订单不存在"));
        }
        if (order.get("paid").getAsBoolean()) {
            return Reply.json(Envelope.fail("506", "该订单已支付，请到我的订单中查看"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shown(order));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply payWay(StubRequest req, Store store) {
        JsonObject order = ownOrder(req, store);
        if (order == null) {
            return Reply.json(Envelope.fail("pay-101", "订单不存在"));
        }
        String way = req.param("fuKuanFS");
        if (!"1".equals(way) && !"2".equals(way)) {
            return Reply.json(Envelope.fail("pay-102", "请选择支付方式"));
        }
        order.addProperty("payWay", Integer.parseInt(way));
        JsonObject datas = new JsonObject();
        datas.add("obj", shown(order));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply payPage(StubRequest req, Store store) {
        String id = req.fields.get("orderId");
        JsonObject order = id != null && id.matches("\\d+") ? order(store, Long.parseLong(id)) : null;
        String body = order == null ? "订单不存在"
                : "订单 " + id + (order.get("paid").getAsBoolean() ? " 已支付" : " 待支付");
        return Reply.bytes("text/html; charset=utf-8",
                ("<html><body><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ownOrder(StubRequest req, Store store) {
        String id = req.param("dingDanID");
        JsonObject order = id != null && id.matches("\\d+") ? order(store, Long.parseLong(id)) : null;
        JsonObject user = store.userOfTicket(req.ticket);
        if (order == null || order.get("userId").getAsLong() != user.get("userId").getAsLong()) {
            return null;
        }
        return order;
    }

    private static java.util.List<JsonObject> orders(Store store, JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray orders = store.list("orders");
        synchronized (orders) {
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("orderId") && o.get("userId").getAsLong() == user.get("userId").getAsLong()) {
                    out.add(o);
                }
            }
        }
        return out;
    }
}
