/*
 * Stand-in for the app's backend servers: one HTTP answer (status, type, bytes, further headers).
 */
package cn.seltenix.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    final int status;
    final String contentType;
    final byte[] body;
    /** Further response headers (an object store's ETag). */
    final Map<String, String> headers = new LinkedHashMap<>();

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(Envelope envelope) {
        return new Reply(200, "application/json;charset=UTF-8", envelope.toJson().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
