/*
 * Stand-in for the app's backend servers: the routes the start path and the five home tabs call. Every answer is
 * computed from the request and the Store's collections (seed.json: sysArgs, sysNotice, appVersion, ads, banners,
 * indexSearches, accesses, infoCategories, infos, recommends, quickAccess, schoolTypes, provinces, schools, groups,
 * posts, bkIndex, questions; per user: subscribedSchools, toBServices, audit): paging by curPage/pageSize or lastID,
 * filtering by the params sent, the signed-in user of the ticket; ad clicks are recorded in the Store, and the ad
 * images are small PNGs made here.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class HomeRoutes {
    private static final int PAGE_SIZE = 10;

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/app/check_version.ws", HomeRoutes::checkVersion);
        s.route("/api/m/notice/getNotice.ws", HomeRoutes::notice);
        s.route("/api/m/adv/advert/v4/check_advertise.ws", HomeRoutes::checkAdvertise);
        s.route("/api/m/adv/advert/v3/click_advertise.ws", HomeRoutes::clickAdvertise);
        s.routePrefix("/adimg/", HomeRoutes::adImage);
        s.route("/api/m/index/v190528/queryIndex.ws", HomeRoutes::queryIndex);
        s.route("/api/m/v1/index/v190617/recommend.ws", HomeRoutes::recommend);
        s.route("/api/m/info/v191015/queryInfoList.ws", HomeRoutes::infoList);
        s.route("/api/m/v3/info/queryRecommendInfoList.ws", HomeRoutes::infoList);
        s.route("/api/m/school/params/query.ws", HomeRoutes::schoolParams);
        s.route("/api/m/school/query/hot.ws", HomeRoutes::schoolHot);
        s.route("/api/m/school/query.ws", HomeRoutes::schoolQuery);
        s.route("/api/m/school/abroad/v191221/abroadSchoolList.ws", HomeRoutes::schoolQuery);
        s.route("/api/m/auth/guide/schoolSubscribe/mySubSchoolList.ws", HomeRoutes::mySubSchools);
        s.route("/api/m/groups/v3/recommendGroup.ws", HomeRoutes::recommendGroup);
        s.route("/api/m/groups/post/v3/waterfall_query.ws", HomeRoutes::postWaterfall);
        s.route("/api/m/groups/post/v3/hot.ws", HomeRoutes::postHot);
        s.route("/api/m/v1/index/menuNewsPicture.ws", HomeRoutes::menuNewsPicture);
        s.route("/api/m/auth/manager/audit/audit_data.ws", HomeRoutes::auditData);
        s.route("/api/m/auth/student/qualify/bindexamqualify.ws", HomeRoutes::bindExamQualify);
        s.route("/api/m/auth/toB/student/serverList.ws", HomeRoutes::serverList);
        s.route("/api/m/v1/que/queQuestion/queryUserQueList.ws", HomeRoutes::userQuestions);
    }

    // ---- sys args and version

    static Reply checkVersion(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("sysArgs", store.object("sysArgs").deepCopy());
        JsonObject latest = store.object("appVersion");
        // The newer version is offered only to a client that runs an older one.
        if (latest.has("version") && intParam(req, "version", 0) < latest.get("version").getAsInt()) {
            datas.add("obj", latest.deepCopy());
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** The system notice the store holds ({notice}, shown over home at start); none, which the app passes over. */
    static Reply notice(StubRequest req, Store store) {
        return Reply.json(Envelope.ok(store.object("sysNotice").deepCopy()));
    }

    // ---- ads

    static Reply checkAdvertise(StubRequest req, Store store) {
        String province = req.param("province");
        JsonObject datas = new JsonObject();
        if ("3".equals(req.param("showPlace"))) {
            putAd(datas, "obj2", nextAd(store, 3, null, province), req);
        } else {
            // The cached ids the app sends back move each place on to its next ad.
            putAd(datas, "obj", nextAd(store, 2, req.param("adObjID"), province), req);
            putAd(datas, "obj2", nextAd(store, 1, req.param("adObjID2"), province), req);
        }
        return Reply.json(Envelope.ok(datas));
    }

    private static void putAd(JsonObject datas, String key, JsonObject ad, StubRequest req) {
        if (ad == null) {
            return;
        }
        JsonObject shown = ad.deepCopy();
        shown.remove("showPlace");
        shown.remove("province");
        shown.addProperty("advertiseUrl", "http://" + req.host + "/adimg/" + text(ad, "advertiseId") + ".png");
        datas.add(key, shown);
    }

    /** The ad of the place that follows the one last shown (the first when none was), for the province. */
    private static JsonObject nextAd(Store store, int place, String lastId, String province) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject ad : objects(store.list("ads"))) {
            if (intOf(ad, "showPlace", 0) == place && inProvince(ad, province)) {
                ads.add(ad);
            }
        }
        if (ads.isEmpty()) {
            return null;
        }
        for (int i = 0; i < ads.size(); i++) {
            if (text(ads.get(i), "advertiseId").equals(lastId)) {
                return ads.get((i + 1) % ads.size());
            }
        }
        return ads.get(0);
    }

    static Reply clickAdvertise(StubRequest req, Store store) {
        String id = req.param("advertiseId");
        if (id == null || id.isEmpty()) {
            return Reply.json(Envelope.fail("adv-001", "广告不存在"));
        }
        JsonObject click = new JsonObject();
        click.addProperty("advertiseId", id);
        click.addProperty("showPlace", req.param("showPlace"));
        JsonObject user = store.userOfTicket(req.ticket);
        click.addProperty("userId", user == null ? 0 : user.get("userId").getAsLong());
        store.recordAdClick(click);
        return Reply.json(Envelope.ok(null));
    }

    /** GET /adimg/<advertiseId>.png: a small PNG in the ad's proportions, coloured by its id. */
    static Reply adImage(StubRequest req, Store store) throws IOException {
        String name = req.path.substring("/adimg/".length()).replace(".png", "");
        for (JsonObject ad : objects(store.list("ads"))) {
            if (text(ad, "advertiseId").equals(name)) {
                int w = Math.max(1, intOf(ad, "width", 75) / 10);
                int h = Math.max(1, intOf(ad, "height", 75) / 10);
                return Reply.bytes("image/png", png(w, h, name.hashCode() | 0xFF000000));
            }
        }
        return Reply.status(404, "no such ad");
    }

    // ---- home tab (index)

    static Reply queryIndex(StubRequest req, Store store) {
        String province = req.param("province");
        JsonObject obj = new JsonObject();
        obj.add("pictureStoreList", forProvince(store.list("banners"), province));
        obj.add("indexSearchList", forProvince(store.list("indexSearches"), province));
        obj.add("accessList", forProvince(store.list("accesses"), province));
        obj.add("infoCategoryList", store.list("infoCategories").deepCopy());
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply recommend(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("quickAccess", store.object("quickAccess").deepCopy());
        datas.add("recommend", forProvince(store.list("recommends"), req.param("province")));
        datas.add("userUseCountDO", store.object("wish").getAsJsonObject("index").get("userUseCount").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** News of a category (the recommended ones for the "推荐" list), newest first, paged. */
    static Reply infoList(StubRequest req, Store store) {
        boolean recommended = req.path.contains("Recommend");
        String category = req.param("infoCategoryID");
        JsonArray items = new JsonArray();
        for (JsonObject info : objects(store.list("infos"))) {
            if (recommended ? bool(info, "recommend") : text(info, "infoCategoryID").equals(category)) {
                items.add(info);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", page(items, req, "infoID"));
        // the list's subscribe tip row is offered to signed-in readers only
        datas.addProperty("show_tip", store.userOfTicket(req.ticket) != null ? 1 : 0);
        return Reply.json(Envelope.ok(datas));
    }

    // ---- colleges tab

    static Reply schoolParams(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("labelList", store.list("schoolTypes").deepCopy());
        datas.add("provinceList", store.list("provinces").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** Colleges by subscriptions, most subscribed first. */
    static Reply schoolHot(StubRequest req, Store store) {
        List<JsonObject> schools = objects(store.list("schools"));
        schools.sort((a, b) -> Long.compare(longOf(b, "totalSubCount"), longOf(a, "totalSubCount")));
        return pageReply(SchoolRoutes.withSubscribeFlags(schools, store, req.ticket), req, "schoolId");
    }

    /** Colleges matching the type, province, name and (abroad list) country type sent. */
    static Reply schoolQuery(StubRequest req, Store store) {
        String typeId = req.param("typeID");
        if (typeId == null) {
            typeId = req.param("schoolType");
        }
        String provinceId = req.param("provinceId");
        String name = req.param("schoolName");
        if (name == null) {
            name = req.param("likeSchoolName");
        }
        boolean abroad = req.path.contains("abroad");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject school : objects(store.list("schools"))) {
            if (abroad != (intOf(school, "countryType", 1) == 2)
                    || (typeId != null && !contains(school.getAsJsonArray("typeIDs"), typeId))
                    || (provinceId != null && !provinceId.equals(text(school, "provinceID")))
                    || (name != null && !text(school, "schoolName").contains(name))) {
                continue;
            }
            items.add(school);
        }
        JsonObject datas = new JsonObject();
        JsonObject page = page(SchoolRoutes.withSubscribeFlags(items, store, req.ticket), req, "schoolId");
        datas.add("page", page);
        // the 招办 screen reads the page's schools as list (with subscribeNum), and with needType the school types as obj
        for (JsonElement school : page.getAsJsonArray("dataList")) {
            school.getAsJsonObject().add("subscribeNum", school.getAsJsonObject().get("totalSubCount"));
        }
        datas.add("list", page.get("dataList"));
        if ("true".equals(req.param("needType"))) {
            datas.add("obj", store.list("schoolTypes").deepCopy());
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** The user's subscribed colleges, in the user's order. */
    static Reply mySubSchools(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", SchoolRoutes.subscribedSchools(store, store.userOfTicket(req.ticket)));
        return Reply.json(Envelope.ok(datas));
    }

    // ---- groups tab

    /** Recommended groups (hot ones first, none the signed-in user is in), pageSize of them. */
    static Reply recommendGroup(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        List<JsonObject> groups = objects(store.list("groups"));
        groups.removeIf(g -> GroupsRoutes.isMember(g, user));
        groups.sort((a, b) -> Integer.compare(intOf(b, "isHot", 0), intOf(a, "isHot", 0)));
        int size = intParam(req, "pageSize", PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = 0; i < groups.size() && i < size; i++) {
            list.add(GroupsRoutes.shownGroup(groups.get(i), user, store));
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** Posts newest first (of a group when groupID is sent, essence only with fineFlag 1), pinned ones apart. */
    static Reply postWaterfall(StubRequest req, Store store) {
        String groupId = req.param("groupID");
        boolean fineOnly = "1".equals(req.param("fineFlag"));
        List<JsonObject> posts = objects(store.list("posts"));
        posts.sort((a, b) -> Long.compare(longOf(b, "postID"), longOf(a, "postID")));
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        JsonArray top = new JsonArray();
        for (JsonObject p : posts) {
            if ((groupId != null && !groupId.equals(text(p, "groupID"))) || (fineOnly && intOf(p, "fineFlag", 0) != 1)) {
                continue;
            }
            (intOf(p, "topFlag", 0) == 1 ? top : items).add(GroupsRoutes.shownPost(p, user, store));
        }
        return postReply(items, top, req);
    }

    /** Posts by praise count, highest first. */
    static Reply postHot(StubRequest req, Store store) {
        List<JsonObject> posts = objects(store.list("posts"));
        posts.sort((a, b) -> Long.compare(praiseNum(b), praiseNum(a)));
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        posts.forEach(p -> items.add(GroupsRoutes.shownPost(p, user, store)));
        return postReply(items, new JsonArray(), req);
    }

    private static long praiseNum(JsonObject post) {
        JsonObject stats = post.getAsJsonObject("postStatisticalDO");
        return stats == null ? 0 : longOf(stats, "praiseNum");
    }

    private static Reply postReply(JsonArray items, JsonArray top, StubRequest req) {
        JsonObject page = page(items, req, "postID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        datas.add("topList", top);
        return Reply.json(Envelope.ok(datas));
    }

    // ---- registration tab

    static Reply menuNewsPicture(StubRequest req, Store store) {
        String code = req.param("modelCode");
        JsonElement model = code == null ? null : store.object("bkIndex").get(code);
        if (model == null) {
            return Reply.json(Envelope.fail("index-404", "栏目不存在"));
        }
        JsonObject answer = model.deepCopy().getAsJsonObject();
        if ("pic_apply".equals(code)) {
            // the registration tab's bulletins are the bulletins list's rows
            answer.add("newsList", VideoRoutes.bulletinRows(store));
        }
        return Reply.json(Envelope.ok(answer));
    }

    /** The signed-in user's audit state; a candidate without an ID number must bind one. */
    static Reply auditData(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject datas = new JsonObject();
        JsonElement audit = user.get("audit");
        if (audit != null) {
            datas.add("obj", audit.deepCopy());
        }
        datas.addProperty("userAuditFlag", intOf(user, "authFlag", 0));
        datas.addProperty("needBind", text(user, "idNO").isEmpty());
        return Reply.json(Envelope.ok(datas));
    }

    static Reply bindExamQualify(StubRequest req, Store store) {
        String idNo = req.param("shenFenZH");
        if (idNo == null || idNo.trim().isEmpty()) {
            return Reply.json(Envelope.fail("user-201", "请输入证件号码"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            JsonObject holder = store.findUserByIdNo(idNo.trim());
            if (holder != null && holder != user) {
                return Reply.json(Envelope.fail("user-202", "该证件号码已被其他账号绑定"));
            }
            user.addProperty("idNO", idNo.trim());
            user.addProperty("xinXiYT", 1);
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- me tab

    static Reply serverList(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonElement services = user.get("toBServices");
        JsonObject datas = new JsonObject();
        datas.add("list", services == null ? new JsonArray() : services.deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** The questions a user asked, newest first, paged. */
    static Reply userQuestions(StubRequest req, Store store) {
        String userId = req.param("userID");
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : objects(store.list("questions"))) {
            if (text(q, "createdUser").equals(userId)) {
                qs.add(q);
            }
        }
        qs.sort((a, b) -> Long.compare(longOf(b, "createdOn"), longOf(a, "createdOn")));
        JsonArray items = new JsonArray();
        qs.forEach(items::add);
        return pageReply(items, req, "queID");
    }

    // ---- helpers

    private static Reply pageReply(JsonArray items, StubRequest req, String idKey) {
        JsonObject datas = new JsonObject();
        datas.add("page", page(items, req, idKey));
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * One page of the items ({curPage, totalPage, totalSize, dataList, lastID, firstPage}): the items after the one
     * whose id is lastID when that is sent, else page curPage (from 1) of pageSize.
     */
    static JsonObject page(JsonArray items, StubRequest req, String idKey) {
        int size = Math.max(1, intParam(req, "pageSize", PAGE_SIZE));
        int total = items.size();
        int totalPage = Math.max(1, (total + size - 1) / size);
        String lastId = req.param("lastID");
        int from = -1;
        if (lastId != null) {
            for (int i = 0; i < total; i++) {
                if (text(items.get(i).getAsJsonObject(), idKey).equals(lastId)) {
                    from = i + 1;
                }
            }
        }
        if (from < 0) {
            from = (Math.max(1, intParam(req, "curPage", 1)) - 1) * size;
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < total && i < from + size; i++) {
            data.add(items.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("curPage", from / size + 1);
        page.addProperty("totalPage", totalPage);
        page.addProperty("totalSize", total);
        page.addProperty("firstPage", from == 0);
        if (data.size() > 0) {
            page.addProperty("lastID", longOf(data.get(data.size() - 1).getAsJsonObject(), idKey));
        }
        page.add("dataList", data);
        return page;
    }

    /** The items for the province: those naming none, and those naming it. */
    private static JsonArray forProvince(JsonArray items, String province) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(items)) {
            if (inProvince(o, province)) {
                JsonObject c = o.deepCopy();
                c.remove("province");
                out.add(c);
            }
        }
        return out;
    }

    private static boolean inProvince(JsonObject o, String province) {
        String p = text(o, "province");
        return p.isEmpty() || p.equals(province);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (a) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean contains(JsonArray a, String value) {
        if (a == null || value == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject o, String key) {
        String t = Store.text(o, key);
        return t == null ? "" : t;
    }

    private static int intOf(JsonObject o, String key, int dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    private static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int intParam(StubRequest req, String name, int dflt) {
        String v = req.param(name);
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A w x h PNG of one colour (8-bit RGB, no filter). */
    static byte[] png(int w, int h, int argb) throws IOException {
        return png(w, h, (x, y) -> argb);
    }

    /** A w x h PNG whose pixel x, y has the colour colourAt gives (8-bit RGB, no filter). */
    static byte[] png(int w, int h, IntBinaryOperator colourAt) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int argb = colourAt.applyAsInt(x, y);
                raw.write(argb >> 16);
                raw.write(argb >> 8);
                raw.write(argb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            deflated.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
