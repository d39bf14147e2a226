/*
 * Stand-in for the Aliyun OSS bucket that exam videos are uploaded to, and for the backend calls around it. The file
 * centre's ossUploadInfo.ws (both versions) gives the signed-in user a temporary key (key id, secret, security token,
 * kept in the store) with the bucket and this server's own address as the endpoint. There the OSS SDK's resumable
 * upload speaks the OSS REST API in path style (/bucket/key): initiate a multipart upload (POST ?uploads), upload its
 * parts (PUT ?partNumber&uploadId), complete it (POST ?uploadId, the parts listed in order), delete an object; each
 * call needs a key this server gave out (x-oss-security-token). A completed upload's bytes are kept as one object.
 * commitVideo.ws keeps an exam video's record when its videoUrl names a stored object of the user, of the size and
 * MD5 that the app reports.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OssRoutes {
    static final String BUCKET = "art-video";
    private static final SecureRandom RANDOM = new SecureRandom();

    private OssRoutes() {
    }

    static void register(StubServer s) {
        String endpoint = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port();
        s.route("/api/m/auth/file/ossUploadInfo.ws", (req, store) -> token(req, store, endpoint));
        s.route("/api/m/auth/file/v202006/ossUploadInfo.ws", (req, store) -> token(req, store, endpoint));
        s.routePrefix("/" + BUCKET + "/", OssRoutes::object);
        s.route("/api/m/auth/video/commitVideo.ws", OssRoutes::commitVideo);
    }

    /** A temporary key for the signed-in user, kept so that the bucket can tell it. */
    static Reply token(StubRequest req, Store store, String endpoint) {
        JsonObject key = new JsonObject();
        key.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
        key.addProperty("AccessKeyId", "STS." + random(8));
        key.addProperty("AccessKeySecret", random(16));
        key.addProperty("SecurityToken", random(32));
        synchronized (store) {
            store.list("ossKeys").add(key);
        }
        JsonObject datas = key.deepCopy();
        datas.remove("userId");
        datas.addProperty("Bucket", BUCKET);
        datas.addProperty("Endpoint", endpoint);
        return Reply.json(Envelope.ok(datas));
    }

    /** An OSS REST call on an object of the bucket. */
    static Reply object(StubRequest req, Store store) {
        String objectKey = req.path.substring(BUCKET.length() + 2);
        synchronized (store) {
            JsonObject key = null;
            for (JsonElement e : store.list("ossKeys")) {
                if (e.getAsJsonObject().get("SecurityToken").getAsString().equals(req.headers.get("x-oss-security-token"))) {
                    key = e.getAsJsonObject();
                }
            }
            String auth = req.headers.getOrDefault("authorization", "");
            if (key == null || !auth.startsWith("OSS " + key.get("AccessKeyId").getAsString() + ":")) {
                return error(403, "AccessDenied", "The security token you provided is invalid.");
            }
            long userId = key.get("userId").getAsLong();
            String uploadId = req.fields.get("uploadId");
            JsonObject upload = uploadId == null ? null : find(store, "ossUploads", "uploadId", uploadId);
            if (uploadId != null && (upload == null || !objectKey.equals(upload.get("key").getAsString()))) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.");
            }
            if (req.method.equals("POST") && req.fields.containsKey("uploads")) {
                upload = new JsonObject();
                upload.addProperty("uploadId", random(16));
                upload.addProperty("key", objectKey);
                upload.addProperty("userId", userId);
                upload.add("parts", new JsonObject());
                store.list("ossUploads").add(upload);
                return xml("<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + objectKey
                        + "</Key><UploadId>" + upload.get("uploadId").getAsString()
                        + "</UploadId></InitiateMultipartUploadResult>");
            }
            if (req.method.equals("PUT") && upload != null && req.fields.containsKey("partNumber")) {
                Store.StoredFile part = store.putFile(userId, objectKey, "application/octet-stream", req.body);
                upload.getAsJsonObject("parts").addProperty(req.fields.get("partNumber"), part.id);
                return new Reply(200, "application/xml", new byte[0]).header("ETag", "\"" + md5(req.body) + "\"");
            }
            if (req.method.equals("POST") && upload != null) {
                ByteArrayOutputStream whole = new ByteArrayOutputStream();
                Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>")
                        .matcher(new String(req.body, StandardCharsets.UTF_8));
                while (m.find()) {
                    JsonElement id = upload.getAsJsonObject("parts").get(m.group(1));
                    if (id == null) {
                        return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
                    }
                    whole.writeBytes(store.file(id.getAsLong()).bytes);
                }
                store.list("ossUploads").remove(upload);
                Store.StoredFile f = store.putFile(userId, objectKey, "video/mp4", whole.toByteArray());
                JsonObject object = new JsonObject();
                object.addProperty("key", objectKey);
                object.addProperty("userId", userId);
                object.addProperty("fileId", f.id);
                store.list("ossObjects").add(object);
                String etag = md5(f.bytes);
                return xml("<CompleteMultipartUploadResult><Location>http://" + req.host + "/" + BUCKET + "/"
                        + objectKey + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + objectKey + "</Key><ETag>\""
                        + etag + "\"</ETag></CompleteMultipartUploadResult>").header("ETag", "\"" + etag + "\"");
            }
            if (req.method.equals("DELETE")) {
                store.list("ossObjects").remove(find(store, "ossObjects", "key", objectKey));
                return new Reply(204, "application/xml", new byte[0]);
            }
            return error(400, "InvalidRequest", "This request is not served here.");
        }
    }

    /** Keeps an exam video's record when its file was stored for the user as the app describes it. */
    static Reply commitVideo(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        String url = req.param("videoUrl");
        synchronized (store) {
            JsonObject object = url == null ? null : find(store, "ossObjects", "key", URI.create(url).getPath().substring(1));
            if (object == null || object.get("userId").getAsLong() != userId) {
                return Reply.json(Envelope.fail("video-001", "视频文件不存在，请重新上传"));
            }
            byte[] bytes = store.file(object.get("fileId").getAsLong()).bytes;
            String size = req.param("videoFileSize");
            String md5 = req.param("fileValidCode");
            if ((size != null && Long.parseLong(size) != bytes.length) || (md5 != null && !md5.equalsIgnoreCase(md5(bytes)))) {
                return Reply.json(Envelope.fail("video-002", "视频文件不完整，请重新上传"));
            }
            JsonObject record = req.p.deepCopy();
            record.addProperty("userId", userId);
            store.list("examVideos").add(record);
            return Reply.json(Envelope.ok(record));
        }
    }

    private static JsonObject find(Store store, String list, String field, String value) {
        for (JsonElement e : store.list(list)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply xml(String body) {
        return Reply.bytes("application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body)
                .getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String code, String message) {
        return new Reply(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
