/*
 * Stand-in for the app's backend servers: the wish-filling (admission probability) routes. Answers come from the
 * Store: seed.json's "wish" object (the home's index, notices, videos and tool menus, the provinces' subject and
 * category lists, batch and score lines, the joint-exam and school-exam rows the app downloads and rates on the
 * device) and "wishUsers" (per user id: the scores the user saved, the school-exam entries, the saved wish
 * tables and the current wish list, all changed by the save, add, delete and sort routes). The purchase check is the account's own "wishPaid"
 * flag, absent (unpaid) unless a caller sets it; the trial status is "wishTryStatus" (0 when absent).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

final class WishRoutes {
    private static final String API = "/api/m/";

    private WishRoutes() {
    }

    static void register(StubServer s) {
        s.route(API + "wishFill/v190624/index.ws", WishRoutes::index);
        s.route(API + "newDataNotice/list.ws", (r, st) -> list(st.object("wish").getAsJsonArray("notices")));
        s.route(API + "wishFill/v190531/userBuyStatus.ws", WishRoutes::buyStatus);
        s.route(API + "prob/videoRecommend/v200519/videoList.ws",
                (r, st) -> list(st.object("wish").getAsJsonArray("videos")));
        s.route(API + "prob/probMenu/v200519/menuList.ws", (r, st) -> list(st.object("wish").getAsJsonArray("menus")));
        s.route(API + "prob/common/banner/userBanner.ws", WishRoutes::userBanner);
        s.route(API + "auth/wish/user/v200630/getUser.ws", WishRoutes::getUser);
        s.route(API + "auth/wish/user/v200630/saveUser.ws", WishRoutes::saveUser);
        s.route(API + "auth/wishList/v200630/provinceScoreLineList.ws", (r, st) -> list(st.list("provinces")));
        s.route(API + "auth/provinceScoreLine/aosAndProfTypeList.ws", WishRoutes::aosList);
        s.route(API + "auth/wishList/v200630/modifyNum.ws", WishRoutes::modifyNum);
        s.route(API + "auth/wishList/v200630/scoreExpressionVersion.ws", WishRoutes::expressVersion);
        s.routePrefix("/wishdata/", WishRoutes::download);
        s.route(API + "auth/schoolExamList/v3_2_6/listSchoolExamList.ws", (r, st) -> list(wishUser(r, st)
                .getAsJsonArray("schoolExams")));
        s.route(API + "auth/schoolExamList/v200630/addSchoolExamList.ws", WishRoutes::addSchoolExams);
        s.route(API + "auth/schoolExamList/v3_2_6/delSchoolExamList.ws", WishRoutes::delSchoolExams);
        s.route(API + "auth/wishList/v200630/queryUserWishList.ws", (r, st) -> list(wishUser(r, st)
                .getAsJsonArray("programs")));
        s.route(API + "auth/wishList/v200630/addUserWishList.ws", WishRoutes::addWishList);
        s.route(API + "auth/wishList/v200630/addUserWish.ws", WishRoutes::addWish);
        s.route(API + "auth/wishList/v3_2_6/deleteUserWishList.ws", WishRoutes::deleteWish);
        s.route(API + "auth/wishList/batchOrderWishList.ws", WishRoutes::orderWishes);
        s.route(API + "auth/wishList/batchDelete.ws", WishRoutes::deleteWishes);
        s.route(API + "auth/wishList/addWish.ws", WishRoutes::addToList);
        s.route(API + "auth/wishList/deleteWish.ws", WishRoutes::deleteFromList);
        s.route(API + "auth/wishList/sortWish.ws", WishRoutes::sortList);
    }

    static Reply index(StubRequest req, Store store) {
        JsonObject datas = store.object("wish").getAsJsonObject("index").deepCopy();
        datas.addProperty("groupServiceBuyStatus", paid(store.userOfTicket(req.ticket)));
        return Reply.json(Envelope.ok(datas));
    }

    /** Unpaid unless the account's own wishPaid flag says otherwise; an unknown user is unpaid. */
    static Reply buyStatus(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        boolean paid = paid(user);
        JsonObject datas = new JsonObject();
        datas.addProperty("groupServiceBuyStatus", paid);
        datas.addProperty("activeServiceStatus", paid);
        datas.addProperty("userTryStatus", user != null && user.has("wishTryStatus") ? user.get("wishTryStatus").getAsInt() : 0);
        datas.addProperty("whiteUserStatus", false);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply userBanner(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("obj", store.object("wish").getAsJsonObject("index").get("bannerUrl"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply getUser(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        JsonObject obj = wishUser(req, store).deepCopy();
        obj.remove("schoolExams");
        obj.remove("programs");
        datas.add("obj", obj);
        datas.addProperty("needResetFlag", false);
        datas.add("scoreSegmentList", store.object("wish").getAsJsonArray("scoreSegments").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** Saves the candidate's province, subject, category and scores; the next getUser shows them. */
    static Reply saveUser(StubRequest req, Store store) {
        String province = req.param("provinceID");
        if (province == null || province.isEmpty() || req.param("collEntrExamScore") == null) {
            return Reply.json(Envelope.fail("wish_user_001", "请完善省份和成绩"));
        }
        JsonObject u = wishUser(req, store);
        if ("true".equals(req.param("reduceNumAvailable"))) {
            // each changed item uses up one of its remaining changes
            spend(u, !province.equals(Store.text(u, "provinceID")), "probabilityCanModProvNum");
            spend(u, changed(u, req, "jointExamScore"), "canModifyJointScoreNum");
            spend(u, changed(u, req, "collEntrExamScore"), "canModifyCollEntrNum");
            spend(u, changed(u, req, "chineseScore"), "chineseLeftNum");
            spend(u, changed(u, req, "englishScore"), "englishLeftNum");
        }
        for (String key : new String[] {"provinceID", "provinceName", "jointProfTypeID", "jointProfTypeName",
                "artsOrSciences"}) {
            u.addProperty(key, req.param(key));
        }
        u.addProperty("simpleProvinceName", req.param("provinceName"));
        u.addProperty("profTypeStatus", Integer.parseInt(req.param("profTypeStatus")));
        for (String key : new String[] {"collEntrExamScore", "jointExamScore", "chineseScore", "englishScore"}) {
            String v = req.param(key);
            if (v != null && !v.isEmpty()) {
                u.addProperty(key, Double.parseDouble(v));
            }
        }
        for (JsonElement e : store.object("wish").getAsJsonArray("aos")) {
            JsonObject aos = e.getAsJsonObject();
            if (province.equals(Store.text(aos, "provinceId")) && aos.get("aos").getAsString().equals(req.param(
                    "artsOrSciences"))) {
                u.addProperty("artsOrSciencesStr", Store.text(aos, "aosName"));
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The subject streams of the province sent, each with its joint-exam categories. */
    static Reply aosList(StubRequest req, Store store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.object("wish").getAsJsonArray("aos")) {
            if (e.getAsJsonObject().get("provinceId").getAsString().equals(req.param("provinceId"))) {
                out.add(e);
            }
        }
        return list(out);
    }

    static Reply modifyNum(StubRequest req, Store store) {
        JsonObject obj = store.object("wish").getAsJsonObject("modifyNum").deepCopy();
        obj.addProperty("provinceID", req.param("provinceId"));
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * The data versions and download addresses for the user's province: joint exam (1) and school exam (2). A user
     * without a province is asked to complete the info first.
     */
    static Reply expressVersion(StubRequest req, Store store) {
        String province = Store.text(wishUser(req, store), "provinceID");
        if (province == null || province.isEmpty()) {
            return Reply.json(Envelope.fail("wish_wishFill_017", "请先完善您的志愿填报信息"));
        }
        JsonObject wish = store.object("wish");
        JsonArray list = new JsonArray();
        String[] kinds = {"joint", "school"};
        for (int i = 0; i < kinds.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("examType", i + 1);
            d.addProperty("examTypeStr", i == 0 ? "统考" : "校考");
            d.addProperty("version", wish.get("dataVersion").getAsInt());
            d.addProperty("downloadUrl", "http://" + req.host + "/wishdata/" + kinds[i] + "/" + province + ".txt");
            list.add(d);
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        datas.addProperty("minValue", 30.0);
        datas.addProperty("maxValue", 70.0);
        datas.addProperty("noProbabilityDesc", "该专业历年数据不足，暂无录取概率");
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * GET /wishdata/{joint|school}/{provinceID}.txt: the province's rows with its batch and score lines, in the
     * download format the app decodes (Base64 of gzip of: the padding count "1", one padding char, a 32-char MD5
     * header, Base64 of the JSON).
     */
    static Reply download(StubRequest req, Store store) throws IOException {
        String[] parts = req.path.substring("/wishdata/".length()).replace(".txt", "").split("/");
        if (parts.length != 2) {
            return Reply.status(404, "no such data");
        }
        JsonObject wish = store.object("wish");
        JsonObject data = new JsonObject();
        data.add("jointScoreExpressionList", ofProvince(wish.getAsJsonArray(parts[0] + "Rows"), parts[1]));
        data.add("provinceBatchLineList", ofProvince(wish.getAsJsonArray("batchLines"), parts[1]));
        data.add("provinceInfoScoreList", ofProvince(wish.getAsJsonArray("scoreLines"), parts[1]));
        String json = Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8));
        String text = "1-" + md5(json) + json; // one padding char keeps a header's leading digits out of the count
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.bytes("text/plain", Base64.getEncoder().encode(out.toByteArray()));
    }

    /**
     * Adds the chosen school-exam majors (the expression ids of the downloaded rows) with the user's school-exam score
     * (and rank), each as a numbered entry; answers the entries made, each naming its row by expressionId.
     */
    static Reply addSchoolExams(StubRequest req, Store store) {
        JsonElement ids = req.p.get("expressionIds");
        String score = req.param("schoolExamScore");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0 || score == null) {
            return Reply.json(Envelope.fail("wish_school_001", "请选择专业并填写成绩"));
        }
        JsonObject u = wishUser(req, store);
        JsonArray mine = u.getAsJsonArray("schoolExams");
        JsonArray made = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonElement row : store.object("wish").getAsJsonArray("schoolRows")) {
                JsonObject r = row.getAsJsonObject();
                if (id.isJsonNull() || r.get("expressionId").getAsLong() != id.getAsLong()) {
                    continue;
                }
                removeByExpression(mine, id.getAsLong());
                long listId = u.has("nextListId") ? u.get("nextListId").getAsLong() : 1;
                u.addProperty("nextListId", listId + 1);
                JsonObject e = r.deepCopy();
                e.addProperty("id", listId);
                e.addProperty("schoolExamListId", String.valueOf(listId));
                e.addProperty("schoolExamScore", Double.parseDouble(score));
                if (req.param("schoolExamRank") != null) {
                    e.addProperty("schoolExamRank", Integer.parseInt(req.param("schoolExamRank")));
                }
                mine.add(e);
                made.add(e);
            }
        }
        return list(made);
    }

    /** Removes the entries sent ({expressionId, id}); answers the removed ones. */
    static Reply delSchoolExams(StubRequest req, Store store) {
        JsonElement del = req.p.get("deleteList");
        JsonArray mine = wishUser(req, store).getAsJsonArray("schoolExams");
        JsonArray removed = new JsonArray();
        if (del != null && del.isJsonArray()) {
            for (JsonElement d : del.getAsJsonArray()) {
                JsonElement id = d.isJsonObject() ? d.getAsJsonObject().get("expressionId") : d;
                if (id == null || id.isJsonNull()) {
                    continue;
                }
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (mine.get(i).getAsJsonObject().get("expressionId").getAsLong() == id.getAsLong()) {
                        removed.add(mine.remove(i));
                    }
                }
            }
        }
        return list(removed);
    }

    /** Saves the wish list sent as a new numbered table; it comes back in the user's saved tables. */
    static Reply addWishList(StubRequest req, Store store) {
        JsonElement wishes = req.p.get("wishList");
        if (wishes == null || !wishes.isJsonArray() || wishes.getAsJsonArray().size() == 0) {
            return Reply.json(Envelope.fail("wish_list_001", "志愿表为空"));
        }
        JsonArray programs = wishUser(req, store).getAsJsonArray("programs");
        long groupNum = 1;
        for (JsonElement p : programs) {
            groupNum = Math.max(groupNum, p.getAsJsonObject().get("groupNum").getAsLong() + 1);
        }
        JsonArray list = new JsonArray();
        int order = 1;
        for (JsonElement w : wishes.getAsJsonArray()) {
            JsonObject in = w.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", groupNum * 100 + order);
            item.addProperty("groupNum", groupNum);
            item.add("examType", in.get("examType"));
            item.add("expressionId", in.get("expressionId"));
            item.addProperty("showOrder", order++);
            stamp(item);
            list.add(item);
        }
        JsonObject program = new JsonObject();
        program.addProperty("groupNum", groupNum);
        program.add("wishList", list);
        programs.add(program);
        JsonObject datas = new JsonObject();
        datas.addProperty("obj", groupNum);
        return Reply.json(Envelope.ok(datas));
    }

    /** Adds one major to a saved table (groupNum) at the order sent; answers the new wish's id. */
    static Reply addWish(StubRequest req, Store store) {
        JsonObject program = program(req, store);
        if (program == null || req.param("expressionId") == null) {
            return Reply.json(Envelope.fail("wish_list_002", "志愿表不存在"));
        }
        JsonArray list = program.getAsJsonArray("wishList");
        long id = program.get("groupNum").getAsLong() * 100 + list.size() + 1;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("groupNum", program.get("groupNum").getAsLong());
        item.addProperty("examType", Integer.parseInt(req.param("examType")));
        item.addProperty("expressionId", Long.parseLong(req.param("expressionId")));
        item.addProperty("showOrder", Integer.parseInt(req.param("showOrder")));
        stamp(item);
        list.add(item);
        JsonObject datas = new JsonObject();
        datas.add("obj", item.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** Removes one wish (by id) from a saved table; answers the removed wish. */
    static Reply deleteWish(StubRequest req, Store store) {
        JsonObject program = program(req, store);
        JsonObject removed = program == null ? null : removeById(program.getAsJsonArray("wishList"),
                Long.parseLong(req.param("id")));
        if (removed == null) {
            return Reply.json(Envelope.fail("wish_list_003", "该志愿已删除"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", removed);
        return Reply.json(Envelope.ok(datas));
    }

    /** Sets the order of the wishes sent ({id, showOrder}) in the user's saved tables. */
    static Reply orderWishes(StubRequest req, Store store) {
        JsonElement sent = req.p.get("wishList");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                JsonObject mine = w.has("id") ? findWish(req, store, w.get("id").getAsLong()) : null;
                if (mine != null && w.has("showOrder")) {
                    mine.add("showOrder", w.get("showOrder"));
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Removes the wishes of idList from the user's saved tables; a table left without wishes is gone. */
    static Reply deleteWishes(StubRequest req, Store store) {
        JsonElement ids = req.p.get("idList");
        JsonArray programs = wishUser(req, store).getAsJsonArray("programs");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                for (JsonElement p : programs) {
                    removeById(p.getAsJsonObject().getAsJsonArray("wishList"), id.getAsLong());
                }
            }
        }
        for (int i = programs.size() - 1; i >= 0; i--) {
            if (programs.get(i).getAsJsonObject().getAsJsonArray("wishList").size() == 0) {
                programs.remove(i);
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Adds a major (examType, expressionId) to the user's current wish list, last; answers the new wish. */
    static Reply addToList(StubRequest req, Store store) {
        JsonArray wishes = wishes(req, store);
        JsonObject item = new JsonObject();
        synchronized (store) {
            long id = 1;
            for (JsonElement w : wishes) {
                id = Math.max(id, w.getAsJsonObject().get("id").getAsLong() + 1);
            }
            item.addProperty("id", id);
            item.addProperty("examType", Integer.parseInt(req.param("examType")));
            item.addProperty("expressionId", Long.parseLong(req.param("expressionId")));
            item.addProperty("showOrder", wishes.size() + 1);
            wishes.add(item);
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", item.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** Removes a wish (by id) from the user's current wish list; answers the removed wish. */
    static Reply deleteFromList(StubRequest req, Store store) {
        JsonObject removed;
        synchronized (store) {
            removed = removeById(wishes(req, store), Long.parseLong(req.param("id")));
        }
        if (removed == null) {
            return Reply.json(Envelope.fail("wish_list_003", "该志愿已删除"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", removed);
        return Reply.json(Envelope.ok(datas).message("已从志愿表删除"));
    }

    /** Orders the user's current wish list by the majors' expression ids sent (ids), first to last. */
    static Reply sortList(StubRequest req, Store store) {
        JsonArray ids = req.p.getAsJsonArray("ids");
        synchronized (store) {
            for (JsonElement w : wishes(req, store)) {
                JsonObject wish = w.getAsJsonObject();
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).getAsLong() == wish.get("expressionId").getAsLong()) {
                        wish.addProperty("showOrder", i + 1);
                    }
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- helpers

    /** The wish's filling time, as a number and as the text the saved tables show and sort by (newest first). */
    private static void stamp(JsonObject wish) {
        long now = System.currentTimeMillis();
        wish.addProperty("createdOn", now);
        wish.addProperty("createdOnStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
    }

    private static JsonObject program(StubRequest req, Store store) {
        String groupNum = req.param("groupNum");
        for (JsonElement p : wishUser(req, store).getAsJsonArray("programs")) {
            if (p.getAsJsonObject().get("groupNum").getAsString().equals(groupNum)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findWish(StubRequest req, Store store, long id) {
        for (JsonElement p : wishUser(req, store).getAsJsonArray("programs")) {
            for (JsonElement w : p.getAsJsonObject().getAsJsonArray("wishList")) {
                if (w.getAsJsonObject().get("id").getAsLong() == id) {
                    return w.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject removeById(JsonArray rows, long id) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getAsJsonObject().get("id").getAsLong() == id) {
                return rows.remove(i).getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean changed(JsonObject u, StubRequest req, String key) {
        String v = req.param(key);
        return v != null && !v.isEmpty() && (!u.has(key) || u.get(key).getAsDouble() != Double.parseDouble(v));
    }

    private static void spend(JsonObject u, boolean changed, String countKey) {
        if (changed && u.has(countKey) && u.get(countKey).getAsInt() > 0) {
            u.addProperty(countKey, u.get(countKey).getAsInt() - 1);
        }
    }

    private static boolean paid(JsonObject user) {
        return user != null && user.has("wishPaid") && user.get("wishPaid").getAsBoolean();
    }

    /** The signed-in user's wish record (created on first use, with the changes that modifyNum answers). */
    static JsonObject wishUser(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String key = user == null ? "0" : user.get("userId").getAsString();
        JsonObject all = store.object("wishUsers");
        synchronized (store) {
            if (!all.has(key)) {
                JsonObject u = new JsonObject();
                u.add("schoolExams", new JsonArray());
                u.add("programs", new JsonArray());
                JsonObject n = store.object("wish").getAsJsonObject("modifyNum");
                String[][] counts = {{"provinceNum", "probabilityCanModProvNum"}, {"jointExamNum", "canModifyJointScoreNum"},
                        {"cultureExamNum", "canModifyCollEntrNum"}, {"chineseNum", "chineseLeftNum"}, {"englishNum", "englishLeftNum"}};
                for (String[] c : counts) {
                    u.add(c[1], n.get(c[0]));
                }
                all.add(key, u);
            }
        }
        return all.getAsJsonObject(key);
    }

    /** The signed-in user's current wish list (created empty on first use). */
    static JsonArray wishes(StubRequest req, Store store) {
        JsonObject u = wishUser(req, store);
        synchronized (store) {
            if (!u.has("wishes")) {
                u.add("wishes", new JsonArray());
            }
        }
        return u.getAsJsonArray("wishes");
    }

    private static JsonArray ofProvince(JsonArray rows, String province) {
        JsonArray out = new JsonArray();
        if (rows != null) {
            for (JsonElement e : rows) {
                if (province.equals(Store.text(e.getAsJsonObject(), "provinceID"))) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static void removeByExpression(JsonArray rows, long expressionId) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getAsJsonObject().get("expressionId").getAsLong() == expressionId) {
                rows.remove(i);
            }
        }
    }

    private static Reply list(JsonArray items) {
        JsonObject datas = new JsonObject();
        datas.add("list", items == null ? new JsonArray() : items.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
