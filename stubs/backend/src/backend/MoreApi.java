package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endpoints beyond the start, story, playback, search and mine pages: so far the danmaku of a
 * chapter (list and send) on https://open.example/inside/api/v1/inner/danmaku.
 */
public final class MoreApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;

    public MoreApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        // DanmakuListLoader (source_type chapter, source_id, start_seconds, seconds): the window's danmaku
        r.on(OPEN, "GET", P + "danmaku", req -> {
            int chapterId = chapter(req.param("source_id"));
            int from = req.intParam("start_seconds", 0);
            int seconds = req.intParam("seconds", Integer.MAX_VALUE - from);
            JsonObject a = store.chapters.get(chapterId);
            List<JsonObject> all = store.danmaku.getOrDefault(a.get("audio_id").getAsInt() + ":" + chapterId, Collections.emptyList());
            JsonArray list = new JsonArray();
            synchronized (all) {
                for (JsonObject d : all) {
                    int at = d.get("start").getAsInt();
                    if (at >= from && at < from + seconds) {
                        list.add(item(store, d, store.member(req)));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // SendDanmaku ({source_type, source_id, start_seconds, text, audio_id, role_id, color_value})
        r.on(OPEN, "POST", P + "danmaku", req -> {
            int chapterId = chapter(req.param("source_id"));
            JsonObject a = store.chapters.get(chapterId);
            String text = req.param("text");
            if (text == null || text.isBlank()) {
                throw new Router.Fail(400, "text is required");
            }
            if (text.length() > 40) {
                throw new Router.Fail(422, "text is longer than 40 characters");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", store.ids.getAndIncrement());
            d.addProperty("start", req.intParam("start_seconds", 0));
            d.addProperty("text", text);
            d.addProperty("color", req.param("color_value") == null ? "#FFFFFF" : req.param("color_value"));
            d.addProperty("role_id", req.intParam("role_id", 0));
            Integer m = store.member(req);
            d.addProperty("member_id", m == null ? 0 : m);
            store.danmaku.computeIfAbsent(a.get("audio_id").getAsInt() + ":" + chapterId,
                    k -> Collections.synchronizedList(new ArrayList<>())).add(d);
            JsonObject o = new JsonObject();
            o.add("danmaku", danmakuJson(store, d));
            return o;
        });
    }

    private int chapter(String sourceId) {
        int id;
        try {
            id = Integer.parseInt(sourceId);
        } catch (RuntimeException e) {
            throw new Router.Fail(400, "source_id must be a chapter id");
        }
        if (!store.chapters.containsKey(id)) {
            throw new Router.Fail(404, "chapter " + id + " not found");
        }
        return id;
    }

    private static JsonObject danmakuJson(Store store, JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("DmId", d.get("id"));
        int m = d.get("member_id").getAsInt();
        JsonObject u = m != 0 ? store.userJson(m) : null;
        o.addProperty("UserId", String.valueOf(m));
        o.addProperty("Nickname", u == null ? "Guest" : u.get("nickname").getAsString());
        o.addProperty("DmName", u == null ? "Guest" : u.get("nickname").getAsString());
        o.addProperty("Avatar", u == null ? "https://img.media.example/avatar/0.png" : u.get("avatar").getAsString());
        o.addProperty("Vip", u != null && u.get("is_vip").getAsBoolean() ? 1 : 0);
        o.addProperty("StartSeconds", String.valueOf(d.get("start").getAsInt()));
        o.addProperty("DmType", d.has("type") ? d.get("type").getAsString() : "text");
        JsonObject role = d.has("role_id") ? DanmakuApi.ROLES.get(d.get("role_id").getAsInt()) : null;
        o.addProperty("RoleName", role == null ? "" : role.get("role_name").getAsString());
        o.addProperty("RoleAvatar", role == null ? "" : role.get("role_avatar").getAsString());
        o.add("DmText", d.get("text"));
        if (d.has("options")) { // a question's options, as a JSON array in a string
            o.addProperty("DmExt1", d.get("options").toString());
        }
        o.add("ColorValue", d.get("color"));
        return o;
    }

    /** DanmakuItem: the danmaku, its counts (DanmakuApi) and the member's own actions on it. */
    static JsonObject item(Store store, JsonObject d, Integer member) {
        JsonObject o = new JsonObject();
        o.add("danmaku", danmakuJson(store, d));
        o.add("statis", DanmakuApi.statis(store, d.get("id").getAsInt()));
        o.add("action_list", DanmakuApi.actions(store, d.get("id").getAsInt(), member));
        o.addProperty("headwear", "");
        return o;
    }
}
