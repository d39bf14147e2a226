/*
 * Stand-in for the app's backend servers: the lecture hall (艺考讲堂) and the audio guides (听美术) of the info and
 * index services. Audio categories and guides (seed.json audioCategories, audios: recommended ones lead the
 * 最近更新 list), the hall's banners (artBanners), quick links (artNavigates), recommends (artRecommends) and live
 * rooms (artRooms), with the recommended courses from the shop's goods (ShopRoutes' shopGoods). Every answer is
 * computed from the request and the store.
 */
package cn.seltenix.stubserver;

import static cn.seltenix.stubserver.ShopRoutes.objects;
import static cn.seltenix.stubserver.ShopRoutes.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ArtRoutes {
    private ArtRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/v1/audio/audioInfo/queryAudioCategoryList.ws", ArtRoutes::audioCategories);
        s.route("/api/m/v1/audio/audioInfo/audioInfoList.ws", ArtRoutes::audioList);
        s.route("/api/m/auth/v1/info/comment/recommendAudio.ws", ArtRoutes::audioList);
        s.route("/api/m/v1/banner/queryPictureList.ws", ArtRoutes::pictures);
        s.route("/api/m/v1/index/queryArtCourseRecommend.ws", ArtRoutes::hall);
    }

    static Reply audioCategories(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("audioCategoryList", store.list("audioCategories").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** One page of a category's guides (categoryID), or of all guides, recommended first, when none is sent. */
    static Reply audioList(StubRequest req, Store store) {
        String category = req.param("categoryID");
        JsonArray items = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject a : objects(store.list("audios"))) {
                boolean recommended = a.has("recommend") && a.get("recommend").getAsBoolean();
                if (category != null ? pass == 0 && text(a, "categoryID").equals(category)
                        : recommended == (pass == 0)) {
                    items.add(shown(a, store));
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "infoID"));
        return Reply.json(Envelope.ok(datas));
    }

    /** The pictures of a menu's place (menuCode), as banners. */
    static Reply pictures(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject b : objects(store.list("artBanners"))) {
            if (text(b, "menuCode").equals(req.param("menuCode"))) {
                JsonObject c = b.deepCopy();
                c.remove("menuCode");
                c.addProperty("pictureURL", "http://" + req.host + "/shopimg/art" + text(b, "psID") + ".png");
                list.add(c);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    /** The lecture hall: quick links, recommends, the recommended courses, the latest guides and live rooms. */
    static Reply hall(StubRequest req, Store store) {
        JsonObject obj = new JsonObject();
        obj.add("navigateList", store.list("artNavigates").deepCopy());
        obj.add("recommendList", store.list("artRecommends").deepCopy());
        JsonArray courses = new JsonArray();
        for (JsonObject g : objects(store.list("shopGoods"))) {
            if (g.get("goodsType").getAsInt() == 2 && g.has("recommend") && g.get("recommend").getAsBoolean()) {
                JsonObject c = g.deepCopy();
                c.remove("coursesJson");
                c.remove("recommend");
                c.addProperty("coverUrl", "http://" + req.host + "/shopimg/" + text(g, "goodsId") + ".png");
                courses.add(c);
            }
        }
        obj.add("courseList", courses);
        JsonArray audios = new JsonArray();
        for (JsonObject a : objects(store.list("audios"))) {
            if (audios.size() < 3) {
                audios.add(shown(a, store));
            }
        }
        obj.add("audioList", audios);
        obj.add("vcloudList", store.list("artRooms").deepCopy());
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    /** A guide with its category's name. */
    private static JsonObject shown(JsonObject a, Store store) {
        JsonObject c = a.deepCopy();
        c.remove("recommend");
        for (JsonElement cat : store.list("audioCategories")) {
            if (text(cat.getAsJsonObject(), "categoryID").equals(text(a, "categoryID"))) {
                c.add("categoryName", cat.getAsJsonObject().get("categoryName"));
            }
        }
        return c;
    }
}
