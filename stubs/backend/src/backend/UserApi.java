/*
 * Registers on the Router the handlers for favorites, play history and its sync records, member
 * info, resources, device messages, QR login tickets, menus, redeem codes, purchases and pay ways;
 * the class holds no state of its own, and the handlers keep theirs in the shared Store, keyed by
 * owner, device or member id. Favorites and history are per-owner LinkedHashMaps in insertion
 * order, so their lists are reversed or sorted newest first. History maps are locked while they
 * are changed or copied, and an uploaded record replaces the one held only when its
 * last_update_time is not older.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user endpoints of https://open.example/inside/api/v1/inner/: favorites, play history and
 * its sync records, member info and its editing, resources (avatar, headwear, play state), push
 * messages, the QR login ticket, restrictions, menus, redeem codes, purchases and pay ways.
 * Sign-in and pay are not rebuilt: a QR ticket stays pending until POST /__test/login completes it,
 * and pay has no channel.
 */
public final class UserApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;

    public UserApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        // StoryRepository.isFavorite (HEAD: 200 when a favorite, 404 otherwise)
        r.on(OPEN, "GET", P + "favorite/(\\d+)", req -> {
            int id = Integer.parseInt(req.group(1));
            Map<Integer, String> f = store.favorites.get(store.owner(req));
            if (f == null || !f.containsKey(id)) {
                throw new Router.Fail(404, "not a favorite", 404);
            }
            JsonObject o = new JsonObject();
            o.addProperty("audio_id", id);
            o.addProperty("create_time", f.get(id));
            return o;
        });
        // AudioPlayViewModel.addFavoriteSuspend ({"audio_id": "12"})
        r.on(OPEN, "POST", P + "favorite", req -> {
            int id = req.intParam("audio_id", -1);
            store.audio(id);
            store.favorites.computeIfAbsent(store.owner(req), k -> new LinkedHashMap<>()).put(id, Store.now());
            JsonObject o = new JsonObject();
            o.addProperty("audio_id", id);
            return o;
        });
        // AudioPlayViewModel.removeFavoriteSuspend
        r.on(OPEN, "DELETE", P + "favorite/(\\d+)", req -> {
            int id = Integer.parseInt(req.group(1));
            Map<Integer, String> f = store.favorites.get(store.owner(req));
            if (f == null || f.remove(id) == null) {
                throw new Router.Fail(404, "not a favorite");
            }
            return new JsonObject();
        });
        // StoryRepository.fetchFavorites (user_id, limit, page_token, include_fields): newest first
        r.on(OPEN, "GET", P + "favorite", req -> {
            String owner = req.param("user_id") != null ? "u:" + req.param("user_id") : store.owner(req);
            List<Map.Entry<Integer, String>> all = new ArrayList<>(store.favorites.getOrDefault(owner, new LinkedHashMap<>()).entrySet());
            Collections.reverse(all);
            Store.Page<Map.Entry<Integer, String>> p = Store.page(all, req, 10);
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> e : p.items) {
                JsonObject item = new JsonObject();
                item.addProperty("create_time", e.getValue());
                item.add("audio", store.audioJson(store.audio(e.getKey()), req.param("include_fields"), false, req));
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("page", p.next);
            return o;
        });

        // UserApi.fetchPlayHistory (user_id, limit): the audios last played, newest first
        r.on(OPEN, "GET", P + "playHistory/audio", req -> {
            String owner = req.param("user_id") != null ? "u:" + req.param("user_id") : store.owner(req);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject rec : sortedHistory(owner)) {
                all.add(store.audio(rec.get("audio_id").getAsInt()));
            }
            return store.audioPage(all, req, 10);
        });
        // RecordUploadCoroutine ({"history_list": [AudioRecord2...]}): the latest record per audio wins
        r.on(OPEN, "POST", P + "playHistory/audioRecord", req -> {
            JsonElement list = req.body.get("history_list");
            if (list == null || !list.isJsonArray()) {
                throw new Router.Fail(400, "history_list is required");
            }
            LinkedHashMap<Integer, JsonObject> h = store.history.computeIfAbsent(store.owner(req), k -> new LinkedHashMap<>());
            int taken = 0;
            synchronized (h) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    int audioId = rec.get("audio_id").getAsInt();
                    store.audio(audioId);
                    long time = rec.has("last_update_time") && !rec.get("last_update_time").isJsonNull()
                            ? rec.get("last_update_time").getAsLong() : System.currentTimeMillis() / 1000;
                    JsonObject old = h.get(audioId);
                    if (old == null || old.get("last_update_time").getAsLong() <= time) {
                        JsonObject n = new JsonObject();
                        n.addProperty("audio_id", audioId);
                        n.add("chapter_id", rec.get("chapter_id"));
                        n.add("at_time", rec.get("at_time"));
                        n.addProperty("last_update_time", time);
                        h.put(audioId, n);
                        taken++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", taken);
            return o;
        });
        // RecordDownloadCoroutine (start_last_update_time): records changed since then
        r.on(OPEN, "GET", P + "playHistory/audioRecord", req -> {
            long since = req.intParam("start_last_update_time", 0);
            JsonArray list = new JsonArray();
            for (JsonObject rec : sortedHistory(store.owner(req))) {
                if (rec.get("last_update_time").getAsLong() > since) {
                    list.add(rec.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // UserApi.fetchMemberInfo (user_id; else the signed-in member)
        r.on(OPEN, "GET", P + "user/member", req -> {
            String uid = req.param("user_id");
            return store.userJson(uid != null ? Integer.parseInt(uid) : store.requireMember(req));
        });
        // EditUserInfoViewModel.updateMemberInfo (nickname, birthday, gender, avatar_id, headwear_id, play_state_id)
        r.on(OPEN, "POST", P + "user/member", req -> {
            int m = store.requireMember(req);
            JsonObject u = store.user(m);
            synchronized (u) {
                for (String k : new String[]{"nickname", "birthday", "gender", "avatar_id", "headwear_id", "play_state_id"}) {
                    if (req.body.has(k) && !req.body.get(k).isJsonNull()) {
                        if (k.equals("nickname") && req.body.get(k).getAsString().isBlank()) {
                            throw new Router.Fail(422, "nickname must not be empty");
                        }
                        u.add(k, req.body.get(k));
                    }
                }
            }
            return store.userJson(m);
        });
        // EditUserInfoViewModel: resource lists (limit, page_token)
        r.on(OPEN, "GET", P + "resource/(avatar|headwear|play_state)", req -> {
            String kind = req.group(1);
            String key = kind.equals("avatar") ? "avatars" : kind.equals("headwear") ? "headwears" : "play_states";
            Integer m = store.member(req);
            JsonObject u = m == null ? null : store.user(m);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.data.getAsJsonArray(key)) {
                JsonObject s = e.getAsJsonObject();
                int id = s.get("id").getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("name", s.get("name"));
                o.add("desc", s.has("desc") ? s.get("desc") : s.get("name"));
                o.addProperty("type", 0);
                o.addProperty("icon", "https://img.media.example/" + kind + "/" + id + ".png");
                o.addProperty("need_vip", 0);
                o.addProperty("is_has", u != null && u.has(kind + "_id") && u.get(kind + "_id").getAsInt() == id ? 1 : 0);
                o.addProperty("bk", 0);
                all.add(o);
            }
            return Store.listPage(all, req, 20);
        });

        // MessageSyncManager.fetchMessages: the device's pending messages, kept until deleted
        r.on(OPEN, "GET", P + "message", req -> {
            List<JsonObject> q = store.messages.get(store.device(req));
            JsonArray out = new JsonArray();
            if (q != null) {
                synchronized (q) {
                    for (JsonObject m : q) {
                        out.add(m);
                    }
                }
            }
            return out;
        });
        // deleteMessages {"message_ids": "[\"m1\",...]"} (the id list as JSON text): the handled messages leave
        r.on(OPEN, "DELETE", P + "message", req -> {
            String ids = req.param("message_ids");
            List<JsonObject> q = store.messages.get(store.device(req));
            if (ids != null && q != null) {
                JsonArray list = JsonParser.parseString(ids).getAsJsonArray();
                q.removeIf(m -> list.contains(m.get("id")));
            }
            return new JsonObject();
        });
        // QRCodeLoadContinuation.loadQRCode: a new pending login ticket for this device
        r.on(OPEN, "POST", P + "urlticket", req -> {
            String action = req.param("action") != null ? req.param("action") : "login";
            String ticketId = "t" + store.ids.getAndIncrement() + "-" + store.newToken().substring(0, 8);
            JsonObject t = new JsonObject();
            t.addProperty("ticket_id", ticketId);
            t.addProperty("action", action);
            t.addProperty("device_id", store.device(req));
            t.addProperty("state", "pending");
            store.tickets.put(ticketId, t);
            JsonObject o = new JsonObject();
            o.addProperty("qrcode_url", "https://open.example/qr/" + ticketId);
            o.addProperty("qrcode_title", "login".equals(action) ? "Scan to sign in" : "Scan with a parent's phone");
            o.addProperty("qrcode_tip", "Ask a parent to scan this code");
            o.addProperty("qrcode_desc", "The code is valid for 5 minutes");
            o.addProperty("qrcode_audio_url", "https://watch-res.example/audio/tips_of_qr.mp3");
            o.addProperty("qrcode_audio_force", false);
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket_id", ticketId);
            ticket.addProperty("action", action);
            o.add("ticket", ticket);
            return o;
        });

        // RestrictManager.refreshConfig: restrict/device is served by RestrictApi (data/restrict.json)
        // UserApi.provideGetMenuRequest (type)
        r.on(OPEN, "GET", P + "menu", req -> {
            String type = req.param("type") == null ? "mine" : req.param("type");
            JsonElement items = store.data.getAsJsonObject("menus").get(type);
            if (items == null) {
                throw new Router.Fail(404, "no menu " + type);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("img", "https://img.media.example/menu/" + m.get("key").getAsString() + ".png");
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("page", "");
            return o;
        });
        // UserApi.providePostRedeemCodeRequest ({"code": ...})
        r.on(OPEN, "POST", P + "redeem", req -> {
            int m = store.requireMember(req);
            String code = req.param("code");
            JsonElement gift = code == null ? null : store.data.getAsJsonObject("redeem_codes").get(code.trim().toUpperCase());
            if (gift == null) {
                throw new Router.Fail(404, "unknown code");
            }
            if (!store.redeemed.computeIfAbsent(m, k -> new HashSet<>()).add(code.trim().toUpperCase())) {
                throw new Router.Fail(409, "code already used");
            }
            JsonObject g = gift.getAsJsonObject();
            if (g.has("shells")) {
                store.addShells(m, g.get("shells").getAsInt(), "Redeem code " + code.trim().toUpperCase(), "redeem", 0);
            }
            if (g.has("vip_days")) {
                JsonObject u = store.user(m);
                u.addProperty("is_vip", true);
                u.addProperty("vip_valid_date", java.time.LocalDate.now().plusDays(g.get("vip_days").getAsInt()).toString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("msg", g.has("shells") ? g.get("shells").getAsInt() + " shells added" : "VIP extended");
            return o;
        });
        // PocketPurchasedViewModel (inside/api/v1/inner/audio/auth): nothing is bought without pay
        r.on(OPEN, "GET", P + "audio/auth", req -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            o.addProperty("page", "");
            return o;
        });
        // JApiService.paywayList (goods_id): pay is not rebuilt, so no channel is offered
        r.on(OPEN, "GET", P + "pay/way", req -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            return o;
        });
    }

    private List<JsonObject> sortedHistory(String owner) {
        LinkedHashMap<Integer, JsonObject> h = store.history.get(owner);
        List<JsonObject> all = new ArrayList<>();
        if (h != null) {
            synchronized (h) {
                all.addAll(h.values());
            }
        }
        all.sort((x, y) -> Long.compare(y.get("last_update_time").getAsLong(), x.get("last_update_time").getAsLong()));
        return all;
    }
}
