/*
 * Stand-in for the app's backend servers: the college guide's routes (act/wish: hot schools, school search). Answers
 * come from the Store's "schools" (the domestic ones, countryType 1).
 */
package cn.seltenix.stubserver;

import static cn.seltenix.stubserver.ShopRoutes.intOf;
import static cn.seltenix.stubserver.ShopRoutes.intParam;
import static cn.seltenix.stubserver.ShopRoutes.objects;
import static cn.seltenix.stubserver.ShopRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WishGuideRoutes {
    private static final String API = "/api/m/auth/wishList/v3_2_6/";

    private WishGuideRoutes() {
    }

    static void register(StubServer s) {
        s.route(API + "hotSchools.ws", WishGuideRoutes::hotSchools);
        s.route(API + "searchSchools.ws", WishGuideRoutes::searchSchools);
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
