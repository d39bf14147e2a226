/*
 * Stand-in for the app's backend servers: the JSON envelope every answer comes in
 * ({success, code, message, datas, toast, alert, url, cache, ticket}; the app reads it as model.RespDataBase).
 */
package cn.seltenix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Envelope {
    private static final Gson GSON = new Gson();

    private final JsonObject json = new JsonObject();

    private Envelope(boolean success, String code, String message) {
        json.addProperty("success", success);
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.addProperty("cache", false);
    }

    public static Envelope ok(Object datas) {
        Envelope e = new Envelope(true, "", "");
        if (datas != null) {
            e.json.add("datas", datas instanceof JsonElement ? (JsonElement) datas : GSON.toJsonTree(datas));
        }
        return e;
    }

    public static Envelope fail(String code, String message) {
        return new Envelope(false, code, message);
    }

    /** The message the app shows for a successful answer. */
    public Envelope message(String message) {
        json.addProperty("message", message);
        return this;
    }

    public Envelope ticket(String ticket) {
        json.addProperty("ticket", ticket);
        return this;
    }

    String toJson() {
        return json.toString();
    }
}
