/*
 * Stand-in for the app's backend servers: the data the stand-in keeps (in memory, seeded from seed.json):
 * user accounts, live session tickets, uploaded files, the content collections that the home routes page and
 * filter (seed.json's other top-level entries: sysArgs, ads, banners, schools, groups, posts, ...) and the ad
 * clicks reported. Routes read and change it; a test may change a collection before the app asks for it.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** One stored upload. */
    public static class StoredFile {
        public final long id;
        public final long userId;
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(long id, long userId, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<Long, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicLong fileIds = new AtomicLong(1);
    private final JsonObject content = new JsonObject();
    private final List<JsonObject> adClicks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(File seed) throws IOException {
        Store s = new Store();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonArray us = root.getAsJsonArray("users");
        if (us != null) {
            for (JsonElement u : us) {
                s.users.add(u.getAsJsonObject());
            }
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getKey().equals("users")) {
                s.content.add(e.getKey(), e.getValue());
            }
        }
        return s;
    }

    /** The account whose loginName or mobile is the given name, or null. */
    public synchronized JsonObject findUser(String name) {
        if (name == null) {
            return null;
        }
        for (JsonObject u : users) {
            if (name.equals(text(u, "loginName")) || name.equals(text(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** Adds a new account. */
    public synchronized void addUser(JsonObject user) {
        users.add(user);
    }

    /** The account whose bound ID number (idNO) is the given one, or null. */
    public synchronized JsonObject findUserByIdNo(String idNo) {
        for (JsonObject u : users) {
            if (idNo.equals(text(u, "idNO"))) {
                return u;
            }
        }
        return null;
    }

    /** Every account, in seed order. */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users);
    }

    public synchronized JsonObject userById(long userId) {
        for (JsonObject u : users) {
            if (u.has("userId") && u.get("userId").getAsLong() == userId) {
                return u;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its new ticket. */
    public String openSession(long userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String ticket = sb.toString();
        sessions.put(ticket, userId);
        return ticket;
    }

    /** Ends the session of the ticket; true when one was open. */
    public boolean closeSession(String ticket) {
        return ticket != null && sessions.remove(ticket) != null;
    }

    /** The account signed in under the ticket, or null when the ticket is missing, unknown or closed. */
    public JsonObject userOfTicket(String ticket) {
        Long id = ticket == null ? null : sessions.get(ticket);
        return id == null ? null : userById(id);
    }

    public StoredFile putFile(long userId, String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile(fileIds.getAndIncrement(), userId, name, contentType, bytes);
        files.put(f.id, f);
        return f;
    }

    public StoredFile file(long id) {
        return files.get(id);
    }

    /** A content collection by name (created empty when the seed has none); changes show in later answers. */
    public synchronized JsonArray list(String name) {
        JsonElement e = content.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            content.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A content object by name (created empty when the seed has none). */
    public synchronized JsonObject object(String name) {
        JsonElement e = content.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            content.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** Records one ad click as reported by the app (advertiseId, showPlace, the reporting user or 0). */
    public synchronized void recordAdClick(JsonObject click) {
        adClicks.add(click);
    }

    /** The ad clicks reported so far, oldest first. */
    public synchronized List<JsonObject> adClicks() {
        return new ArrayList<>(adClicks);
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
