/*
 * Stand-in for the app's backend servers, the common screens' requests: a PC sign-in code that the phone scanned
 * (scan_request: status 2, kept in "pcLogins" for the PC to see until the phone confirms it through AccountRoutes).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonObject;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/auth/login/scan_request.ws", CommonRoutes::scanRequest);
    }

    static Reply scanRequest(StubRequest req, Store store) {
        String uuid = req.param("uuid");
        if (uuid == null || uuid.trim().isEmpty()) {
            return Reply.json(Envelope.fail("scan-001", "二维码已失效，请刷新后重新扫描"));
        }
        JsonObject scan = new JsonObject();
        scan.addProperty("uuid", uuid);
        scan.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
        scan.addProperty("status", 2);
        synchronized (store) {
            store.list("pcLogins").add(scan);
        }
        return Reply.json(Envelope.ok(null));
    }
}
