/*
 * Stand-in for the app's backend servers: one parsed request of the app's protocol (form or query fields
 * data/ts/ticket, the JSON params under data.p, multipart fields and file parts; the raw body).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StubRequest {

    /** One uploaded file part. */
    public static class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> headers;
    /** Query and form fields (multipart text parts included). */
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    /** The params the app sent under data={"p":{...}}; empty when there was no data field. */
    public final JsonObject p;
    public final String ticket;
    /** The request body as sent (an object store's part or object bytes). */
    public final byte[] body;

    private StubRequest(String method, String host, String path, Map<String, String> headers, String query,
            byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.headers = headers;
        this.body = body;
        parseUrlEncoded(query, fields);
        String ct = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/form-data")) {
            parseMultipart(headers.get("content-type"), body);
        } else if (body.length > 0 && !ct.startsWith("application/octet-stream") && !ct.startsWith("video/")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        JsonObject params = new JsonObject();
        String data = fields.get("data");
        if (data != null && data.length() > 0) {
            JsonElement el = JsonParser.parseString(data);
            if (el.isJsonObject() && el.getAsJsonObject().get("p") != null
                    && el.getAsJsonObject().get("p").isJsonObject()) {
                params = el.getAsJsonObject().getAsJsonObject("p");
            }
        }
        this.p = params;
        this.ticket = fields.get("ticket");
    }

    static StubRequest parse(String method, String target, Map<String, String> headers, byte[] body) {
        String pathAndQuery = target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI u = URI.create(target);
            pathAndQuery = (u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath())
                    + (u.getRawQuery() != null ? "?" + u.getRawQuery() : "");
        }
        int q = pathAndQuery.indexOf('?');
        String path = q >= 0 ? pathAndQuery.substring(0, q) : pathAndQuery;
        String query = q >= 0 ? pathAndQuery.substring(q + 1) : "";
        return new StubRequest(method, StubServer.hostOf(target, headers), decode(path), headers, query, body);
    }

    /** A param of data.p as text, or null. */
    public String param(String name) {
        JsonElement el = p.get(name);
        if (el == null || el.isJsonNull()) {
            return null;
        }
        return el.isJsonPrimitive() ? el.getAsString() : el.toString();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null;
            String fileName = null;
            String partType = "application/octet-stream";
            for (String h : head.split("\r\n")) {
                String lower = h.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(h, "name");
                    fileName = attr(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = h.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, partType, content));
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String seg : header.split(";")) {
            seg = seg.trim();
            if (seg.startsWith(key + "=")) {
                return seg.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
