/*
 * Stand-in for the app's backend servers, school guide service: a signed-in user's school subscriptions (add,
 * cancel, save their order), kept per user in the Store's account as "subscribedSchools" (school ids, in the
 * user's order; a subscription's id is its school's id), and the subscribed flag of each school in the lists; the
 * study-abroad pages: their index (seed.json's abroadBanners, consultBanners and the abroadInfos of the category sent), the
 * abroad schools by country (abroadCountries) and filter, the user's subscribed abroad schools, the news topics
 * (abroadTopics) and a topic's news (abroadInfos naming its topicID); a school's consultation thread (the
 * schoolAsks naming its schoolId) and a signed-in user's new question, added to it; a school's groups (the groups
 * whose schoolIDs name it); the wish-subscription goods (seed.json's wishGoods) and a user's order for it, made
 * through the pay service (PayRoutes.newOrder, unpaid); the subscription screen's recommended schools (by name and
 * type) and the user's subscriptions; a school's micro-homepage (seed.json's school fields, schoolInfoTypes and
 * schoolInfos), subscribing from it and following its admissions teacher (chatUser, through UserRoutes.follow).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class SchoolRoutes {
    private SchoolRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/guide/schoolSubscribe/add.ws", SchoolRoutes::addSubscribe);
        s.route("/api/m/auth/guide/schoolSubscribe/cancel.ws", SchoolRoutes::cancelSubscribe);
        s.route("/api/m/auth/guide/schoolSubscribe/saveSortSub.ws", SchoolRoutes::saveSortSub);
        s.route("/api/m/v3/info/studyAbroadIndex.ws", SchoolRoutes::abroadIndex);
        s.route("/api/m/school/v190827/studySchoolList.ws", SchoolRoutes::abroadSchools);
        s.route("/api/m/auth/guide/schoolSubscribe/queryUserSubAbroad.ws", SchoolRoutes::mySubAbroad);
        // the older index's country tabs (with all abroad schools), a country's schools and the user's subscribed ones
        s.route("/api/m/school/abroad/v191221/studyAbroadTypeList.ws", SchoolRoutes::abroadSchools);
        s.route("/api/m/school/abroad/v191221/countryCollegeList.ws", SchoolRoutes::abroadSchools);
        s.route("/api/m/school/abroad/v191221/subscribeCollegeList.ws", SchoolRoutes::mySubAbroad);
        s.route("/api/m/toptic/v191112/queryTopticList.ws", SchoolRoutes::topics);
        s.route("/api/m/abroad/v191112/InfoList.ws", SchoolRoutes::topicInfos);
        s.route("/api/m/school/abroad/v191221/askList.ws", SchoolRoutes::askList);
        s.route("/api/m/school/abroad/v191221/askSubmit.ws", SchoolRoutes::askSubmit);
        s.route("/api/m/school/group/v3/query.ws", SchoolRoutes::schoolGroups);
        s.route("/api/m/auth/wishList/v3_2_6/goodsInfo.ws", SchoolRoutes::wishGoods);
        s.route("/api/m/auth/wishList/v3_2_6/orderCreate.ws", SchoolRoutes::wishOrder);
        s.route("/api/m/school/abroad/v191221/list.ws", SchoolRoutes::hotList);
        s.route("/api/m/school/abroad/v191221/subscribeQuery.ws", SchoolRoutes::subscribeQuery);
        // SchoolApi.SUBSCRIBE_LIST / SUBSCRIBE_ADD: the 招办 screen's subscribed schools, and its picks sent as one list
        s.route("/api/m/school/abroad/v191221/subscribeList.ws", SchoolRoutes::subscribeList);
        s.route("/api/m/school/abroad/v191221/subscribeAdd.ws", SchoolRoutes::addSubscribes);
        s.route("/api/m/school/abroad/v191221/schoolIndex.ws", SchoolRoutes::schoolIndex);
        s.route("/api/m/v3/info/v190910/infoPageQuery.ws", SchoolRoutes::schoolInfos);
        // SchoolApi.SCHOOL_INDEX / INFO_PAGE_QUERY: the same page as 招办's subscribed-school tabs (SchoolPageFragment) read it
        s.route("/api/m/auth/guide/schoolSubscribe/schoolIndex.ws", SchoolRoutes::schoolIndex);
        s.route("/api/m/auth/guide/schoolSubscribe/infoPageQuery.ws", SchoolRoutes::schoolInfos);
        s.route("/api/m/school/abroad/v191221/subscribeSchool.ws", SchoolRoutes::addSubscribe);
        s.route("/api/m/school/abroad/v191221/unsubscribeSchool.ws", SchoolRoutes::cancelSubscribe);
        s.route("/api/m/school/abroad/v191221/attendUser.ws", UserRoutes::follow);
    }

    // ---- a school's micro-homepage (SchoolPageActivity)

    /**
     * The school's page: its name, pictures, intro, phone, consulting flags and admissions teacher (chatUser), its
     * subscriber count and types; whether the user subscribed it and follows its teacher (attendFLag 2 or 3); the
     * types of its news (schoolInfoTypes).
     */
    static Reply schoolIndex(StubRequest req, Store store) {
        JsonObject school = school(store, req.param("schoolID"));
        if (school == null) {
            return Reply.json(Envelope.fail("wish-school-001", "院校不存在"));
        }
        JsonObject ext = new JsonObject();
        for (String key : new String[] {"schoolName", "logo", "imgs", "intro", "contact", "advFlag", "chatFlag", "chatUser"}) {
            if (school.has(key)) {
                ext.add(key, school.get(key));
            }
        }
        ext.addProperty("subscribeNum", Long.parseLong(Store.text(school, "totalSubCount")));
        JsonArray types = new JsonArray();
        for (JsonElement id : school.getAsJsonArray("typeIDs")) {
            for (JsonElement t : store.list("schoolTypes")) {
                if (id.getAsString().equals(Store.text(t.getAsJsonObject(), "typeID"))) {
                    JsonObject type = new JsonObject();
                    type.add("typeId", id);
                    type.add("typeName", t.getAsJsonObject().get("typeName"));
                    type.addProperty("displayOrder", types.size());
                    types.add(type);
                }
            }
        }
        ext.add("schoolTypeCompareList", types);
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject obj = new JsonObject();
        obj.add("schoolExtendInfo", ext);
        obj.addProperty("subscribe", user != null && indexOf(subscriptions(user), Store.text(school, "schoolId")) >= 0);
        obj.addProperty("attendFLag", user != null && school.has("chatUser")
                && UserRoutes.follows(store, user.get("userId").getAsLong(), school.get("chatUser").getAsLong()) ? 3 : 1);
        obj.add("typeList", store.list("schoolInfoTypes").deepCopy());
        obj.add("infoList", matching(store.list("schoolInfos"), "schoolID", Store.text(school, "schoolId")).deepCopy());
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    /** A page of the school's news (schoolInfos) of the type colTypeID, newest first as seeded. */
    static Reply schoolInfos(StubRequest req, Store store) {
        JsonArray infos = new JsonArray();
        for (JsonElement e : matching(store.list("schoolInfos"), "schoolID", req.param("schoolID"))) {
            if (matches(e.getAsJsonObject(), req, "colTypeID")) {
                infos.add(e);
            }
        }
        JsonObject page = HomeRoutes.page(infos, req, "infoID");
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        datas.add("list", page.get("dataList"));
        return Reply.json(Envelope.ok(datas));
    }

    // ---- managing subscriptions (MySubscribeActivity)

    /**
     * The domestic schools, most subscribed first, that hold schoolName in their name and are of schoolType (when
     * sent), each with the user's subscribe flag and its subscriber count; obj: the school types.
     */
    static Reply hotList(StubRequest req, Store store) {
        String name = req.param("schoolName");
        String typeId = req.param("schoolType");
        java.util.List<JsonObject> schools = new java.util.ArrayList<>();
        for (JsonElement e : store.list("schools")) {
            JsonObject school = e.getAsJsonObject();
            JsonElement types = school.get("typeIDs");
            if (!school.has("countryID") && (name == null || Store.text(school, "schoolName").contains(name))
                    && (typeId == null || (types != null && types.getAsJsonArray().contains(new JsonPrimitive(Long.parseLong(typeId)))))) {
                schools.add(school);
            }
        }
        schools.sort((a, b) -> Long.compare(Long.parseLong(Store.text(b, "totalSubCount")), Long.parseLong(Store.text(a, "totalSubCount"))));
        JsonObject page = HomeRoutes.page(asked(withSubscribeFlags(schools, store, req.ticket)), req, "schoolId");
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        datas.add("list", page.get("dataList"));
        datas.add("obj", store.list("schoolTypes").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** The user's subscribed domestic schools, in the user's order. */
    static Reply subscribeQuery(StubRequest req, Store store) {
        JsonArray schools = new JsonArray();
        for (JsonElement s : subscribedSchools(store, store.userOfTicket(req.ticket))) {
            if (!s.getAsJsonObject().has("countryID")) {
                schools.add(s);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", asked(schools));
        return Reply.json(Envelope.ok(datas));
    }

    /** Every school the user subscribed, at home and abroad. */
    static Reply subscribeList(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", asked(subscribedSchools(store, store.userOfTicket(req.ticket))));
        return Reply.json(Envelope.ok(datas));
    }

    /** The schools as the older subscription screens read them: subscribe (true/false) and subscribeNum. */
    private static JsonArray asked(JsonArray schools) {
        for (JsonElement e : schools) {
            JsonObject s = e.getAsJsonObject();
            s.addProperty("subscribe", Store.text(s, "subscribeFlag").equals("1"));
            s.addProperty("subscribeNum", Long.parseLong(Store.text(s, "totalSubCount")));
        }
        return schools;
    }

    static Reply wishGoods(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("obj", store.object("wishGoods").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** A new unpaid pay-service order of the user for the wish-subscription goods. */
    static Reply wishOrder(StubRequest req, Store store) {
        JsonObject goods = store.object("wishGoods");
        JsonObject service = new JsonObject();
        service.add("sId", goods.get("goodsID"));
        service.add("serviceName", goods.get("name"));
        service.add("fee", goods.get("price"));
        JsonArray services = new JsonArray();
        services.add(service);
        JsonObject order = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 4, services);
        JsonObject obj = new JsonObject();
        obj.add("orderID", order.get("orderId"));
        obj.add("goodsID", goods.get("goodsID"));
        obj.add("name", goods.get("name"));
        obj.addProperty("status", 0);
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply schoolGroups(StubRequest req, Store store) {
        String schoolId = req.param("schoolID");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("groups")) {
            JsonElement ids = e.getAsJsonObject().get("schoolIDs");
            if (schoolId != null && ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(new JsonPrimitive(Long.parseLong(schoolId)))) {
                list.add(GroupsRoutes.shownGroup(e.getAsJsonObject(), store.userOfTicket(req.ticket), store));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    // ---- consulting a school

    static Reply askList(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", matching(store.list("schoolAsks"), "schoolId", req.param("schoolId")));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply askSubmit(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        if (user == null) {
            return Reply.json(Envelope.fail("011", "请先登录"));
        }
        String content = req.param("qDesc");
        if (content == null || content.trim().length() < 3) {
            return Reply.json(Envelope.fail("ask-001", "反馈内容输入不得少于3个字"));
        }
        JsonObject ask = new JsonObject();
        ask.add("userId", user.get("userId"));
        ask.addProperty("schoolId", req.param("schoolId"));
        ask.addProperty("schoolName", req.param("schoolName"));
        ask.addProperty("qType", req.param("qType"));
        ask.addProperty("content", content.trim());
        JsonArray asks = store.list("schoolAsks");
        synchronized (asks) {
            asks.add(ask);
        }
        return Reply.json(Envelope.ok(null).message("提问成功，请等待院校回复"));
    }

    // ---- study abroad

    static Reply abroadIndex(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("aboardBanner", store.list("abroadBanners").deepCopy());
        datas.add("consultBanner", store.list("consultBanners").deepCopy());
        datas.add("page", HomeRoutes.page(matching(store.list("abroadInfos"), "infoCategoryID", req.param("infoCategoryID")),
                req, "infoID"));
        return Reply.json(Envelope.ok(datas));
    }

    /** The abroad schools of the country (all when none is sent) that match each filter sent, with the countries. */
    static Reply abroadSchools(StubRequest req, Store store) {
        java.util.List<JsonObject> schools = new java.util.ArrayList<>();
        for (JsonElement e : store.list("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (school.has("countryID") && matches(school, req, "countryID") && matches(school, req, "enrollTarget")
                    && matches(school, req, "profCategory") && matches(school, req, "budget")) {
                schools.add(school);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("studyTypeList", store.list("abroadCountries").deepCopy());
        datas.add("page", HomeRoutes.page(withSubscribeFlags(schools, store, req.ticket), req, "schoolID"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply mySubAbroad(StubRequest req, Store store) {
        JsonArray schools = new JsonArray();
        for (JsonElement s : subscribedSchools(store, store.userOfTicket(req.ticket))) {
            if (s.getAsJsonObject().has("countryID")) {
                schools.add(s);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(schools, req, "schoolID"));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply topics(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", matching(store.list("abroadTopics"), "topicCategoryID", req.param("topicCategoryID")));
        return Reply.json(Envelope.ok(datas));
    }

    static Reply topicInfos(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(matching(store.list("abroadInfos"), "topicID", req.param("topicID")), req, "infoID"));
        return Reply.json(Envelope.ok(datas));
    }

    /** The items whose key holds the value (all of them when no value is sent). */
    private static JsonArray matching(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value == null || value.equals(Store.text(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    /** A filter that is not sent, or that the school holds the sent value of. */
    private static boolean matches(JsonObject school, StubRequest req, String key) {
        String sent = req.param(key);
        return sent == null || sent.isEmpty() || sent.equals(Store.text(school, key));
    }

    static Reply addSubscribe(StubRequest req, Store store) {
        String schoolId = req.param("schoolID");
        if (school(store, schoolId) == null) {
            return Reply.json(Envelope.fail("wish-school-001", "院校不存在"));
        }
        JsonArray subscribed = subscriptions(store.userOfTicket(req.ticket));
        synchronized (store) {
            if (indexOf(subscribed, schoolId) >= 0) {
                return Reply.json(Envelope.fail("wish-school-026", "已订阅该院校"));
            }
            subscribed.add(Long.parseLong(schoolId));
        }
        return Reply.json(Envelope.ok(null).message("订阅成功"));
    }

    /** Subscribes the user to each known school of "list" that the user has not subscribed yet. */
    static Reply addSubscribes(StubRequest req, Store store) {
        JsonArray subscribed = subscriptions(store.userOfTicket(req.ticket));
        synchronized (store) {
            for (JsonElement id : req.p.getAsJsonArray("list")) {
                if (school(store, id.getAsString()) != null && indexOf(subscribed, id.getAsString()) < 0) {
                    subscribed.add(id.getAsLong());
                }
            }
        }
        return Reply.json(Envelope.ok(null).message("订阅成功"));
    }

    static Reply cancelSubscribe(StubRequest req, Store store) {
        String schoolId = req.param("schoolID");
        JsonArray subscribed = subscriptions(store.userOfTicket(req.ticket));
        synchronized (store) {
            int i = indexOf(subscribed, schoolId);
            if (i < 0) {
                return Reply.json(Envelope.fail("wish-school-027", "未订阅该院校"));
            }
            subscribed.remove(i);
        }
        return Reply.json(Envelope.ok(null).message("已取消订阅"));
    }

    /** Puts the user's subscriptions in the order of subscribeIDList; ids not sent keep their place after them. */
    static Reply saveSortSub(StubRequest req, Store store) {
        JsonElement sent = req.p.get("subscribeIDList");
        if (sent == null || !sent.isJsonArray()) {
            return Reply.json(Envelope.fail("wish-school-030", "排序不能为空"));
        }
        JsonArray subscribed = subscriptions(store.userOfTicket(req.ticket));
        synchronized (store) {
            JsonArray ordered = new JsonArray();
            for (JsonElement id : sent.getAsJsonArray()) {
                if (!id.isJsonNull() && indexOf(subscribed, id.getAsString()) >= 0 && indexOf(ordered, id.getAsString()) < 0) {
                    ordered.add(id.getAsLong());
                }
            }
            for (JsonElement id : subscribed) {
                if (indexOf(ordered, id.getAsString()) < 0) {
                    ordered.add(id);
                }
            }
            while (subscribed.size() > 0) {
                subscribed.remove(0);
            }
            subscribed.addAll(ordered);
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Copies of the schools, each with subscribeFlag 1 when the ticket's user subscribed it, else 2. */
    static JsonArray withSubscribeFlags(Iterable<JsonObject> schools, Store store, String ticket) {
        JsonObject user = store.userOfTicket(ticket);
        JsonArray subscribed = user == null ? new JsonArray() : subscriptions(user);
        JsonArray out = new JsonArray();
        for (JsonObject school : schools) {
            JsonObject s = school.deepCopy();
            s.addProperty("subscribeFlag", indexOf(subscribed, Store.text(school, "schoolId")) >= 0 ? 1 : 2);
            out.add(s);
        }
        return out;
    }

    /** The user's subscribed schools in the user's order, each with its subscribeID. */
    static JsonArray subscribedSchools(Store store, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement id : subscriptions(user)) {
            JsonObject school = school(store, id.getAsString());
            if (school != null) {
                JsonObject s = school.deepCopy();
                s.addProperty("subscribeFlag", 1);
                s.addProperty("subscribeID", id.getAsLong());
                list.add(s);
            }
        }
        return list;
    }

    static JsonObject school(Store store, String schoolId) {
        if (schoolId == null) {
            return null;
        }
        for (JsonElement e : store.list("schools")) {
            if (schoolId.equals(Store.text(e.getAsJsonObject(), "schoolId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray subscriptions(JsonObject user) {
        JsonElement e = user.get("subscribedSchools");
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            user.add("subscribedSchools", e);
        }
        return e.getAsJsonArray();
    }

    private static int indexOf(JsonArray ids, String id) {
        for (int i = 0; id != null && i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }
}
