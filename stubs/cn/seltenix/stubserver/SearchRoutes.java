/*
 * Stand-in for the app's backend servers, search (indexUrl api/m/v2/index/search.ws): the items of the store whose
 * title or name holds the keyword ("content"): news (infos.infoTitle), groups (groupName, with member and post counts),
 * colleges (schools.schoolName, with subscribeNum and the user's subscribeFlag), users (nickName, answered as the
 * app's user rows with userID, status and follow counts) and columns (columnName). searchType 5 answers the
 * first page of each kind (obj: infoPage, groupPage, collegePage, userPage, columnInfoPage); 1, 2, 6, 7 and 8 answer a
 * page of one kind ({page, list}).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/v2/index/search.ws", SearchRoutes::search);
    }

    static Reply search(StubRequest req, Store store) {
        String keyword = req.param("content");
        if (keyword == null || keyword.trim().isEmpty()) {
            return Reply.json(Envelope.fail("index-100", "关键字不能为空"));
        }
        keyword = keyword.trim();
        String type = req.param("searchType");
        JsonObject datas = new JsonObject();
        if ("5".equals(type)) {
            JsonObject obj = new JsonObject();
            obj.add("infoPage", HomeRoutes.page(matches(store.list("infos"), "infoTitle", keyword), req, "infoID"));
            obj.add("groupPage", HomeRoutes.page(groups(req, store, keyword), req, "groupID"));
            obj.add("collegePage", HomeRoutes.page(schools(req, store, keyword), req, "schoolId"));
            obj.add("userPage", HomeRoutes.page(users(store, keyword), req, "userID"));
            obj.add("columnInfoPage", HomeRoutes.page(matches(store.list("columns"), "columnName", keyword), req, "columnID"));
            datas.add("obj", obj);
            return Reply.json(Envelope.ok(datas));
        }
        JsonArray found;
        String idKey;
        if ("1".equals(type)) {
            found = matches(store.list("infos"), "infoTitle", keyword);
            idKey = "infoID";
        } else if ("2".equals(type)) {
            found = groups(req, store, keyword);
            idKey = "groupID";
        } else if ("6".equals(type)) {
            found = schools(req, store, keyword);
            idKey = "schoolId";
        } else if ("7".equals(type)) {
            found = users(store, keyword);
            idKey = "userID";
        } else if ("8".equals(type)) {
            found = matches(store.list("columns"), "columnName", keyword);
            idKey = "columnID";
        } else {
            return Reply.json(Envelope.fail("index-101", "不支持的搜索类型"));
        }
        JsonObject page = HomeRoutes.page(found, req, idKey);
        datas.add("page", page);
        datas.add("list", page.get("dataList"));
        return Reply.json(Envelope.ok(datas));
    }

    private static JsonArray matches(JsonArray items, String field, String keyword) {
        JsonArray out = new JsonArray();
        synchronized (items) {
            for (JsonElement e : items) {
                String value = Store.text(e.getAsJsonObject(), field);
                if (value != null && value.contains(keyword)) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The groups whose name holds the keyword, with their member and post counts as the group lists send them. */
    private static JsonArray groups(StubRequest req, Store store, String keyword) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray out = new JsonArray();
        for (JsonElement g : matches(store.list("groups"), "groupName", keyword)) {
            out.add(GroupsRoutes.shownGroup(g.getAsJsonObject(), user, store));
        }
        return out;
    }

    /**
     * The schools whose name holds the keyword, with their subscriber count (subscribeNum) and whether the user
     * subscribed them (SchoolRoutes' flag, which the search's rows read as true / false).
     */
    private static JsonArray schools(StubRequest req, Store store, String keyword) {
        JsonArray out = new JsonArray();
        JsonArray found = matches(store.list("schools"), "schoolName", keyword);
        for (JsonElement e : SchoolRoutes.withSubscribeFlags(GroupsRoutes.objects(found), store, req.ticket)) {
            JsonObject school = e.getAsJsonObject();
            school.add("subscribeNum", school.get("totalSubCount"));
            school.addProperty("subscribeFlag", Store.text(school, "subscribeFlag").equals("1"));
            out.add(school);
        }
        return out;
    }

    /** The users whose nickname holds the keyword, as the app's user rows (GroupsRoutes.userExtend: no login data). */
    private static JsonArray users(Store store, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject u : store.users()) {
            String nick = Store.text(u, "nickName");
            if (nick != null && nick.contains(keyword)) {
                out.add(GroupsRoutes.userExtend(store, u.get("userId").getAsLong()));
            }
        }
        return out;
    }
}
