/*
 * Stand-in for the app's backend servers, verification service (serviceUrl + "api/m/auth/service/..."): the papers
 * page (query_auth_res: seed.json's rzItems, rzServices, rzTips, rzOtherTip and rzProtocol, with each item's state
 * from what the user uploaded and each service's paid state from the user's paid orders), recording an uploaded
 * paper (upload_auth_res, both versions: the link of a file the file routes keep, under its typeCode in the user's
 * rzRes; the ID card screens' uploadAuthResV191119 too), submitting the papers (commit_auth_res: every required item uploaded) and ordering services
 * (add_service_order_new: an unpaid order of the chosen service ids, kept in the store's orders for PayRoutes), and
 * the sample exam cards the photo tip shows (img.cardhost.example/examcard/<province code>.png), and face-check tokens
 * (FDBioOnly/describeVerifyToken: one a bizId, kept under the user's rpTokens).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RzRoutes {
    private RzRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/service/v4/query_auth_res.ws", RzRoutes::query);
        s.route("/api/m/auth/service/upload_auth_res.ws", RzRoutes::upload);
        s.route("/api/m/auth/service/v191119/upload_auth_res.ws", RzRoutes::upload);
        s.route("/api/m/auth/security/uploadAuthResV191119.ws", RzRoutes::upload);
        s.route("/api/m/auth/service/v191119/commit_auth_res.ws", RzRoutes::commit);
        s.route("/api/m/auth/service/add_service_order_new.ws", RzRoutes::addOrder);
        s.routePrefix("/examcard/", RzRoutes::examCard);
        s.route("/api/m/auth/FDBioOnly/describeVerifyToken.ws", RzRoutes::verifyToken);
    }

    /** A face-check token for the attempt (bizId), kept under the user's rpTokens. */
    static Reply verifyToken(StubRequest req, Store store) {
        String bizId = req.param("bizId");
        if (bizId == null || bizId.isEmpty()) {
            return Reply.json(Envelope.fail("rp-101", "缺少认证编号"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        String token = "rp-" + store.openSession(user.get("userId").getAsLong());
        synchronized (user) {
            if (!user.has("rpTokens")) {
                user.add("rpTokens", new JsonObject());
            }
            user.getAsJsonObject("rpTokens").addProperty(bizId, token);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("verifyToken", token);
        return Reply.json(Envelope.ok(datas));
    }

    /** Last year's exam card of a province (seed.json's rzExamCards: province codes), as a small PNG. */
    static Reply examCard(StubRequest req, Store store) throws java.io.IOException {
        String code = req.path.substring("/examcard/".length()).replace(".png", "");
        for (JsonElement e : store.list("rzExamCards")) {
            if (e.getAsString().equals(code)) {
                return Reply.bytes("image/png", HomeRoutes.png(60, 40, 0xFFE8C070));
            }
        }
        return Reply.status(404, "no exam card");
    }

    static Reply query(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject res = res(user);
        boolean committed = user.has("rzCommitted") && user.get("rzCommitted").getAsBoolean();
        JsonObject datas = new JsonObject();
        datas.add("headerTipList", store.list("rzTips").deepCopy());
        JsonArray items = new JsonArray();
        for (JsonElement e : store.list("rzItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonElement url = res.get(Store.text(item, "typeCode"));
            if (url != null) {
                item.add("resUrl", url);
                item.addProperty("statusText", committed ? "审核中" : "已上传");
                item.addProperty("statusTextColor", "#1db1df");
            } else {
                item.addProperty("statusText", "未上传");
                item.addProperty("statusTextColor", "#ff6600");
            }
            items.add(item);
        }
        datas.add("rzItemList", items);
        datas.add("otherTip", store.object("rzOtherTip").deepCopy());
        boolean mustUnpaid = false;
        JsonArray services = new JsonArray();
        for (JsonElement e : store.list("rzServices")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            boolean paid = PayRoutes.paid(store, user, service.get("sId").getAsInt());
            service.addProperty("hasPay", paid);
            mustUnpaid |= !paid && service.has("mustBuy") && service.get("mustBuy").getAsBoolean();
            services.add(service);
        }
        datas.add("itemServiceList", services);
        datas.add("protocol", store.object("rzProtocol").deepCopy());
        JsonObject buttons = new JsonObject();
        buttons.add("jsfSelected", button("支付并提交", "addOrder", !committed));
        buttons.add("jsfUnSelected", mustUnpaid ? button("去支付", "addOrder", true)
                : button(committed ? "已提交" : "提交审核", "submitRzInfo", !committed && missing(store, res) == null));
        datas.add("buttonStatus", buttons);
        Long open = PayRoutes.openOrder(store, user);
        if (open != null) {
            datas.addProperty("dingDanID", open);
        }
        datas.addProperty("stuType", 1);
        datas.addProperty("artCardFlag", 0);
        datas.addProperty("hasXXSHF", true);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply upload(StubRequest req, Store store) {
        String typeCode = req.param("typeCode");
        String resUrl = req.param("resUrl");
        if (typeCode == null || typeCode.isEmpty() || resUrl == null || resUrl.isEmpty()) {
            return Reply.json(Envelope.fail("rz-101", "请先上传资料"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            res(user).addProperty(typeCode, resUrl);
            user.addProperty("rzCommitted", false);
        }
        return Reply.json(Envelope.ok(null).message("上传成功"));
    }

    static Reply commit(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String missing = missing(store, res(user));
        if (missing != null) {
            return Reply.json(Envelope.fail("rz-102", "请先上传" + missing));
        }
        user.addProperty("rzCommitted", true);
        return Reply.json(Envelope.ok(null).message("提交成功，请等待审核"));
    }

    static Reply addOrder(StubRequest req, Store store) {
        JsonArray sIds = req.p.has("sIds") && req.p.get("sIds").isJsonArray() ? req.p.getAsJsonArray("sIds") : null;
        if (sIds == null || sIds.size() == 0) {
            return Reply.json(Envelope.fail("rz-103", "请选择服务"));
        }
        JsonArray chosen = new JsonArray();
        for (JsonElement id : sIds) {
            for (JsonElement e : store.list("rzServices")) {
                if (e.getAsJsonObject().get("sId").getAsInt() == id.getAsInt()) {
                    chosen.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        if (chosen.size() != sIds.size()) {
            return Reply.json(Envelope.fail("rz-104", "服务不存在"));
        }
        JsonObject order = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 1, chosen);
        JsonObject datas = new JsonObject();
        datas.add("obj", PayRoutes.shown(order));
        return Reply.json(Envelope.ok(datas));
    }

    /** The user's uploaded papers: typeCode to link. */
    private static JsonObject res(JsonObject user) {
        synchronized (user) {
            if (!user.has("rzRes")) {
                user.add("rzRes", new JsonObject());
            }
            return user.getAsJsonObject("rzRes");
        }
    }

    /** The name of the first required item not uploaded, or null. */
    private static String missing(Store store, JsonObject res) {
        for (JsonElement e : store.list("rzItems")) {
            JsonObject item = e.getAsJsonObject();
            boolean must = !item.has("must") || item.get("must").getAsInt() != 0;
            if (must && !res.has(Store.text(item, "typeCode"))) {
                return Store.text(item, "typeName");
            }
        }
        return null;
    }

    private static JsonObject button(String text, String url, boolean clickable) {
        JsonObject b = new JsonObject();
        b.addProperty("text", text);
        b.addProperty("url", url);
        b.addProperty("clickable", clickable);
        return b;
    }
}
