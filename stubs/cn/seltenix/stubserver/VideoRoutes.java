/*
 * Stand-in for the app's backend servers, registration bulletins and the online video exam: the bulletins list
 * (seed.json bulletins, newest first, paged; the registration tab shows the same rows) and the exam queue of a live
 * video exam (liveQueues rows naming their userId, queueId and xueXiaoID: the examinee's status polls are counted
 * in the row, and a queue whose status is "2" (ended, by refreshClose or the examiner) tells the client to close).
 * Every answer is computed from the Store and the request.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class VideoRoutes {
    private static final String QUEUE = "/api/m/auth/live/stuQueue/";
    /** Status of a queue whose exam has ended. */
    static final String ENDED = "2";

    private VideoRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/schoolNews/query.ws", VideoRoutes::bulletins);
        s.route("/api/m/schoolNews/v4/query.ws", VideoRoutes::bulletins);
        s.route(QUEUE + "intervalStatus.ws", VideoRoutes::intervalStatus);
        s.route(QUEUE + "refreshClose.ws", VideoRoutes::refreshClose);
    }

    /** The bulletins, newest first. */
    static JsonArray bulletinRows(Store store) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("bulletins")) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "issueTimeStr")).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static Reply bulletins(StubRequest req, Store store) {
        JsonObject page = HomeRoutes.page(bulletinRows(store), req, "nId");
        JsonObject datas = new JsonObject();
        datas.add("list", page.get("dataList").deepCopy());
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    // ---- live exam queue

    /** The signed-in user's queue row of that id, or null. */
    private static JsonObject queueOf(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String queueId = req.param("queueId");
        for (JsonElement e : store.list("liveQueues")) {
            JsonObject q = e.getAsJsonObject();
            if (text(q, "queueId").equals(queueId)
                    && text(q, "userId").equals(text(user, "userId"))) {
                return q;
            }
        }
        return null;
    }

    /** One status poll of the examinee: counted in the row; an ended queue answers close "1" with its message. */
    static Reply intervalStatus(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        synchronized (store) {
            JsonObject q = queueOf(req, store);
            if (q == null || !text(q, "xueXiaoID").equals(req.param("xueXiaoID"))) {
                return Reply.json(Envelope.fail("queue-404", "排队信息不存在"));
            }
            q.addProperty("polls", (q.has("polls") ? q.get("polls").getAsInt() : 0) + 1);
            boolean ended = ENDED.equals(text(q, "status"));
            datas.addProperty("close", ended ? "1" : "0");
            datas.addProperty("intervalTime", q.get("intervalTime").getAsInt());
            if (ended) {
                datas.addProperty("msg", text(q, "endMsg"));
            }
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** Ends the user's queue and answers it with its status. */
    static Reply refreshClose(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        synchronized (store) {
            JsonObject q = queueOf(req, store);
            if (q == null) {
                return Reply.json(Envelope.fail("queue-404", "排队信息不存在"));
            }
            q.addProperty("status", ENDED);
            JsonObject queue = new JsonObject();
            queue.addProperty("queueId", text(q, "queueId"));
            queue.addProperty("status", ENDED);
            datas.add("queue", queue);
            datas.addProperty("msg", text(q, "endMsg"));
        }
        return Reply.json(Envelope.ok(datas));
    }

    private static String text(JsonObject o, String key) {
        String t = o == null ? null : Store.text(o, key);
        return t == null ? "" : t;
    }
}
