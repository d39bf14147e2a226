/*
 * Stand-in for the app's backend servers, registration (bm) routes: the exams that schools hold (seed.json bmExams:
 * an exam of a school, its sites, each site's schedules of majors, the pledge notice, the major directions), the exam
 * sites (bmSites), the province papers (bmPapers), the candidate's data (the user's stdInfo, one record with the
 * account's ID number, name, sex and province), the majors applied for
 * (examApplies rows naming their userId, which the personal centre lists too: written by profApply, changed by
 * deleteProf, saveProfOrder and saveProfVol, submitted with their unpaid fee order by submitApply) and the
 * first-round scores (profScores rows, whose esList the score screens read). Every answer is computed from the Store
 * and the request; what a request writes shows in the next.
 * The app asks siteList.ws for three things: the exams of a school (xueXiaoID), the exam sites (paged), and the user's
 * registrations (baoKaoBZList, answered by MyRoutes); registered after MyRoutes, this group answers the path.
 * The candidate's province and area pickers read the provinces (seed provinces) and a province's areas (provinceZones).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BMRoutes {
    private static final String EXAM = "/api/m/auth/video/";

    private BMRoutes() {
    }

    static void register(StubServer s) {
        s.route(EXAM + "recommendSchools.ws", BMRoutes::recommendSchools);
        s.route(EXAM + "searchSchools.ws", BMRoutes::searchSchools);
        s.route(EXAM + "siteList.ws", BMRoutes::siteList);
        s.route(EXAM + "siteProfList.ws", BMRoutes::siteProfList);
        s.route(EXAM + "profAddNotice.ws", BMRoutes::profAddNotice);
        s.route(EXAM + "profApply.ws", BMRoutes::profApply);
        s.route(EXAM + "selectedList.ws", BMRoutes::selectedList);
        s.route(EXAM + "deleteProf.ws", BMRoutes::deleteProf);
        s.route(EXAM + "saveProfOrder.ws", BMRoutes::saveProfOrder);
        s.route(EXAM + "profDirectList.ws", BMRoutes::profDirectList);
        s.route(EXAM + "saveProfVol.ws", BMRoutes::saveProfVol);
        s.route(EXAM + "submitApply.ws", BMRoutes::submitApply);
        s.route(EXAM + "paper.ws", BMRoutes::paper);
        s.route(EXAM + "provincePaper.ws", BMRoutes::paper);
        s.route(EXAM + "stdInfo.ws", BMRoutes::stdInfo);
        s.route(EXAM + "submitStdInfo.ws", BMRoutes::submitStdInfo);
        s.route(EXAM + "profScoreDetail.ws", BMRoutes::profScoreDetail);
        s.route("/api/m/school/abroad/v191221/siteList.ws", BMRoutes::siteSchools);
        s.route("/api/m/school/abroad/v191221/siteSearch.ws", BMRoutes::siteSchools);
        // The school list path also serves the colleges tab's paged list; asked with no params (the registration
        // entry), it answers the whole list of schools that hold exams, with their types; the college guide's filtered
        // list (WishGuideRoutes) is asked on it too.
        s.route("/api/m/school/abroad/v191221/abroadSchoolList.ws",
                (req, store) -> req.p.size() == 0 ? examSchoolList(store)
                        : WishGuideRoutes.isGuideQuery(req) ? WishGuideRoutes.guideSchools(req, store)
                        : HomeRoutes.schoolQuery(req, store));
        s.route("/api/m/auth/province/query.ws", BMRoutes::provinces);
        s.route("/api/m/auth/province/query_zone.ws", BMRoutes::zones);
    }

    // ---- provinces and their areas

    static Reply provinces(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject p : objects(store.list("provinces"))) {
            JsonObject item = new JsonObject();
            item.addProperty("shengFenHao", text(p, "shengFenHao"));
            item.addProperty("shengFenMing", text(p, "provinceName"));
            list.add(item);
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply zones(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject z : objects(store.list("provinceZones"))) {
            if (text(z, "paZoneNo").equals(req.param("paZoneNo"))) {
                list.add(z);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    // ---- schools and sites

    /** Schools that hold an exam, as the registration lists show them. */
    private static JsonArray examSchools(Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject school : objects(store.list("schools"))) {
            if (examsOf(store, text(school, "schoolId")).size() > 0) {
                JsonObject s = school.deepCopy();
                s.addProperty("xueXiaoID", longOf(school, "schoolId"));
                s.addProperty("xueXiaoMC", text(school, "schoolName"));
                s.addProperty("prov", text(school, "provinceID"));
                s.addProperty("provChName", text(school, "provinceName"));
                out.add(s);
            }
        }
        return out;
    }

    static Reply recommendSchools(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", examSchools(store));
        return ok(datas);
    }

    /** Schools holding exams whose name holds the keyword, paged. */
    static Reply searchSchools(StubRequest req, Store store) {
        String keyword = req.param("keyword");
        JsonArray items = new JsonArray();
        for (JsonObject s : objects(examSchools(store))) {
            if (keyword == null || text(s, "xueXiaoMC").contains(keyword)) {
                items.add(s);
            }
        }
        return pageAndList(items, req, "xueXiaoID");
    }

    static Reply examSchoolList(Store store) {
        JsonArray schools = examSchools(store);
        JsonArray stc = new JsonArray();
        List<String> typeIds = new ArrayList<>();
        for (JsonObject s : objects(schools)) {
            for (JsonElement t : s.getAsJsonArray("typeIDs")) {
                JsonObject rel = new JsonObject();
                rel.addProperty("typeId", t.getAsLong());
                rel.addProperty("xueXiaoID", longOf(s, "xueXiaoID"));
                stc.add(rel);
                typeIds.add(t.getAsString());
            }
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : objects(store.list("schoolTypes"))) {
            if (typeIds.contains(text(t, "typeID"))) {
                JsonObject c = t.deepCopy();
                c.addProperty("typeFlag", 0);
                types.add(c);
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("collegeList", schools);
        obj.add("stcList", stc);
        obj.add("typeList", types);
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return ok(datas);
    }

    /** The exams of a school (xueXiaoID sent), or else the exam sites whose name or address holds the keywords. */
    static Reply siteList(StubRequest req, Store store) {
        if (req.p.has("baoKaoBZList")) {
            return MyRoutes.siteList(req, store);
        }
        String schoolId = req.param("xueXiaoID");
        JsonObject datas = new JsonObject();
        if (schoolId != null) {
            List<JsonObject> exams = examsOf(store, schoolId);
            JsonArray list = new JsonArray();
            String mode = "";
            for (JsonObject e : exams) {
                JsonObject c = e.deepCopy();
                mode = text(e, "applyMode");
                c.remove("applyNotice");
                c.remove("profDirects");
                list.add(c);
            }
            datas.addProperty("applyMode", mode);
            datas.add("list", list);
            return ok(datas);
        }
        String keywords = req.param("keywords");
        JsonArray items = new JsonArray();
        for (JsonObject site : objects(store.list("bmSites"))) {
            if (keywords == null || keywords.isEmpty() || text(site, "kaoDianMC").contains(keywords)
                    || text(site, "kaoDianDZ").contains(keywords)) {
                items.add(site);
            }
        }
        return pageAndList(items, req, "kaoDianID");
    }

    /** The schools at an exam site (kaoDianID), or at the sites whose name holds the keyword. */
    static Reply siteSchools(StubRequest req, Store store) {
        String siteId = req.param("kaoDianID");
        String keyword = req.param("keyword");
        List<String> ids = new ArrayList<>();
        for (JsonObject site : objects(store.list("bmSites"))) {
            if (siteId != null ? siteId.equals(text(site, "kaoDianID"))
                    : keyword != null && text(site, "kaoDianMC").contains(keyword)) {
                for (JsonElement id : site.getAsJsonArray("xueXiaoIDs")) {
                    ids.add(id.getAsString());
                }
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject s : objects(examSchools(store))) {
            if (ids.contains(text(s, "xueXiaoID"))) {
                items.add(s);
            }
        }
        return pageAndList(items, req, "xueXiaoID");
    }

    static Reply siteProfList(StubRequest req, Store store) {
        JsonObject site = findSite(store, req.param("kaoShiKDID"));
        if (site == null) {
            return Reply.json(Envelope.fail("bm-404", "考点不存在"));
        }
        JsonObject datas = new JsonObject();
        datas.add("examScheduleList", site.get("examScheduleList").deepCopy());
        if (site.has("examProfList")) {
            datas.add("examProfList", site.get("examProfList").deepCopy());
        }
        return ok(datas);
    }

    static Reply profAddNotice(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        for (JsonObject e : examsOf(store, req.param("schId"))) {
            if (req.param("examId") == null || req.param("examId").equals(text(e, "kaoShiID"))) {
                datas.addProperty("applyNotice", text(e, "applyNotice"));
            }
        }
        return ok(datas);
    }

    // ---- the majors applied for

    /** Adds the schedule's major (riChengID) to the user's applied majors, unsubmitted (baoKaoBZ 1). */
    static Reply profApply(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String scheduleId = req.param("riChengID");
        synchronized (store) {
            for (JsonObject exam : objects(store.list("bmExams"))) {
                for (JsonObject site : objects(exam.getAsJsonArray("examSiteList"))) {
                    for (JsonObject sch : objects(site.getAsJsonArray("examScheduleList"))) {
                        if (!text(sch, "riChengID").equals(scheduleId)) {
                            continue;
                        }
                        JsonArray applies = store.list("examApplies");
                        for (JsonObject a : objects(MyRoutes.mine(store, req, "examApplies"))) {
                            if (text(a, "riChengID").equals(scheduleId)) {
                                return Reply.json(Envelope.fail("bm-301", "该专业已添加"));
                            }
                        }
                        JsonObject apply = new JsonObject();
                        apply.addProperty("userId", longOf(user, "userId"));
                        apply.addProperty("baoKaoID", nextId(applies));
                        apply.addProperty("xueXiaoID", longOf(exam, "xueXiaoID"));
                        apply.addProperty("xueXiaoMC", schoolName(store, text(exam, "xueXiaoID")));
                        apply.addProperty("kaoShiID", longOf(exam, "kaoShiID"));
                        apply.addProperty("kaoShiMC", text(exam, "kaoShiMC"));
                        apply.addProperty("kaoDianID", longOf(site, "kaoDianID"));
                        apply.addProperty("kaoDianMC", text(site, "kaoDianMC"));
                        apply.addProperty("siteName", text(site, "siteName"));
                        apply.addProperty("kaoShiKDID", longOf(site, "kaoShiKDID"));
                        apply.addProperty("riChengID", longOf(sch, "riChengID"));
                        apply.addProperty("zhuanYeID", text(sch, "zhuanYeID"));
                        apply.addProperty("zhuanYeMC", text(sch, "zhuanYeMC"));
                        apply.addProperty("zhiYuanZYMC", req.param("zhiYuanZYMC"));
                        apply.addProperty("kaoShiRQStr", text(sch, "kaoShiRQStr"));
                        apply.addProperty("baoMingFei", text(sch, "baoMingFei"));
                        apply.addProperty("zhiYuanShu", sch.has("zhiYuanShu") ? sch.get("zhiYuanShu").getAsInt() : 0);
                        apply.addProperty("ymvol", false);
                        apply.addProperty("baoKaoBZ", 1);
                        apply.addProperty("showOrder", MyRoutes.mine(store, req, "examApplies").size() + 1);
                        applies.add(apply);
                        return Reply.json(Envelope.ok(null));
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("bm-404", "专业不存在"));
    }

    /** The user's applied majors of a school whose state is one of baoKaoBZList, in their saved order. */
    static Reply selectedList(StubRequest req, Store store) {
        String schoolId = req.param("xueXiaoID");
        JsonArray states = req.p.has("baoKaoBZList") ? req.p.getAsJsonArray("baoKaoBZList") : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : objects(MyRoutes.mine(store, req, "examApplies"))) {
            if (text(a, "xueXiaoID").equals(schoolId) && (states == null || states.contains(a.get("baoKaoBZ")))) {
                rows.add(a);
            }
        }
        rows.sort((x, y) -> Long.compare(longOf(x, "showOrder"), longOf(y, "showOrder")));
        String mode = "";
        for (JsonObject e : examsOf(store, schoolId)) {
            mode = text(e, "applyMode");
        }
        JsonArray list = new JsonArray();
        rows.forEach(r -> list.add(r.deepCopy()));
        JsonObject datas = new JsonObject();
        datas.addProperty("applyMode", mode);
        datas.add("list", list);
        return ok(datas);
    }

    /** Removes an unsubmitted applied major. */
    static Reply deleteProf(StubRequest req, Store store) {
        JsonArray applies = store.list("examApplies");
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            for (int i = 0; i < applies.size(); i++) {
                JsonObject a = applies.get(i).getAsJsonObject();
                if (text(a, "baoKaoID").equals(req.param("baoKaoID")) && text(a, "userId").equals(text(user, "userId"))) {
                    if (a.get("baoKaoBZ").getAsInt() != 1) {
                        return Reply.json(Envelope.fail("bm-302", "已提交的专业不能删除"));
                    }
                    applies.remove(i);
                    return Reply.json(Envelope.ok(null));
                }
            }
        }
        return Reply.json(Envelope.fail("bm-404", "专业不存在"));
    }

    /** Stores the order of the applied majors ({baoKaoID, showOrder} each). */
    static Reply saveProfOrder(StubRequest req, Store store) {
        JsonArray applies = MyRoutes.mine(store, req, "examApplies");
        synchronized (store) {
            for (JsonObject o : objects(req.p.getAsJsonArray("list"))) {
                for (JsonObject a : objects(applies)) {
                    if (text(a, "baoKaoID").equals(text(o, "baoKaoID"))) {
                        a.addProperty("showOrder", o.get("showOrder").getAsInt());
                    }
                }
            }
        }
        return Reply.json(Envelope.ok(null).message("专业志愿顺序已保存"));
    }

    /** The directions of the major (fuZhuanYe) in the school's exam, with the filling tip. */
    static Reply profDirectList(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject e : examsOf(store, req.param("xueXiaoID"))) {
            if (e.has("profDirects") && (req.param("kaoShiID") == null || req.param("kaoShiID").equals(text(e, "kaoShiID")))) {
                for (JsonObject d : objects(e.getAsJsonArray("profDirects"))) {
                    if (text(d, "fuZhuanYe").equals(req.param("fuZhuanYe"))) {
                        list.add(d.deepCopy());
                    }
                }
                datas.addProperty("volTips", text(e, "volTips"));
            }
        }
        datas.add("list", list);
        return ok(datas);
    }

    /** Stores the pre-exam major choices (volList) of an applied major. */
    static Reply saveProfVol(StubRequest req, Store store) {
        JsonArray vols = req.p.getAsJsonArray("volList");
        synchronized (store) {
            for (JsonObject a : objects(MyRoutes.mine(store, req, "examApplies"))) {
                if (text(a, "baoKaoID").equals(req.param("baoKaoID"))) {
                    JsonArray profVol = new JsonArray();
                    StringBuilder names = new StringBuilder();
                    for (JsonObject v : objects(vols)) {
                        JsonObject pv = new JsonObject();
                        pv.add("profId", v.get("profId"));
                        pv.addProperty("profName", text(v, "profName"));
                        pv.add("profOrder", v.get("profOrder"));
                        profVol.add(pv);
                        names.append(names.length() > 0 ? "、" : "").append(text(v, "profName"));
                    }
                    a.add("profVol", profVol);
                    a.addProperty("profVolStr", names.toString());
                    return Reply.json(Envelope.ok(null));
                }
            }
        }
        return Reply.json(Envelope.fail("bm-404", "专业不存在"));
    }

    /**
     * Submits the user's unsubmitted applied majors of baoKaoIDs: they become submitted and unpaid (baoKaoBZ 2), and
     * the pay service makes an unpaid registration-fee order (type 1) of their fees, answered with its Alipay request
     * parameters (unsigned: no merchant key or payment provider is here; the order stays unpaid until paid).
     */
    static Reply submitApply(StubRequest req, Store store) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : req.p.has("baoKaoIDs") ? req.p.getAsJsonArray("baoKaoIDs") : new JsonArray()) {
            ids.add(id.getAsString());
        }
        JsonArray services = new JsonArray();
        double total = 0;
        synchronized (store) {
            for (JsonObject a : objects(MyRoutes.mine(store, req, "examApplies"))) {
                if (ids.contains(text(a, "baoKaoID")) && longOf(a, "baoKaoBZ") == 1) {
                    double fee = text(a, "baoMingFei").isEmpty() ? 0 : Double.parseDouble(text(a, "baoMingFei"));
                    JsonObject service = new JsonObject();
                    service.addProperty("sId", longOf(a, "baoKaoID"));
                    service.addProperty("baoKaoID", longOf(a, "baoKaoID"));
                    service.addProperty("serviceName", text(a, "xueXiaoMC") + " " + text(a, "zhuanYeMC"));
                    service.addProperty("fee", fee);
                    services.add(service);
                    total += fee;
                    a.addProperty("baoKaoBZ", 2);
                }
            }
        }
        if (services.size() == 0) {
            return Reply.json(Envelope.fail("bm-303", "请勾选未提交的专业"));
        }
        JsonObject order = PayRoutes.newOrder(store, store.userOfTicket(req.ticket), 1, services);
        JsonObject obj = PayRoutes.shown(order);
        String request = "out_trade_no=" + order.get("orderId").getAsString() + "&total_amount="
                + String.format("%.2f", total) + "&subject=报名费";
        obj.addProperty("payInfoStr", "ali" + java.util.Base64.getEncoder().encodeToString(
                request.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return ok(datas);
    }

    // ---- candidate's data

    /** The province's exam paper (shengFenHao), empty when the province has none. */
    static Reply paper(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.addProperty("obj", text(store.object("bmPapers"), req.param("shengFenHao")));
        return ok(datas);
    }

    static Reply stdInfo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject datas = new JsonObject();
        JsonElement info = user.get("stdInfo");
        if (info != null) {
            datas.add("obj", info.deepCopy());
            for (JsonObject p : objects(store.list("provinces"))) {
                if (text(p, "provinceID").equals(text(info.getAsJsonObject(), "gaoKaoSFH"))) {
                    datas.add("provinceDO", p.deepCopy());
                }
            }
        }
        return ok(datas);
    }

    /**
     * Stores the candidate's data as sent (family members as parallel arrays) and marks the data complete. The account
     * keeps one candidate record: its ID number and type, name, sex and province (which sign-in and the other routes
     * answer) become the confirmed ones.
     */
    static Reply submitStdInfo(StubRequest req, Store store) {
        if (req.param("kaoShengXM") == null || req.param("shenFenZH") == null) {
            return Reply.json(Envelope.fail("bm-201", "考生信息不完整"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject info = new JsonObject();
        JsonArray family = new JsonArray();
        for (String key : req.p.keySet()) {
            JsonElement v = req.p.get(key);
            if (!v.isJsonArray()) {
                info.add(key, v);
            }
        }
        JsonArray names = req.p.getAsJsonArray("name");
        for (int i = 0; names != null && i < names.size(); i++) {
            JsonObject member = new JsonObject();
            for (String key : new String[] {"name", "relation", "companyName", "job", "phoneNumber"}) {
                member.add(key, req.p.getAsJsonArray(key).get(i));
            }
            family.add(member);
        }
        info.add("familyList", family);
        synchronized (store) {
            user.add("stdInfo", info);
            user.addProperty("xinXiYT", 1);
            user.addProperty("idNO", req.param("shenFenZH"));
            if (req.param("zhengJianLX") != null && req.param("zhengJianLX").matches("\\d+")) {
                user.addProperty("idType", Integer.parseInt(req.param("zhengJianLX")));
            }
            for (String key : new String[] {"kaoShengXM", "xingBie", "gaoKaoSF"}) {
                if (req.param(key) != null) {
                    user.addProperty(key, req.param(key));
                }
            }
        }
        return Reply.json(Envelope.ok(null).message("考生信息已提交"));
    }

    // ---- first-round scores

    /** One score (id) of the user's, with the candidate's name, number and the school's name. */
    static Reply profScoreDetail(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        for (JsonObject school : objects(MyRoutes.mine(store, req, "profScores"))) {
            for (JsonObject site : objects(school.getAsJsonArray("esList"))) {
                for (JsonObject epa : objects(site.getAsJsonArray("epaList"))) {
                    if (text(epa, "id").equals(req.param("id"))) {
                        JsonObject obj = epa.deepCopy();
                        JsonObject std = user.has("stdInfo") ? user.getAsJsonObject("stdInfo") : new JsonObject();
                        obj.addProperty("xingMing", text(user, "kaoShengXM"));
                        obj.addProperty("kaoShengHao", text(std, "kaoShengHao"));
                        obj.addProperty("shenFenZH", text(user, "idNO"));
                        obj.addProperty("xueXiaoMC", text(school, "xueXiaoMC"));
                        JsonObject datas = new JsonObject();
                        datas.add("obj", obj);
                        return ok(datas);
                    }
                }
            }
        }
        return Reply.json(Envelope.fail("bm-404", "成绩不存在"));
    }

    // ---- helpers

    private static List<JsonObject> examsOf(Store store, String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : objects(store.list("bmExams"))) {
            if (text(e, "xueXiaoID").equals(schoolId)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject findSite(Store store, String siteExamId) {
        for (JsonObject e : objects(store.list("bmExams"))) {
            for (JsonObject site : objects(e.getAsJsonArray("examSiteList"))) {
                if (text(site, "kaoShiKDID").equals(siteExamId)) {
                    return site;
                }
            }
        }
        return null;
    }

    private static String schoolName(Store store, String schoolId) {
        for (JsonObject s : objects(store.list("schools"))) {
            if (text(s, "schoolId").equals(schoolId)) {
                return text(s, "schoolName");
            }
        }
        return "";
    }

    /** One more than the highest baoKaoID held. */
    private static long nextId(JsonArray applies) {
        long max = 0;
        for (JsonObject a : objects(applies)) {
            max = Math.max(max, longOf(a, "baoKaoID"));
        }
        return max + 1;
    }

    /** Page (curPage/pageSize) of the items, given both as the page and as its list. */
    private static Reply pageAndList(JsonArray items, StubRequest req, String idKey) {
        JsonObject page = HomeRoutes.page(items, req, idKey);
        JsonObject datas = new JsonObject();
        datas.add("list", page.get("dataList").deepCopy());
        datas.add("page", page);
        return ok(datas);
    }

    private static Reply ok(JsonObject datas) {
        return Reply.json(Envelope.ok(datas));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        String t = o == null ? null : Store.text(o, key);
        return t == null ? "" : t;
    }

    private static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
