/*
 * Stand-in for the app's backend servers: the college guide's routes (act/wish: hot schools, school search, the
 * guide's filter conditions and its filtered school list, its labels, the guide user's info, the provinces with their
 * subject streams and categories, and saving the user's province, category and stream). Answers come from the Store's
 * "schools" (the domestic ones, countryType 1, with their type, label and major-type ids), "schoolTypes", "provinces",
 * "collegeGuide" (labels, major types, exam subjects), wish's "aos" (a province's streams and their categories) and
 * the user's wish record that WishRoutes keeps ("wishUsers"). The guide is bought when the account's "wishPaid" flag
 * says so (unpaid when absent).
 */
package cn.seltenix.stubserver;

import static cn.seltenix.stubserver.ShopRoutes.intOf;
import static cn.seltenix.stubserver.ShopRoutes.intParam;
import static cn.seltenix.stubserver.ShopRoutes.objects;
import static cn.seltenix.stubserver.ShopRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class WishGuideRoutes {
    private static final String API = "/api/m/auth/wishList/v3_2_6/";

    private WishGuideRoutes() {
    }

    static void register(StubServer s) {
        s.route(API + "hotSchools.ws", WishGuideRoutes::hotSchools);
        s.route(API + "searchSchools.ws", WishGuideRoutes::searchSchools);
        s.route(API + "schoolCondition.ws", WishGuideRoutes::condition);
        s.route(API + "schoolConditionLabel.ws", WishGuideRoutes::condition);
        s.route(API + "schoolConditionLabels.ws", WishGuideRoutes::condition);
        s.route(API + "schoolLabels.ws", (req, store) -> {
            JsonObject datas = new JsonObject();
            datas.add("list", store.object("collegeGuide").get("labels").deepCopy());
            return Reply.json(Envelope.ok(datas));
        });
        s.route(API + "wishUserInfo.ws", WishGuideRoutes::userInfo);
        s.route("/api/m/auth/wishList/userInfo.ws", WishGuideRoutes::userInfo);
        s.route("/api/m/auth/provinceInfoScore/provinceList.ws", WishGuideRoutes::provinces);
        s.route("/api/m/auth/wish/user/saveUserInfo.ws", WishGuideRoutes::saveUserInfo);
    }

    /** The guide user: the wish record's province, stream, category and remaining changes, and needBuy. */
    static Reply userInfo(StubRequest req, Store store) {
        JsonObject u = WishRoutes.wishUser(req, store);
        JsonObject obj = new JsonObject();
        for (String key : new String[] {"provinceID", "provinceName", "artsOrSciences", "artsOrSciencesStr",
                "profTypeStatus", "canModifyJointScoreNum"}) {
            if (u.has(key)) {
                obj.add(key, u.get(key));
            }
        }
        if (u.has("jointProfTypeID")) {
            obj.add("profType", u.get("jointProfTypeID"));
            obj.add("profTypeStr", u.get("jointProfTypeName"));
            obj.add("profNameWithProfType", u.get("jointProfTypeName"));
        }
        obj.addProperty("canModifyProvinceNum", intOf(u, "probabilityCanModProvNum", 3));
        obj.addProperty("needBuy", needBuy(req, store));
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    /** The provinces, each with its subject streams (wenLiKeList) and its categories (profTypeList). */
    static Reply provinces(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject province : objects(store.list("provinces"))) {
            String id = text(province, "provinceID");
            JsonArray streams = new JsonArray();
            JsonArray categories = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject aos : objects(store.object("wish").getAsJsonArray("aos"))) {
                if (!id.equals(text(aos, "provinceId"))) {
                    continue;
                }
                JsonObject stream = new JsonObject();
                stream.addProperty("wenLiKeID", text(aos, "aos"));
                stream.addProperty("wenLiKeName", text(aos, "aosName"));
                streams.add(stream);
                for (JsonObject category : objects(aos.getAsJsonArray("jointCategoryList"))) {
                    if (seen.add(text(category, "jointCategoryId"))) {
                        JsonObject type = new JsonObject();
                        type.addProperty("profTypeID", text(category, "jointCategoryId"));
                        type.addProperty("profTypeName", text(category, "jointCategoryName"));
                        categories.add(type);
                    }
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("provinceID", id);
            p.addProperty("provinceName", text(province, "provinceName"));
            p.add("wenLiKeList", streams);
            p.add("profTypeList", categories);
            list.add(p);
        }
        JsonObject datas = new JsonObject();
        datas.add("provinceList", list);
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * Keeps the user's province, category (profType) and stream (artsOrSciences) in the wish record; a new province
     * uses up one of its remaining changes, and none left refuses it.
     */
    static Reply saveUserInfo(StubRequest req, Store store) {
        String provinceId = req.param("provinceID");
        JsonObject province = null;
        for (JsonObject p : objects(store.list("provinces"))) {
            if (text(p, "provinceID").equals(provinceId)) {
                province = p;
            }
        }
        if (province == null || req.param("profType") == null || req.param("artsOrSciences") == null) {
            return Reply.json(Envelope.fail("wish-user-001", "请完善高考地区、类别和文理科"));
        }
        JsonObject u = WishRoutes.wishUser(req, store);
        synchronized (store) {
            if (u.has("provinceID") && !provinceId.equals(text(u, "provinceID"))) {
                int left = intOf(u, "probabilityCanModProvNum", 3);
                if (left <= 0) {
                    return Reply.json(Envelope.fail("wish-user-003", "修改次数已用完"));
                }
                u.addProperty("probabilityCanModProvNum", left - 1);
            }
            u.addProperty("provinceID", provinceId);
            u.addProperty("provinceName", text(province, "provinceName"));
            u.addProperty("simpleProvinceName", text(province, "provinceName"));
            u.addProperty("artsOrSciences", req.param("artsOrSciences"));
            u.addProperty("jointProfTypeID", req.param("profType"));
            for (JsonObject aos : objects(store.object("wish").getAsJsonArray("aos"))) {
                if (provinceId.equals(text(aos, "provinceId")) && req.param("artsOrSciences").equals(text(aos, "aos"))) {
                    u.addProperty("artsOrSciencesStr", text(aos, "aosName"));
                }
                for (JsonObject category : objects(aos.getAsJsonArray("jointCategoryList"))) {
                    if (provinceId.equals(text(aos, "provinceId"))
                            && req.param("profType").equals(text(category, "jointCategoryId"))) {
                        u.addProperty("jointProfTypeName", text(category, "jointCategoryName"));
                    }
                }
            }
        }
        return Reply.json(Envelope.ok(new JsonObject()));
    }

    static boolean needBuy(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        return user == null || !user.has("wishPaid") || !user.get("wishPaid").getAsBoolean();
    }

    /** The guide's filter conditions: labels, provinces, major types, school types (domestic), exam subjects. */
    static Reply condition(StubRequest req, Store store) {
        JsonObject guide = store.object("collegeGuide");
        JsonObject obj = new JsonObject();
        obj.add("labelList", guide.get("labels").deepCopy());
        obj.add("typeProfList", guide.get("profTypes").deepCopy());
        obj.add("subjectList", guide.get("subjects").deepCopy());
        JsonArray types = new JsonArray();
        for (JsonObject type : objects(store.list("schoolTypes"))) {
            if (intOf(type, "typeFlag", 1) == 1) {
                types.add(type.deepCopy());
            }
        }
        obj.add("typeList", types);
        JsonArray provinces = new JsonArray();
        for (JsonObject province : objects(store.list("provinces"))) {
            JsonObject p = new JsonObject();
            p.addProperty("shengFenHao", text(province, "provinceID"));
            p.addProperty("shengFenMing", text(province, "provinceName"));
            provinces.add(p);
        }
        obj.add("provinceList", provinces);
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    private static final Set<String> GUIDE_KEYS = Set.of("curPage", "typeList", "labelList", "profList", "provinceList",
            "levelOfDifficulty", "maleFemaleRatio", "cityAbility", "subjectList");

    /** Whether a school list request is the college guide's (it sends its page and its filters, nothing else). */
    static boolean isGuideQuery(StubRequest req) {
        return req.p.size() > 0 && GUIDE_KEYS.containsAll(req.p.keySet());
    }

    /**
     * The guide's school list: domestic schools having one of the asked types, labels and major types, in one of the
     * asked provinces; obj.needBuy tells whether the user still has to buy the guide.
     */
    static Reply guideSchools(StubRequest req, Store store) {
        Set<String> types = ids(req, "typeList");
        Set<String> labels = ids(req, "labelList");
        Set<String> profs = ids(req, "profList");
        Set<String> provinces = ids(req, "provinceList");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject school : domestic(store)) {
            if (matches(school.getAsJsonArray("typeIDs"), types) && matches(school.getAsJsonArray("labelIDs"), labels)
                    && matches(school.getAsJsonArray("profTypeIDs"), profs)
                    && (provinces.isEmpty() || provinces.contains(text(school, "provinceID")))) {
                found.add(school);
            }
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("needBuy", needBuy(req, store));
        return pageOf(found, req, obj);
    }

    private static boolean matches(JsonArray schoolIds, Set<String> asked) {
        if (asked.isEmpty()) {
            return true;
        }
        if (schoolIds != null) {
            for (JsonElement id : schoolIds) {
                if (asked.contains(id.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A list param (a JSON array, or its text) as a set of ids. */
    private static Set<String> ids(StubRequest req, String key) {
        Set<String> out = new HashSet<>();
        JsonElement el = req.p.get(key);
        if (el != null && el.isJsonPrimitive() && el.getAsString().startsWith("[")) {
            el = JsonParser.parseString(el.getAsString());
        }
        if (el != null && el.isJsonArray()) {
            for (JsonElement id : el.getAsJsonArray()) {
                out.add(id.getAsString());
            }
        }
        return out;
    }

    /** Domestic schools, the most subscribed first. */
    static Reply hotSchools(StubRequest req, Store store) {
        List<JsonObject> schools = domestic(store);
        schools.sort((a, b) -> Integer.compare(intOf(b, "totalSubCount", 0), intOf(a, "totalSubCount", 0)));
        return pageOf(schools, req, null);
    }

    /** Domestic schools whose name holds schoolName. */
    static Reply searchSchools(StubRequest req, Store store) {
        String name = req.param("schoolName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject school : domestic(store)) {
            if (name == null || text(school, "schoolName").contains(name)) {
                found.add(school);
            }
        }
        return pageOf(found, req, null);
    }

    static List<JsonObject> domestic(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject school : objects(store.list("schools"))) {
            if (intOf(school, "countryType", 1) == 1) {
                out.add(school);
            }
        }
        return out;
    }

    /** Page curPage (from 1) of pageSize items as {list, page: {curPage, totalPage, totalSize}, obj}. */
    static Reply pageOf(List<JsonObject> items, StubRequest req, JsonObject obj) {
        int size = Math.max(1, intParam(req, "pageSize", 10));
        int cur = Math.max(1, intParam(req, "curPage", 1));
        JsonArray list = new JsonArray();
        for (int i = (cur - 1) * size; i < items.size() && i < cur * size; i++) {
            list.add(items.get(i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("curPage", cur);
        page.addProperty("pageSize", size);
        page.addProperty("totalSize", items.size());
        page.addProperty("totalPage", (items.size() + size - 1) / size);
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        datas.add("page", page);
        if (obj != null) {
            datas.add("obj", obj);
        }
        return Reply.json(Envelope.ok(datas));
    }
}
