package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The story endpoints of https://open.example/inside/api/v1/inner/ (JwtHolder.guard): preload
 * config, home modules, categories, audio lists (category, sort, topic, ranking, search) and the
 * audio detail with its chapters.
 */
public final class StoryApi {
    static final String OPEN = "open.example";
    static final String P = "/inside/api/v1/inner/";
    private final Store store;

    public StoryApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        // StoryRepository.loadConfig
        r.on(OPEN, "GET", P + "preload", req -> store.data.get("settings"));
        // StoryRepository.getRecommendList / getHomepageNew (age, position)
        r.on(OPEN, "GET", P + "homepage/new", this::homepage);
        // CategoryListLoader (parent, age_from, age_to, depth, limit)
        r.on(OPEN, "GET", P + "category/new", this::categoryTree);
        // RequestAudioListContinuation "/category/info"
        r.on(OPEN, "GET", P + "category/(\\d+)/audio", req -> {
            int id = Integer.parseInt(req.group(1));
            if (store.category(id) == null) {
                throw new Router.Fail(404, "category " + id + " not found");
            }
            Set<Integer> ids = store.categoryAndBelow(id);
            return store.audioPage(store.filtered(req, a -> {
                for (JsonElement c : a.getAsJsonArray("category_ids")) {
                    if (ids.contains(c.getAsInt())) {
                        return true;
                    }
                }
                return false;
            }), req, 10);
        });
        // RequestAudioListContinuation "/audio/list" (sort_key: hot, new, like, else by id)
        r.on(OPEN, "GET", P + "audio", req -> {
            String key = req.param("sort_key");
            List<JsonObject> all = store.filtered(req, null);
            JsonObject rank = key == null ? null : store.ranking(key);
            if (rank != null) {
                all = store.ranked(rank.get("metric").getAsString(), all);
            }
            return store.audioPage(all, req, 10);
        });
        // RequestAudioListContinuation "/topic/info"
        r.on(OPEN, "GET", P + "topic/(\\d+)/audio", req -> {
            JsonObject t = store.topic(Integer.parseInt(req.group(1)));
            if (t == null) {
                throw new Router.Fail(404, "topic " + req.group(1) + " not found");
            }
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> allowed = store.filtered(req, null);
            for (JsonElement e : t.getAsJsonArray("audio_ids")) {
                JsonObject a = store.audios.get(e.getAsInt());
                if (a != null && allowed.contains(a)) {
                    all.add(a);
                }
            }
            return store.audioPage(all, req, 10);
        });
        // RequestAudioListContinuation "/top/info" (rank_type)
        r.on(OPEN, "GET", P + "rank/audio", req -> {
            JsonObject rank = store.ranking(req.param("rank_type"));
            if (rank == null) {
                throw new Router.Fail(404, "ranking " + req.param("rank_type") + " not found");
            }
            return store.audioPage(store.ranked(rank.get("metric").getAsString(), store.filtered(req, null)), req, 10);
        });
        // StoryRepository.searchByKeyword (SearchResultViewModel reads each item's audio), RequestAudioListContinuation
        // "/audio/search" (reads each item as the audio): each item is the audio and holds it as audio
        r.on(OPEN, "GET", P + "search/audio", req -> {
            JsonObject page = store.audioPage(search(req), req, 10);
            for (JsonElement e : page.getAsJsonArray("list")) {
                e.getAsJsonObject().add("audio", e.getAsJsonObject().deepCopy());
            }
            return page;
        });
        // StoryRepository.fetchAudio
        r.on(OPEN, "GET", P + "audio/(\\d+)", req ->
                store.audioJson(store.audio(Integer.parseInt(req.group(1))), req.param("include_fields"), true, req));
    }

    /** Audios whose name, intro, author or writer holds every word of the keyword. */
    List<JsonObject> search(Router.Req req) {
        String keyword = req.param("keyword");
        if (keyword == null || keyword.isBlank()) {
            throw new Router.Fail(400, "keyword is required");
        }
        String[] words = keyword.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> hits = store.filtered(req, a -> {
            String text = (a.get("audio_name").getAsString() + " " + a.get("audio_intro").getAsString() + " "
                    + a.get("audio_author_name").getAsString() + " " + a.get("audio_writer_name").getAsString())
                    .toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!text.contains(w)) {
                    return false;
                }
            }
            return true;
        });
        // Name matches first, then by plays.
        List<JsonObject> ranked = store.ranked("plays", hits);
        ranked.sort((x, y) -> Boolean.compare(
                !x.get("audio_name").getAsString().toLowerCase(Locale.ROOT).contains(words[0]),
                !y.get("audio_name").getAsString().toLowerCase(Locale.ROOT).contains(words[0])));
        return ranked;
    }

    private Object homepage(Router.Req req) {
        String position = req.param("position") == null ? "homepage" : req.param("position");
        int age = req.intParam("age", -1);
        for (JsonElement e : store.data.getAsJsonArray("homepage")) {
            JsonObject page = e.getAsJsonObject();
            if (!page.get("position").getAsString().equals(position)) {
                continue;
            }
            JsonObject list = new JsonObject();
            list.add("id", page.get("id"));
            list.add("name", page.get("name"));
            list.add("version", page.get("version"));
            JsonArray modules = new JsonArray();
            for (JsonElement me : page.getAsJsonArray("module")) {
                JsonObject m = me.getAsJsonObject();
                JsonObject out = new JsonObject();
                for (String k : new String[]{"id", "name", "type", "target_url", "target_label"}) {
                    out.add(k, m.get(k));
                }
                JsonArray items = new JsonArray();
                for (JsonElement ie : m.getAsJsonArray("items")) {
                    JsonObject item = moduleItem(ie.getAsJsonObject(), age);
                    if (item != null) {
                        items.add(item);
                    }
                }
                out.add("items", items);
                modules.add(out);
            }
            list.add("module", modules);
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        }
        throw new Router.Fail(404, "no modules for position " + position);
    }

    /** A module item from its reference: an audio, category, topic, ranking or link; null when it does not suit the age. */
    private JsonObject moduleItem(JsonObject ref, int age) {
        String kind = ref.get("kind").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("style", ref.has("style") ? ref.get("style").getAsInt() : 0);
        JsonArray corners = new JsonArray();
        switch (kind) {
            case "header": // the stories page's header row (style 7): its task and search entries
                break;
            case "audio": {
                JsonObject a = store.audio(ref.get("ref").getAsInt());
                if (age >= 0 && (age < a.get("audio_age_from").getAsInt() - 1 || age > a.get("audio_age_to").getAsInt() + 1)) {
                    return null;
                }
                int id = a.get("audio_id").getAsInt();
                o.addProperty("id", id);
                o.add("name", a.get("audio_name"));
                o.addProperty("type", 1);
                o.addProperty("icon", Store.audioIcon(id, true));
                o.addProperty("url", "ilisten://watch/audio/play?id=" + id + "&cover=1");
                if (!a.get("goods").isJsonNull()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("position", "top_right");
                    c.addProperty("image", "https://img.media.example/corner/pay.png");
                    c.addProperty("text", a.get("vip_is_free").getAsBoolean() ? "VIP" : "Paid");
                    corners.add(c);
                }
                break;
            }
            case "category": {
                JsonObject c = store.category(ref.get("ref").getAsInt());
                o.add("id", c.get("id"));
                o.add("name", c.get("title"));
                o.addProperty("type", 2);
                o.addProperty("icon", "https://img.media.example/category/" + c.get("id").getAsInt() + ".png");
                o.addProperty("url", "ilisten://watch/category/info?id=" + c.get("id").getAsInt());
                break;
            }
            case "topic": {
                JsonObject t = store.topic(ref.get("ref").getAsInt());
                o.add("id", t.get("id"));
                o.add("name", t.get("name"));
                o.addProperty("type", 3);
                o.addProperty("icon", "https://img.media.example/topic/" + t.get("id").getAsInt() + ".png");
                o.addProperty("url", "ilisten://watch/topic/info?id=" + t.get("id").getAsInt());
                break;
            }
            case "link": { // a cell of the data's own: id, name, type, style, icon, url
                for (String k : new String[]{"id", "name", "type", "style", "icon", "url"}) {
                    o.add(k, ref.get(k));
                }
                break;
            }
            default: {
                JsonObject rk = store.ranking(ref.get("ref").getAsString());
                o.addProperty("id", rk.get("id").getAsString().hashCode() & 0xffff);
                o.add("name", rk.get("name"));
                o.addProperty("type", 4);
                o.addProperty("icon", "https://img.media.example/rank/" + rk.get("id").getAsString() + ".png");
                o.addProperty("url", "ilisten://watch/top/info?rankinglist=" + rk.get("id").getAsString() + "&work_type=" + rk.get("work_type").getAsString());
            }
        }
        o.add("corner_list", corners);
        return o;
    }

    private Object categoryTree(Router.Req req) {
        int parent = req.intParam("parent", 0);
        int ageFrom = req.intParam("age_from", -1);
        int ageTo = req.intParam("age_to", -1);
        int depth = req.intParam("depth", 1);
        int limit = req.intParam("limit", 100);
        JsonObject o = new JsonObject();
        o.add("list", children(parent, ageFrom, ageTo, depth, limit));
        return o;
    }

    private JsonArray children(int parent, int ageFrom, int ageTo, int depth, int limit) {
        JsonArray out = new JsonArray();
        if (depth <= 0) {
            return out;
        }
        for (JsonElement e : store.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parent").getAsInt() != parent || out.size() >= limit) {
                continue;
            }
            // A category is kept when its age range overlaps the asked one.
            if (ageTo >= 0 && c.get("age_from").getAsInt() > ageTo) {
                continue;
            }
            if (ageFrom >= 0 && c.get("age_to").getAsInt() < ageFrom) {
                continue;
            }
            int id = c.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("type", c.get("type"));
            o.add("title", c.get("title"));
            o.addProperty("icon", "https://img.media.example/category/" + id + ".png");
            o.addProperty("link", c.has("link") ? c.get("link").getAsString() : "ilisten://watch/category/info?id=" + id);
            o.add("children", children(id, ageFrom, ageTo, depth - 1, limit));
            out.add(o);
        }
        return out;
    }
}
