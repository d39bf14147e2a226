/*
 * Stand-in for the app's backend servers, the common screens' requests: a PC sign-in code that the phone scanned
 * (scan_request: status 2, kept in "pcLogins" for the PC to see until the phone confirms it through AccountRoutes)
 * the user's refund application (refundInfo, refundApply: kept on the user, waiting for review) and the help
 * centre's feedback thread (monitorUrl app/list, app/submit: the user's rows of "feedbacks", newest first; a sent
 * feedback is kept with its question type), and the speech synthesis access token (filecenterUrl speechSynthesizer
 * accessToken: a new token for the signed-in user, kept in "speechTokens").
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/login/scan_request.ws", CommonRoutes::scanRequest);
        s.route("/api/m/auth/pay/refundInfo.ws", CommonRoutes::refundInfo);
        s.route("/api/m/auth/pay/refundApply.ws", CommonRoutes::refundApply);
        s.route("/api/m/app/list.ws", CommonRoutes::feedbackList);
        s.route("/api/m/app/submit.ws", CommonRoutes::feedbackSubmit);
        s.route("/api/m/auth/speechSynthesizer/accessToken.ws", CommonRoutes::speechToken);
    }

    /** A new speech synthesis token for the signed-in user (TTSTokenModel.accessToken). */
    static Reply speechToken(StubRequest req, Store store) {
        JsonObject token = new JsonObject();
        token.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
        token.addProperty("accessToken", java.util.UUID.randomUUID().toString().replace("-", ""));
        JsonArray tokens = store.list("speechTokens");
        synchronized (tokens) {
            tokens.add(token);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("accessToken", token.get("accessToken").getAsString());
        return Reply.json(Envelope.ok(datas));
    }

    /** The signed-in user's feedback thread, newest first (FeedbackResp.list); none without a session. */
    static Reply feedbackList(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray mine = new JsonArray();
        if (user != null) {
            long userId = user.get("userId").getAsLong();
            JsonArray all = store.list("feedbacks");
            synchronized (all) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonElement e = all.get(i);
                    if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                        mine.add(e.deepCopy());
                    }
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", mine);
        return Reply.json(Envelope.ok(datas));
    }

    /** A feedback (qType, qDesc, contact): kept as the user's newest row. */
    static Reply feedbackSubmit(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String desc = req.param("qDesc");
        if (user == null) {
            return Reply.json(Envelope.fail("app-101", "请先登录"));
        }
        if (desc == null || desc.trim().isEmpty()) {
            return Reply.json(Envelope.fail("app-102", "请填写反馈内容"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("userId").getAsLong());
        row.addProperty("content", desc.trim());
        row.addProperty("qType", req.param("qType"));
        row.addProperty("contact", req.param("contact"));
        JsonArray all = store.list("feedbacks");
        synchronized (all) {
            all.add(row);
        }
        return Reply.json(Envelope.ok(null).message("感谢您的反馈，我们会尽快处理"));
    }

    static Reply scanRequest(StubRequest req, Store store) {
        String uuid = req.param("uuid");
        if (uuid == null || uuid.trim().isEmpty()) {
            return Reply.json(Envelope.fail("scan-001", "二维码已失效，请刷新后重新扫描"));
        }
        JsonObject scan = new JsonObject();
        scan.addProperty("uuid", uuid);
        scan.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
        scan.addProperty("status", 2);
        synchronized (store) {
            store.list("pcLogins").add(scan);
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The user's refund application (RefundInfo), none until one is sent. */
    static Reply refundInfo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject datas = new JsonObject();
        synchronized (user) {
            if (user.has("refund")) {
                datas.add("obj", user.getAsJsonObject("refund").deepCopy());
            }
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** A refund application: kept on the user, waiting for review (processFlag 1), until the next one replaces it. */
    static Reply refundApply(StubRequest req, Store store) {
        String idcard = req.param("idcardNo");
        String account = req.param("accountNo");
        String name = req.param("accountName");
        if (idcard == null || idcard.trim().isEmpty() || account == null || account.trim().isEmpty()
                || name == null || name.trim().isEmpty()) {
            return Reply.json(Envelope.fail("refund-001", "请填写完整的退款信息"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject refund = new JsonObject();
        refund.addProperty("userId", user.get("userId").getAsLong());
        refund.addProperty("idcardNo", idcard.trim());
        refund.addProperty("accountNo", account.trim());
        refund.addProperty("accountName", name.trim());
        refund.addProperty("processFlag", 1);
        refund.addProperty("processFlagStr", "审核中");
        synchronized (user) {
            user.add("refund", refund);
        }
        return Reply.json(Envelope.ok(null).message("退款申请已提交，请等待审核"));
    }
}
