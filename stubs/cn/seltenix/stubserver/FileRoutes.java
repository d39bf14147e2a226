/*
 * Stand-in for the app's backend servers, file centre: multipart upload (filecenterUrl + "api/m/auth/file/upload.ws"
 * for signed-in users, "api/m/file/upload.ws" without sign-in) keeping the "file" part in the store and answering
 * its link (UploadResp.longUrl); GET /file/<id>/<name> serves the stored bytes back.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonObject;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(StubServer server) {
        server.route("/api/m/auth/file/upload.ws", FileRoutes::upload);
        server.route("/api/m/file/upload.ws", FileRoutes::upload);
        server.routePrefix("/file/", FileRoutes::download);
    }

    static Reply upload(StubRequest req, Store store) {
        StubRequest.FilePart part = req.files.get("file");
        if (part == null || part.bytes.length == 0) {
            return Reply.json(Envelope.fail("file-001", "未收到上传的文件"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        long userId = user == null ? 0 : user.get("userId").getAsLong();
        Store.StoredFile f = store.putFile(userId, part.fileName, part.contentType, part.bytes);
        JsonObject datas = new JsonObject();
        datas.addProperty("longUrl", "http://" + req.host + "/file/" + f.id + "/" + f.name);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply download(StubRequest req, Store store) {
        String rest = req.path.substring("/file/".length());
        int slash = rest.indexOf('/');
        String id = slash >= 0 ? rest.substring(0, slash) : rest;
        Store.StoredFile f = null;
        if (id.matches("\\d+")) {
            f = store.file(Long.parseLong(id));
        }
        if (f == null) {
            return Reply.status(404, "no such file");
        }
        return Reply.bytes(f.contentType, f.bytes);
    }
}
