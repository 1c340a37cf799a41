package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * The catalogue read from data/catalogue.json (audios with chapters, categories, topics, rankings,
 * home modules, users, menus, settings) and the state the app writes while the server runs
 * (sessions, favorites, play history, comments, danmaku, messages, trace counts), kept in memory.
 */
public final class Store {
    public final JsonObject data;
    public final Map<Integer, JsonObject> audios = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> chapters = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> users = new LinkedHashMap<>();

    /** token -> member id of a signed-in user. */
    public final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** owner (see owner()) -> audio id -> time it was added, newest last. */
    public final Map<String, LinkedHashMap<Integer, String>> favorites = new ConcurrentHashMap<>();
    /** owner -> audio id -> last play record {audio_id, chapter_id, at_time, last_update_time}. */
    public final Map<String, LinkedHashMap<Integer, JsonObject>> history = new ConcurrentHashMap<>();
    /** device id -> pending push messages (PushMessage). */
    public final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** ticket id -> {ticket_id, action, device_id, state, member_id}. */
    public final Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
    /** "work type:work id" -> comments, oldest first. */
    public final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** "audio id:chapter id" -> danmaku, oldest first. */
    public final Map<String, List<JsonObject>> danmaku = new ConcurrentHashMap<>();
    /** audio id -> plays counted from the app's user actions, added to the catalogue's plays. */
    public final Map<Integer, AtomicInteger> plays = new ConcurrentHashMap<>();
    /** trace module (v2/event, ...) -> uploads accepted. */
    public final Map<String, AtomicInteger> traces = new ConcurrentHashMap<>();
    /** Events by name counted from trace uploads. */
    public final List<JsonObject> traceBodies = new CopyOnWriteArrayList<>();
    /** member id -> shells balance; member id -> redeemed codes. */
    public final Map<Integer, Integer> shells = new ConcurrentHashMap<>();
    public final Map<Integer, Set<String>> redeemed = new ConcurrentHashMap<>();
    /** member id -> shell changes, newest last: {log_id, user_id, bk, note, source_type, source_id, create_time, update_time}. */
    public final Map<Integer, List<JsonObject>> shellLog = new ConcurrentHashMap<>();
    /** member id -> (friend id -> AwardRecord {award_record_id, prize_name, bk, award_status 0}): prizes of friends added by a friend code that carries one (PlazaApi), until claimed (activity/lottery). */
    public final Map<Integer, Map<Integer, JsonObject>> friendAwards = new ConcurrentHashMap<>();
    /** member id -> chapters a won treat draw freed (PetApi); member ids whose next treat draw wins, and its prize (set only by /__test/treat). */
    public final Map<Integer, Set<Integer>> treated = new ConcurrentHashMap<>();
    public final Map<Integer, Integer> treatWins = new ConcurrentHashMap<>();

    /** Adds delta shells (negative: spent) to the member's balance and notes why in the shell log. */
    public void addShells(int member, int delta, String note, String sourceType, int sourceId) {
        shells.merge(member, delta, Integer::sum);
        JsonObject e = new JsonObject();
        e.addProperty("log_id", ids.getAndIncrement());
        e.addProperty("user_id", member);
        e.addProperty("bk", delta);
        e.addProperty("note", note);
        e.addProperty("source_type", sourceType);
        e.addProperty("source_id", sourceId);
        e.addProperty("create_time", now());
        e.addProperty("update_time", now());
        shellLog.computeIfAbsent(member, k -> new CopyOnWriteArrayList<>()).add(e);
    }

    /** Takes cost shells from the member when the balance holds them (else false, nothing taken), noted in the shell log. */
    public boolean spendShells(int member, int cost, String note, String sourceType, int sourceId) {
        synchronized (shells) {
            if (shells.getOrDefault(member, 0) < cost) {
                return false;
            }
            addShells(member, -cost, note, sourceType, sourceId);
            return true;
        }
    }

    public final AtomicInteger ids = new AtomicInteger(1);
    /** danmaku id -> actions on it (like, unlike, report) {AcId, DmId, ActionType, UserId, ...}. */
    public final Map<Integer, List<JsonObject>> danmakuActions = new ConcurrentHashMap<>();
    /** The data folder: the other data files (danmaku.json, pet.json, ...) are read with data(). */
    private Path dir;
    private final SecureRandom random = new SecureRandom();

    public Store(Path dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(dir.resolve("catalogue.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("audios")) {
            JsonObject a = e.getAsJsonObject();
            audios.put(a.get("audio_id").getAsInt(), a);
            for (JsonElement c : a.getAsJsonArray("chapters")) {
                chapters.put(c.getAsJsonObject().get("chapter_id").getAsInt(), a);
            }
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("member_id").getAsInt(), u);
        }
    }

