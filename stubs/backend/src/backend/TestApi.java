package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Endpoints only tests call (any host, path /__test/...): completing a QR sign-in as the parent's
 * phone would, setting a paid state (VIP, a VIP code, a won treat), and reading what the server has counted.
 */
public final class TestApi {
    private final Store store;
    private final Router router;

    public TestApi(Store store, Router router) {
        this.store = store;
        this.router = router;
    }

    public void register(Router r) {
        // {"ticket_id": "...", "member_id": 7001} or {"device_id": "...", "member_id": 7001}:
        // signs the member in on the ticket's device; the app learns it from its next message poll.
        r.on("*", "POST", "/__test/login", req -> {
            int memberId = req.intParam("member_id", -1);
            JsonObject user = store.userJson(memberId);
            String device = req.param("device_id");
            String ticketId = req.param("ticket_id");
            if (ticketId != null) {
                JsonObject t = store.tickets.get(ticketId);
                if (t == null) {
                    throw new Router.Fail(404, "no ticket " + ticketId);
                }
                if (!"pending".equals(t.get("state").getAsString())) {
                    throw new Router.Fail(409, "ticket " + ticketId + " already used");
                }
                t.addProperty("state", "done");
                t.addProperty("member_id", memberId);
                device = t.get("device_id").getAsString();
            }
            if (device == null) {
                throw new Router.Fail(400, "ticket_id or device_id is required");
            }
            String token = store.newToken();
            store.sessions.put(token, memberId);
            JsonObject body = new JsonObject();
            body.addProperty("new_user_token", token);
            body.addProperty("member_id", memberId);
            body.add("member", user);
            store.push(device, "login", body);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("device_id", device);
            o.addProperty("member_id", memberId);
            return o;
        });
        // Queues any push message for a device: {"device_id", "type", "body": {...}}
        r.on("*", "POST", "/__test/message", req -> {
            String device = req.param("device_id");
            String type = req.param("type");
            if (device == null || type == null) {
                throw new Router.Fail(400, "device_id and type are required");
            }
            JsonObject body = req.body.has("body") ? req.body.getAsJsonObject("body") : new JsonObject();
            return store.push(device, type, body);
        });
        // Paid states, which nothing in the data or the app's own calls gives (pay is not rebuilt): only a test sets them.
        // {"member_id", "days"}: the member is a VIP for that many days from today.
        r.on("*", "POST", "/__test/vip", req -> {
            JsonObject u = store.user(req.intParam("member_id", -1));
            u.addProperty("is_vip", true);
            u.addProperty("vip_valid_date", java.time.LocalDate.now().plusDays(req.intParam("days", 1)).toString());
            return store.userJson(u.get("member_id").getAsInt());
        });
        // {"code", "vip_days" and/or "shells"}: a redeem code (POST inner/redeem) that gives VIP days or shells.
        r.on("*", "POST", "/__test/redeem_code", req -> {
            String code = req.param("code");
            if (code == null || code.isBlank()) {
                throw new Router.Fail(400, "code is required");
            }
            JsonObject gift = req.body.deepCopy();
            gift.remove("code");
            store.data.getAsJsonObject("redeem_codes").add(code.trim().toUpperCase(), gift);
            return gift;
        });
        // {"member_id", "prize"}: the member's next treat draw (activity/lottery/auth) wins that prize of pet.json's treat.
        r.on("*", "POST", "/__test/treat", req -> {
            int m = store.user(req.intParam("member_id", -1)).get("member_id").getAsInt();
            store.treatWins.put(m, req.intParam("prize", -1));
            JsonObject o = new JsonObject();
            o.addProperty("member_id", m);
            o.addProperty("prize", store.treatWins.get(m));
            return o;
        });
        // What the server counted: requests, hits per route, trace uploads, pending tickets and messages.
        r.on("*", "GET", "/__test/state", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("served", router.served.get());
            o.add("hits", Router.GSON.toJsonTree(new java.util.TreeMap<>(router.hits)));
            JsonObject traces = new JsonObject();
            for (Map.Entry<String, java.util.concurrent.atomic.AtomicInteger> e : store.traces.entrySet()) {
                traces.addProperty(e.getKey(), e.getValue().get());
            }
            o.add("traces", traces);
            o.add("tickets", Router.GSON.toJsonTree(store.tickets.values()));
            o.addProperty("sessions", store.sessions.size());
            o.addProperty("messages", store.messages.values().stream().mapToInt(List::size).sum());
            return o;
        });
    }
}
