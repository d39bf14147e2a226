/*
 * Stand-in for the app's backend servers: the personal centre's routes (registrations with their exams, major wishes
 * and score-segment tables, scores, admission results, online confirmation, exam sites, exam rooms and the schedule,
 * re-exam fees, candidate data change requests, my services, payment records (the store's orders), my posts, daily
 * drawings, consultations, the goal college, the private letters' conversations and their letters, friends, followed
 * topics). Rows are kept in the Store's collections (seed.json: examApplies, applyExams, profWishes, admits, reExams,
 * modifyApplies, profScores, orders, dailies, schoolAsks, letters: one row per conversation with another user,
 * letterMessages, topicAttentions; posts by createdUser; topicCategories; friends from "follows"; rzServices), each
 * naming its userId (letterMessages their two users); an answer
 * holds the signed-in user's rows, paged by curPage where the app pages, and what a request changes (a confirmation,
 * the goal college, a cleared conversation, a followed topic) stays in the Store for the next read.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

final class MyRoutes {

    private MyRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/video/siteList.ws", MyRoutes::siteList);
        s.route("/api/m/auth/video/siteSelectedList.ws", MyRoutes::siteList);
        s.route("/api/m/auth/video/examRoom.ws", MyRoutes::examRoom);
        s.route("/api/m/auth/video/myCalendar.ws", (req, store) -> listReply(byState(store, req, "3")));
        s.route("/api/m/auth/video/profScoreList.ws", (req, store) -> listReply(mine(store, req, "profScores")));
        s.route("/api/m/auth/video/onlineConfirmList.ws", MyRoutes::onlineConfirmList);
        s.route("/api/m/auth/video/onlineConfirm.ws", MyRoutes::onlineConfirm);
        s.route("/api/m/auth/video/confirmApply.ws", MyRoutes::onlineConfirm);
        s.route("/api/m/auth/video/applyDetail.ws", (req, store) -> listReply(exams(store, req, "examApplies")));
        s.route("/api/m/auth/video/applyExamList.ws", (req, store) -> listReply(exams(store, req, "applyExams")));
        s.route("/api/m/auth/video/deleteApply.ws", MyRoutes::deleteApply);
        s.route("/api/m/auth/video/modifyApplyList.ws", (req, store) -> pageReply(mine(store, req, "modifyApplies"), req));
        s.route("/api/m/auth/video/modifyApply.ws", MyRoutes::modifyApply);
        s.route("/api/m/auth/video/modifyApplyCancel.ws", MyRoutes::cancelModifyApply);
        s.route("/api/m/auth/video/admitSchoolExam.ws", MyRoutes::admitSchools);
        s.route("/api/m/auth/wishList/v3_2_6/schoolExamList.ws", MyRoutes::wishSchools);
        s.route("/api/m/auth/wishList/v3_2_6/wishInfo.ws", MyRoutes::wishInfo);
        s.route("/api/m/auth/wishList/v3_2_6/wishSubmit.ws", MyRoutes::wishSubmit);
        s.route("/api/m/auth/video/segment.ws", MyRoutes::segment);
        s.route("/api/m/auth/video/myAdmit.ws", MyRoutes::myAdmit);
        s.route("/api/m/auth/video/reexamOrderList.ws", (req, store) -> listReply(mine(store, req, "reExams")));
        s.route("/api/m/auth/video/reexamOrderCreate.ws", MyRoutes::reExamOrder);
        s.route("/api/m/auth/pay/list.ws", MyRoutes::payList);
        s.route("/api/m/auth/service/my_services.ws", MyRoutes::myServices);
        s.route("/api/m/auth/pay/buyService.ws", RzRoutes::addOrder);
        s.route("/api/m/auth/security/addServiceOrderID.ws", RzRoutes::addOrder);
        s.route("/api/m/groups/v3/myPosts.ws", MyRoutes::myPosts);
        s.route("/api/m/groups/v3/dailyList.ws", (req, store) -> pageReply(mine(store, req, "dailies"), req));
        s.route("/api/m/school/abroad/v191221/myAskList.ws", (req, store) -> pageReply(mine(store, req, "schoolAsks"), req));
        s.route("/api/m/auth/my/info/updateSchoolRemark.ws", MyRoutes::updateSchoolRemark);
        s.route("/api/m/auth/my/privatechat/v4/query/user.ws", (req, store) -> pageReply(conversations(store, req), req));
        s.route("/api/m/auth/my/privatechat/v3/deleted/user.ws", MyRoutes::deleteConversations);
        s.route("/api/m/auth/security/myLetterList.ws", (req, store) -> pageReply(conversations(store, req), req));
        s.route("/api/m/auth/security/letterDelete.ws", MyRoutes::deleteConversations);
        s.route("/api/m/auth/security/letterList.ws", MyRoutes::conversation);
        s.route("/api/m/auth/security/sendLetter.ws", MyRoutes::sendLetter);
        s.route("/api/m/auth/security/messageList.ws", MyRoutes::messageList);
        s.route("/api/m/auth/my/attention/v3/queryFriends.ws", MyRoutes::friends);
        s.route("/api/m/auth/v1/hulaquan/topic/topicAttention/queryTopicAttentionList.ws", MyRoutes::topics);
        s.route("/api/m/auth/hulaquan/topic/topicUserAttention/v2/addOrCancelTopicAttention.ws", MyRoutes::toggleTopics);
    }

    /** My registrations whose state (baoKaoBZ) is one of baoKaoBZList. */
    static Reply siteList(StubRequest req, Store store) {
        JsonElement states = req.p.get("baoKaoBZList");
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store, req, "examApplies")) {
            JsonElement state = e.getAsJsonObject().get("baoKaoBZ");
            if (states == null || !states.isJsonArray() || states.getAsJsonArray().contains(state)) {
                out.add(e);
            }
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("applyMode", "1");
        datas.add("list", out);
        return Reply.json(Envelope.ok(datas));
    }

    /** My registrations in the state baoKaoBZ (all of them when it is not given), with whether each is confirmed. */
    static Reply onlineConfirmList(StubRequest req, Store store) {
        String state = req.param("baoKaoBZ");
        return listReply(state == null ? mine(store, req, "examApplies") : byState(store, req, state));
    }

    private static JsonArray byState(Store store, StubRequest req, String state) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store, req, "examApplies")) {
            if (Objects.equals(Store.text(e.getAsJsonObject(), "baoKaoBZ"), state)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The exam room (kaoChangMC) of my registration for the exam kaoShiID; none while it has no room yet. */
    static Reply examRoom(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        for (JsonElement e : mine(store, req, "examApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (Objects.equals(Store.text(apply, "kaoShiID"), req.param("kaoShiID")) && apply.has("kaoChangMC")) {
                JsonObject room = new JsonObject();
                room.add("kaoChangMC", apply.get("kaoChangMC"));
                datas.add("obj", room);
            }
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** The exams of my registration bId: the registration's own first exam, or its later exams (applyExams). */
    private static JsonArray exams(Store store, StubRequest req, String collection) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store, req, collection)) {
            if (Objects.equals(Store.text(e.getAsJsonObject(), "baoKaoID"), req.param("bId"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Deletes my registration baoKaoID while it is not submitted (baoKaoBZ 1). */
    static Reply deleteApply(StubRequest req, Store store) {
        JsonArray all = store.list("examApplies");
        synchronized (all) {
            for (JsonElement e : mine(store, req, "examApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (Objects.equals(Store.text(apply, "baoKaoID"), req.param("baoKaoID"))) {
                    if (!"1".equals(Store.text(apply, "baoKaoBZ"))) {
                        return Reply.json(Envelope.fail("my-003", "已提交的报考不能删除"));
                    }
                    all.remove(e);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The schools, each with its exams, where I fill in major wishes (profWishes). */
    static Reply wishSchools(StubRequest req, Store store) {
        JsonObject bySchool = new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store, req, "profWishes")) {
            JsonObject wish = e.getAsJsonObject();
            String id = Store.text(wish, "xueXiaoID");
            if (!bySchool.has(id)) {
                JsonObject school = new JsonObject();
                school.addProperty("xueXiaoID", id);
                school.add("xueXiaoMC", wish.get("xueXiaoMC"));
                school.add("examList", new JsonArray());
                bySchool.add(id, school);
                out.add(school);
            }
            JsonObject exam = new JsonObject();
            exam.add("kaoShiID", wish.get("kaoShiID"));
            exam.add("kaoShiMC", wish.get("kaoShiMC"));
            bySchool.getAsJsonObject(id).getAsJsonArray("examList").add(exam);
        }
        return listReply(out);
    }

    /** My major wishes at schoolID in examID: the rules, the majors, my candidate data and what I submitted. */
    private static JsonObject wish(StubRequest req, Store store, String school, String exam) {
        for (JsonElement e : mine(store, req, "profWishes")) {
            if (Objects.equals(Store.text(e.getAsJsonObject(), "xueXiaoID"), req.param(school))
                    && Objects.equals(Store.text(e.getAsJsonObject(), "kaoShiID"), req.param(exam))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply wishInfo(StubRequest req, Store store) {
        JsonObject wish = wish(req, store, "schoolID", "examID");
        if (wish == null) {
            return Reply.json(Envelope.fail("my-007", "您查询的院校暂时没有志愿需填报"));
        }
        JsonObject info = new JsonObject();
        synchronized (store.list("profWishes")) {
            for (String key : new String[] {"examCtrl", "allowProfList", "noAllowProfList", "wishNote", "wishStudentDO", "examWishList"}) {
                if (wish.has(key)) {
                    info.add(key, wish.get(key).deepCopy());
                }
            }
        }
        info.add("studentDO", store.userOfTicket(req.ticket).get("stdInfo"));
        JsonObject datas = new JsonObject();
        datas.add("obj", info);
        return Reply.json(Envelope.ok(datas));
    }

    /** Keeps my contact data, scores and ordered major wishes for schoolID's examID. */
    static Reply wishSubmit(StubRequest req, Store store) {
        JsonObject wish = wish(req, store, "schoolID", "examID");
        if (wish == null || !req.p.has("examWishList")) {
            return Reply.json(Envelope.fail("my-008", "志愿信息不完整"));
        }
        synchronized (store.list("profWishes")) {
            wish.add("wishStudentDO", req.p.get("wishStudentDO"));
            wish.add("examWishList", req.p.get("examWishList"));
        }
        return Reply.json(Envelope.ok(null).message("志愿提交成功"));
    }

    /** The score-segment table of the major profId in my wishes at schoolId's examId. */
    static Reply segment(StubRequest req, Store store) {
        JsonObject wish = wish(req, store, "schoolId", "examId");
        JsonObject datas = new JsonObject();
        if (wish != null && wish.has("segments") && wish.getAsJsonObject("segments").has(req.param("profId"))) {
            datas.add("obj", wish.getAsJsonObject("segments").get(req.param("profId")).deepCopy());
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** A new change request of my candidate data (the data asked for, as sent), waiting for its audit. */
    static Reply modifyApply(StubRequest req, Store store) {
        if (req.param("kaoShengXM") == null || req.param("shengKaoZP") == null || req.param("shenFenZZP") == null) {
            return Reply.json(Envelope.fail("my-005", "申请信息不完整"));
        }
        JsonObject apply = new JsonObject();
        apply.add("userId", store.userOfTicket(req.ticket).get("userId"));
        apply.addProperty("applyID", System.currentTimeMillis());
        apply.addProperty("auditFlag", 0);
        apply.addProperty("auditFlagStr", "待审核");
        apply.add("studentDO", req.p.deepCopy());
        JsonArray all = store.list("modifyApplies");
        synchronized (all) {
            all.add(apply);
        }
        return Reply.json(Envelope.ok(null).message("申请已提交，请等待审核"));
    }

    /** Withdraws my change request applyID while it waits for its audit (auditFlag 0). */
    static Reply cancelModifyApply(StubRequest req, Store store) {
        JsonArray all = store.list("modifyApplies");
        synchronized (all) {
            for (JsonElement e : mine(store, req, "modifyApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (Objects.equals(Store.text(apply, "applyID"), req.param("applyID")) && "0".equals(Store.text(apply, "auditFlag"))) {
                    apply.addProperty("auditFlag", 3);
                    apply.addProperty("auditFlagStr", "已撤销");
                    return Reply.json(Envelope.ok(null).message("申请已撤销"));
                }
            }
        }
        return Reply.json(Envelope.fail("my-006", "该申请不能撤销"));
    }

    /** The schools, each with its exams, that have an admission result of mine (admits). */
    static Reply admitSchools(StubRequest req, Store store) {
        JsonObject bySchool = new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store, req, "admits")) {
            JsonObject exam = e.getAsJsonObject().getAsJsonObject("examDO");
            String id = Store.text(e.getAsJsonObject(), "schoolId");
            if (!bySchool.has(id)) {
                JsonObject school = new JsonObject();
                school.addProperty("xueXiaoID", id);
                school.add("xueXiaoMC", exam.get("xueXiaoMC"));
                school.add("examList", new JsonArray());
                bySchool.add(id, school);
                out.add(school);
            }
            JsonObject item = new JsonObject();
            item.add("kaoShiID", e.getAsJsonObject().get("kaoShiID"));
            item.add("kaoShiMC", exam.get("kaoShiMC"));
            bySchool.getAsJsonObject(id).getAsJsonArray("examList").add(item);
        }
        return listReply(out);
    }

    /** My admission result at school schoolId in the exam examId (none when there is no result). */
    static Reply myAdmit(StubRequest req, Store store) {
        for (JsonElement e : mine(store, req, "admits")) {
            JsonObject admit = e.getAsJsonObject();
            if (Objects.equals(Store.text(admit, "schoolId"), req.param("schoolId"))
                    && Objects.equals(Store.text(admit, "kaoShiID"), req.param("examId"))) {
                JsonObject datas = new JsonObject();
                datas.add("obj", admit);
                return Reply.json(Envelope.ok(datas));
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Confirms my registrations named in baoKaoIDs: they become confirmed, with the time. */
    static Reply onlineConfirm(StubRequest req, Store store) {
        JsonElement ids = req.p.get("baoKaoIDs");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.json(Envelope.fail("my-001", "请选择要确认的报考"));
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        synchronized (store) {
            for (JsonElement e : mine(store, req, "examApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (ids.getAsJsonArray().contains(apply.get("baoKaoID")) && bool(apply, "canConfirm")) {
                    apply.addProperty("confirm", true);
                    apply.addProperty("queRenSJ", now);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /**
     * A new unpaid order for the re-exam fee of the round bId of my re-exams (reExams); the round keeps the order's id.
     */
    static Reply reExamOrder(StubRequest req, Store store) {
        JsonArray all = store.list("reExams");
        synchronized (all) {
            for (JsonElement e : mine(store, req, "reExams")) {
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("reexList")) {
                    JsonObject round = r.getAsJsonObject();
                    if (Objects.equals(Store.text(round, "bId"), req.param("bId"))) {
                        JsonObject service = new JsonObject();
                        service.add("sId", round.get("bId"));
                        service.addProperty("serviceName", Store.text(e.getAsJsonObject(), "xueXiaoMC") + " 复试费");
                        service.add("fee", round.get("fee"));
                        JsonArray services = new JsonArray();
                        services.add(service);
                        JsonObject order = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 5, services);
                        round.add("orderId", order.get("orderId"));
                        round.addProperty("status", 1);
                        JsonObject datas = new JsonObject();
                        datas.add("obj", PayRoutes.shown(order));
                        return Reply.json(Envelope.ok(datas));
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("my-004", "没有该复试"));
    }

    /** The services (rzServices), each bought (with its paid order) or not by me. */
    static Reply myServices(StubRequest req, Store store) {
        JsonArray out = new JsonArray();
        JsonArray orders = mine(store, req, "orders");
        for (JsonElement e : store.list("rzServices")) {
            JsonObject service = e.getAsJsonObject().deepCopy();
            service.addProperty("hasBuy", false);
            service.addProperty("hasPayStr", "未购买");
            for (JsonElement o : orders) {
                JsonObject order = o.getAsJsonObject();
                for (JsonElement item : bool(order, "paid") ? order.getAsJsonArray("serviceList") : new JsonArray()) {
                    if (Objects.equals(Store.text(item.getAsJsonObject(), "sId"), Store.text(service, "sId"))) {
                        service.addProperty("hasBuy", true);
                        service.addProperty("hasPayStr", "已购买");
                        service.add("orderId", order.get("orderId"));
                    }
                }
            }
            out.add(service);
        }
        return listReply(out);
    }

    /**
     * My payment records: the seeded ones, and the orders other routes made (orderId, paid; a seeded shop buy record's
     * made from it by ShopRoutes) shown by their number, a paid one's pay way (fuKuanFSStr) and
     * as paid (dingDanZT 2) or waiting for payment (1), with their id, type, services (a registration's with its
     * baoKaoID), the sum of their fees (yingFuJE) and, for a registration's, its school as the payee (shouKuanDW).
     */
    static Reply payList(StubRequest req, Store store) {
        JsonArray out = new JsonArray();
        JsonArray applies = mine(store, req, "examApplies");
        JsonArray orders = mine(store, req, "orders");
        ShopRoutes.recordPayOrders(req, store).forEach(orders::add);
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            if (!order.has("dingDanBH")) {
                order.addProperty("dingDanBH", Store.text(order, "orderId"));
                order.addProperty("dingDanZT", bool(order, "paid") ? 2 : 1);
                order.add("dingDanID", order.get("orderId"));
                order.add("dingDanLX", order.get("orderType"));
                String way = bool(order, "paid") ? Store.text(order, "payWay") : null;
                order.addProperty("fuKuanFSStr", way == null ? null : "1".equals(way) ? "支付宝" : "微信支付");
                double total = 0;
                for (JsonElement service : order.getAsJsonArray("serviceList")) {
                    JsonObject item = service.getAsJsonObject();
                    String fee = Store.text(item, "fee");
                    item.addProperty("yingFuJE", fee);
                    total += fee == null ? 0 : Double.parseDouble(fee);
                    for (JsonElement a : item.has("baoKaoID") ? applies : new JsonArray()) {
                        if (Objects.equals(Store.text(a.getAsJsonObject(), "baoKaoID"), Store.text(item, "baoKaoID"))) {
                            order.add("shouKuanDW", a.getAsJsonObject().get("xueXiaoMC"));
                        }
                    }
                }
                order.addProperty("yingFuJE", String.format("%.2f", total));
                order.add("subList", order.get("serviceList"));
            }
            out.add(order);
        }
        return listReply(out);
    }

    /** The posts I wrote, newest first as stored. */
    static Reply myPosts(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("posts")) {
            if (user != null && Objects.equals(Store.text(e.getAsJsonObject(), "createdUser"), Store.text(user, "userId"))) {
                out.add(e);
            }
        }
        return pageReply(out, req);
    }

    /** Stores my goal college (the "me" page's slogan). */
    static Reply updateSchoolRemark(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            user.addProperty("schoolRemark", req.param("schoolRemark") == null ? "" : req.param("schoolRemark"));
        }
        return Reply.json(Envelope.ok(null));
    }

    /** My conversations, the one with the newest last letter first. */
    private static JsonArray conversations(Store store, StubRequest req) {
        JsonArray mine = mine(store, req, "letters");
        mine.asList().sort((a, b) -> Long.compare(b.getAsJsonObject().get("sendDate").getAsLong(),
                a.getAsJsonObject().get("sendDate").getAsLong()));
        return mine;
    }

    /** Removes my conversations with the users in linkUserIDList. */
    static Reply deleteConversations(StubRequest req, Store store) {
        JsonElement ids = req.p.get("linkUserIDList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.json(Envelope.fail("my-002", "请选中要清除的消息"));
        }
        JsonArray mine = mine(store, req, "letters");
        JsonArray all = store.list("letters");
        synchronized (all) {
            for (JsonElement e : mine) {
                JsonElement link = e.getAsJsonObject().get("linkUserID");
                if (ids.getAsJsonArray().contains(link)) {
                    all.remove(e);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The letters between me and toUserID (letterMessages), oldest first. */
    static Reply conversation(StubRequest req, Store store) {
        String me = Store.text(store.userOfTicket(req.ticket), "userId");
        String other = req.param("toUserID");
        JsonArray out = new JsonArray();
        JsonArray all = store.list("letterMessages");
        synchronized (all) {
            for (JsonElement e : all) {
                String from = Store.text(e.getAsJsonObject(), "fromUserID");
                String to = Store.text(e.getAsJsonObject(), "toUserID");
                if (me.equals(from) && Objects.equals(other, to) || me.equals(to) && Objects.equals(other, from)) {
                    out.add(e);
                }
            }
        }
        return pageReply(out, req);
    }

    /**
     * Sends my letter (text or a picture's link) to each of toUserIDs; it becomes the last letter of the conversation
     * on both sides, which is added where there is none yet.
     */
    static Reply sendLetter(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonElement to = req.p.get("toUserIDs");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0 || req.param("messageContent") == null) {
            return Reply.json(Envelope.fail("my-009", "私信内容不完整"));
        }
        Date sent = new Date();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(sent);
        JsonArray messages = store.list("letterMessages");
        JsonArray conversations = store.list("letters");
        synchronized (conversations) {
            for (JsonElement id : to.getAsJsonArray()) {
                JsonObject letter = new JsonObject();
                letter.addProperty("id", String.valueOf(messages.size() + 1));
                letter.addProperty("fromUserID", Store.text(user, "userId"));
                letter.addProperty("toUserID", id.getAsString());
                letter.addProperty("messageType", req.param("messageType"));
                letter.addProperty("messageContent", req.param("messageContent"));
                letter.addProperty("sendDateStr", now);
                synchronized (messages) {
                    messages.add(letter);
                }
                for (String[] side : new String[][] {{Store.text(user, "userId"), id.getAsString()},
                        {id.getAsString(), Store.text(user, "userId")}}) {
                    JsonObject row = conversationRow(store, conversations, side[0], side[1]);
                    row.addProperty("messageType", req.param("messageType"));
                    row.addProperty("messageContent", req.param("messageContent"));
                    row.addProperty("sendDate", sent.getTime());
                    row.addProperty("sendDateStr", now);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The owner's conversation with the linked user, added (as both users' profiles) when there is none. */
    private static JsonObject conversationRow(Store store, JsonArray conversations, String owner, String link) {
        for (JsonElement e : conversations) {
            JsonObject row = e.getAsJsonObject();
            if (owner.equals(Store.text(row, "userId")) && link.equals(Store.text(row, "linkUserID"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", Long.parseLong(owner));
        row.addProperty("linkUserID", link);
        row.addProperty("checkable", false);
        row.add("userExtendDO", GroupsRoutes.userExtend(store, Long.parseLong(owner)));
        row.add("linkUserExtendDO", GroupsRoutes.userExtend(store, Long.parseLong(link)));
        conversations.add(row);
        return row;
    }

    /** The reply messages of every kind (on my posts, on my replies), as MessageRoutes makes them from the replies. */
    static Reply messageList(StubRequest req, Store store) {
        req.p.addProperty("resourceFlagList", "[1,3]");
        return MessageRoutes.query(req, store);
    }

    /** My friends: the users I follow who follow me ("follows"), as their public profile. */
    static Reply friends(StubRequest req, Store store) {
        String me = Store.text(store.userOfTicket(req.ticket), "userId");
        JsonArray out = new JsonArray();
        JsonArray follows = store.list("follows");
        synchronized (follows) {
            for (JsonElement e : follows) {
                String to = Store.text(e.getAsJsonObject(), "toUserId");
                if (me.equals(Store.text(e.getAsJsonObject(), "userId")) && follows(follows, to, me)) {
                    JsonObject user = store.userById(Long.parseLong(to));
                    JsonObject friend = new JsonObject();
                    friend.addProperty("userID", Long.parseLong(to));
                    friend.add("nickName", user.get("nickName"));
                    out.add(friend);
                }
            }
        }
        return pageReply(out, req);
    }

    private static boolean follows(JsonArray follows, String from, String to) {
        for (JsonElement e : follows) {
            if (from.equals(Store.text(e.getAsJsonObject(), "userId")) && to.equals(Store.text(e.getAsJsonObject(), "toUserId"))) {
                return true;
            }
        }
        return false;
    }

    /** The topic categories with their topics, each marked followed (attention 1) when I follow it. */
    static Reply topics(StubRequest req, Store store) {
        JsonArray mine = mine(store, req, "topicAttentions");
        JsonArray categories = new JsonArray();
        for (JsonElement e : store.list("topicCategories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            for (JsonElement t : category.getAsJsonArray("topicList")) {
                boolean followed = false;
                for (JsonElement a : mine) {
                    followed |= Objects.equals(Store.text(a.getAsJsonObject(), "topicID"), Store.text(t.getAsJsonObject(), "topicID"));
                }
                t.getAsJsonObject().addProperty("attention", followed ? 1 : 0);
            }
            categories.add(category);
        }
        JsonObject datas = new JsonObject();
        datas.add("topicCategoryList", categories);
        return Reply.json(Envelope.ok(datas));
    }

    /** Follows each topic of topicIDs that I don't follow, and stops following those I do. */
    static Reply toggleTopics(StubRequest req, Store store) {
        JsonElement ids = req.p.get("topicIDs");
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray all = store.list("topicAttentions");
        synchronized (all) {
            for (JsonElement id : ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
                JsonElement found = null;
                for (JsonElement a : all) {
                    if (Objects.equals(Store.text(a.getAsJsonObject(), "userId"), Store.text(user, "userId"))
                            && a.getAsJsonObject().get("topicID").getAsLong() == id.getAsLong()) {
                        found = a;
                    }
                }
                if (found != null) {
                    all.remove(found);
                } else {
                    JsonObject a = new JsonObject();
                    a.add("userId", user.get("userId"));
                    a.addProperty("topicID", id.getAsLong());
                    all.add(a);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- helpers

    /** The rows of a collection that belong to the signed-in user (none when signed out). */
    static JsonArray mine(Store store, StubRequest req, String collection) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray out = new JsonArray();
        if (user == null) {
            return out;
        }
        JsonArray all = store.list(collection);
        synchronized (all) {
            for (JsonElement e : all) {
                if (Objects.equals(Store.text(e.getAsJsonObject(), "userId"), Store.text(user, "userId"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static Reply listReply(JsonArray items) {
        JsonObject datas = new JsonObject();
        datas.add("list", items);
        return Reply.json(Envelope.ok(datas));
    }

    /** {page, list}: page curPage of the items, as the app's paged lists read it. */
    private static Reply pageReply(JsonArray items, StubRequest req) {
        JsonObject page = HomeRoutes.page(items, req, "id");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