    /** Another data file of the data folder, e.g. data("pet.json"). */
    public JsonObject data(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- identity -------------------------------------------------------------------------

    /** The signed-in member of a request ("Authorization: JwtUser <token>"), or null. */
    public Integer member(Router.Req req) {
        String auth = req.header("Authorization");
        if (auth != null && auth.startsWith("JwtUser ")) {
            return sessions.get(auth.substring("JwtUser ".length()).trim());
        }
        return null;
    }

    public int requireMember(Router.Req req) {
        Integer m = member(req);
        if (m == null) {
            throw new Router.Fail(401, "not logged in", 200);
        }
        return m;
    }

    public String device(Router.Req req) {
        String d = req.header("Seldatra-Device-Id");
        return d == null || d.isEmpty() ? "unknown-device" : d;
    }

    /** Whose state a request reads and writes: the member when signed in, else the device. */
    public String owner(Router.Req req) {
        Integer m = member(req);
        return m != null ? "u:" + m : "d:" + device(req);
    }

    public String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- catalogue views ------------------------------------------------------------------

    public JsonObject audio(int id) {
        JsonObject a = audios.get(id);
        if (a == null) {
            throw new Router.Fail(404, "audio " + id + " not found");
        }
        return a;
    }

    public int playCount(JsonObject a) {
        AtomicInteger extra = plays.get(a.get("audio_id").getAsInt());
        return a.get("plays").getAsInt() + (extra == null ? 0 : extra.get());
    }

    public int favoriteCount(int audioId) {
        int n = 0;
        for (Map<Integer, String> f : favorites.values()) {
            if (f.containsKey(audioId)) {
                n++;
            }
        }
        return n;
    }

    public int danmakuCount(int audioId) {
        int n = 0;
        for (Map.Entry<String, List<JsonObject>> e : danmaku.entrySet()) {
            if (e.getKey().startsWith(audioId + ":")) {
                n += e.getValue().size();
            }
        }
        return n;
    }

    public static String audioIcon(int audioId, boolean original) {
        return "https://img.media.example/audio/" + audioId + (original ? "_original" : "") + ".png";
    }

    public static String playUrl(int audioId, int chapterId) {
        return "https://audio-host.example/audio/" + audioId + "/" + chapterId + ".mp3";
    }

    /**
     * An audio as the app's AudioDetail reads it. includeFields (comma separated, "audio." prefix
     * allowed) keeps only those fields when given; chapters come only with withChapters.
     */
    public JsonObject audioJson(JsonObject a, String includeFields, boolean withChapters, Router.Req req) {
        int id = a.get("audio_id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsString());
        o.addProperty("audio_id", id);
        for (String k : new String[]{"audio_name", "audio_intro", "audio_description", "audio_author_name",
                "audio_writer_name", "audio_age_label", "editor_comment"}) {
            o.add(k, a.get(k));
        }
        o.add("audio_age_from", a.get("audio_age_from"));
        o.add("audio_age_to", a.get("audio_age_to"));
        o.add("audio_creative", a.get("creative"));
        o.add("audio_exclusive", a.get("exclusive"));
        o.addProperty("audio_icon", audioIcon(id, false));
        o.addProperty("audio_icon_original", audioIcon(id, true));
        o.add("vip_is_free", a.get("vip_is_free"));
        o.add("goods", a.get("goods").isJsonNull() ? null : goodsJson(a));
        o.addProperty("in_status", 1);
        o.addProperty("dmk_count", danmakuCount(id));
        JsonArray ch = a.getAsJsonArray("chapters");
        o.addProperty("chapter_count", ch.size());
        o.addProperty("can_follow", true);
        if (withChapters) {
            JsonArray list = new JsonArray();
            for (JsonElement e : ch) {
                list.add(chapterJson(a, e.getAsJsonObject(), req));
            }
            o.add("chapters", list);
            if (req != null) {
                LinkedHashMap<Integer, JsonObject> h = history.get(owner(req));
                JsonObject rec = h == null ? null : h.get(id);
                if (rec != null) {
                    o.add("play_history_info", rec.deepCopy());
                }
            }
        }
        if (includeFields != null && !includeFields.isBlank()) {
            Set<String> keep = new HashSet<>();
            for (String f : includeFields.split(",")) {
                f = f.trim();
                keep.add(f.startsWith("audio.") ? f.substring(6) : f);
            }
            if (withChapters) {
                keep.add("chapters");
                keep.add("play_history_info");
            }
            for (String k : new ArrayList<>(o.keySet())) {
                if (!keep.contains(k)) {
                    o.remove(k);
                }
            }
        }
        return o;
    }

    public JsonObject goodsJson(JsonObject a) {
        JsonObject g = a.getAsJsonObject("goods").deepCopy();
        g.addProperty("obj_id", a.get("audio_id").getAsInt());
        g.addProperty("obj_type", "audio");
        return g;
    }

    /**
     * Whether the caller may play a chapter: a free one; one that is not free only when bought
     * (never: pay is not rebuilt), freed by a won treat draw, or for a VIP where the audio is free for VIP.
     */
    public boolean mayPlay(JsonObject a, JsonObject c, Router.Req req) {
        Integer m = req == null ? null : member(req);
        if (a.get("is_free").getAsBoolean() || c.get("is_free").getAsBoolean()) {
            return true;
        }
        return m != null && (treated.getOrDefault(m, Set.of()).contains(c.get("chapter_id").getAsInt())
                || a.get("vip_is_free").getAsBoolean() && users.containsKey(m) && user(m).get("is_vip").getAsBoolean());
    }

    public JsonObject chapterJson(JsonObject a, JsonObject c, Router.Req req) {
        int audioId = a.get("audio_id").getAsInt();
        int chapterId = c.get("chapter_id").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("id", audioId + "_" + chapterId);
        o.addProperty("audio_id", audioId);
        o.addProperty("chapter_id", chapterId);
        o.add("chapter_name", c.get("chapter_name"));
        o.addProperty("play_url", mayPlay(a, c, req) ? playUrl(audioId, chapterId) : "");
        o.add("is_free", c.get("is_free"));
        o.add("totaltime", c.get("totaltime"));
        o.addProperty("filesize", MediaApi.mp3Size(c.get("totaltime").getAsInt()));
        List<JsonObject> d = danmaku.get(audioId + ":" + chapterId);
        o.addProperty("dmk_count", d == null ? 0 : d.size());
        return o;
    }

    /** Audios passing the filters that every list endpoint reads (vip_is_free, is_free). */
    public List<JsonObject> filtered(Router.Req req, Predicate<JsonObject> extra) {
        Boolean vipFree = req.boolParam("vip_is_free");
        Boolean free = req.boolParam("is_free");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : audios.values()) {
            if (Boolean.TRUE.equals(vipFree) && !a.get("vip_is_free").getAsBoolean()) {
                continue;
            }
            if (Boolean.TRUE.equals(free) && !a.get("is_free").getAsBoolean()) {
                continue;
            }
            if (extra == null || extra.test(a)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The audios ordered for a ranking metric: plays, created or favorites, highest first. */
    public List<JsonObject> ranked(String metric, List<JsonObject> in) {
        List<JsonObject> list = new ArrayList<>(in);
        switch (metric == null ? "plays" : metric) {
            case "created":
                list.sort((x, y) -> y.get("created").getAsString().compareTo(x.get("created").getAsString()));
                break;
            case "favorites":
                list.sort((x, y) -> Integer.compare(favoriteCount(y.get("audio_id").getAsInt()), favoriteCount(x.get("audio_id").getAsInt())));
                break;
            default:
                list.sort((x, y) -> Integer.compare(playCount(y), playCount(x)));
        }
        return list;
    }

    /** The ranking of an id (hot, new, like) from the catalogue; null when unknown. */
    public JsonObject ranking(String id) {
        for (JsonElement e : data.getAsJsonArray("rankings")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject category(int id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject topic(int id) {
        for (JsonElement e : data.getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids of a category and all categories below it. */
    public Set<Integer> categoryAndBelow(int id) {
        Set<Integer> out = new HashSet<>();
        out.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (out.contains(c.get("parent").getAsInt()) && out.add(c.get("id").getAsInt())) {
                    grew = true;
                }
            }
        }
        return out;
    }

    // ---- paging ---------------------------------------------------------------------------

    /** One page of a list: the page token is the offset; the next token is "" after the last page. */
    public static final class Page<T> {
        public final List<T> items;
        public final String next;

        Page(List<T> items, String next) {
            this.items = items;
            this.next = next;
        }
    }

    public static <T> Page<T> page(List<T> all, Router.Req req, int defaultLimit) {
        return page(all, req.param("page_token"), req.intParam("limit", defaultLimit));
    }

    public static <T> Page<T> page(List<T> all, String token, int limit) {
        int from = 0;
        if (token != null && !token.isEmpty()) {
            try {
                from = Integer.parseInt(token);
            } catch (NumberFormatException e) {
                throw new Router.Fail(400, "bad page_token " + token, 400);
            }
        }
        if (limit <= 0) {
            limit = 10;
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + limit);
        return new Page<>(new ArrayList<>(all.subList(from, to)), to < all.size() ? String.valueOf(to) : "");
    }

    /** A comment as app.comment.CommentItem {comment_id, rate, create_time, user_info {user_id, avatar_url, headwear, nickname}}. */
    public JsonObject commentJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("comment_id", c.get("comment_id"));
        o.add("rate", c.get("rate"));
        o.add("create_time", c.get("time"));
        JsonObject u = new JsonObject();
        int m = c.get("member_id").getAsInt();
        u.addProperty("user_id", String.valueOf(m));
        if (m != 0 && users.containsKey(m)) {
            JsonObject info = userJson(m);
            u.add("avatar_url", info.get("avatar"));
            u.add("headwear", info.get("headwear"));
            u.add("nickname", info.get("nickname"));
        } else {
            u.addProperty("avatar_url", "https://img.media.example/avatar/0.png");
            u.addProperty("headwear", "");
            u.addProperty("nickname", "Guest");
        }
        o.add("user_info", u);
        return o;
    }

    /** One page of the items as they are: {list: [...], page: next}. */
    public static JsonObject listPage(List<JsonObject> all, Router.Req req, int defaultLimit) {
        Page<JsonObject> p = page(all, req, defaultLimit);
        JsonArray list = new JsonArray();
        p.items.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page", p.next);
        return o;
    }

    /** {list: [...], page: next} as the app's AudioPage reads it. */
    public JsonObject audioPage(List<JsonObject> all, Router.Req req, int defaultLimit) {
        Page<JsonObject> p = page(all, req, defaultLimit);
        JsonArray list = new JsonArray();
        String fields = req.param("include_fields");
        for (JsonObject a : p.items) {
            list.add(audioJson(a, fields, false, req));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page", p.next);
        return o;
    }

    // ---- users ----------------------------------------------------------------------------

    public JsonObject user(int memberId) {
        JsonObject u = users.get(memberId);
        if (u == null) {
            throw new Router.Fail(404, "user " + memberId + " not found");
        }
        return u;
    }

    /** A member as the app's UserInfo reads it. */
    public JsonObject userJson(int memberId) {
        JsonObject u = user(memberId);
        JsonObject o = new JsonObject();
        o.addProperty("member_id", memberId);
        for (String k : new String[]{"nickname", "gender", "birthday", "address", "is_vip", "vip_valid_date"}) {
            o.add(k, u.get(k));
        }
        o.addProperty("avatar", "https://img.media.example/avatar/" + u.get("avatar_id").getAsInt() + ".png");
        int hw = u.get("headwear_id").getAsInt();
        o.addProperty("headwear", hw > 0 ? "https://img.media.example/headwear/" + hw + ".png" : "");
        o.addProperty("vip_status_desc", u.get("is_vip").getAsBoolean() ? "VIP until " + u.get("vip_valid_date").getAsString() : "Not a VIP");
        o.addProperty("code", 0);
        if (u.has("play_state_id")) {
            int ps = u.get("play_state_id").getAsInt();
            for (JsonElement e : data.getAsJsonArray("play_states")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("id").getAsInt() == ps) {
                    JsonObject p = s.deepCopy();
                    p.addProperty("icon", "https://img.media.example/play_state/" + ps + ".png");
                    o.add("play_state_info", p);
                }
            }
        }
        return o;
    }

    /** Queues a push message for a device (read by GET inside/api/v1/inner/message). */
    public JsonObject push(String deviceId, String type, JsonObject body) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + ids.getAndIncrement());
        m.addProperty("type", type);
        m.add("body", body);
        m.addProperty("notify_time", (int) (System.currentTimeMillis() / 1000));
        messages.computeIfAbsent(deviceId, k -> Collections.synchronizedList(new ArrayList<>())).add(m);
        if ("login".equals(type) && body.has("member_id")) {
            signedIn.put(deviceId, body.get("member_id").getAsInt());
        }
        return m;
    }

    /** device id -> the member its last login message signed in (until the device is unbound). */
    public final Map<String, Integer> signedIn = new ConcurrentHashMap<>();

    /** Queues a push message for every device the member is signed in on. */
    public void pushTo(int member, String type, JsonObject body) {
        for (Map.Entry<String, Integer> e : signedIn.entrySet()) {
            if (e.getValue() == member) {
                push(e.getKey(), type, body);
            }
        }
    }
}
