package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The danmaku screens beyond list and send (MoreApi): the danmaku config of an audio
 * (DanmakuViewModel.dmkConfigLiveData), the text colours (DanmakuColorListLoader), the roles one
 * may send as (DanmakuApi.fetchRoleColor), likes/unlikes/reports (DanmakuApi.sendDanmakuAction) and
 * one danmaku with its counts and the caller's own actions (DanmakuApi.fetchDanmaku). Data from
 * data/danmaku.json, which also seeds the chapters' first danmaku.
 */
public final class DanmakuApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    /** role id -> role (role_id, role_name, role_avatar, auth_type, txt_list, audios). */
    static final Map<Integer, JsonObject> ROLES = new ConcurrentHashMap<>();
    private final Store store;
    private final JsonObject data;

    public DanmakuApi(Store store) throws IOException {
        this.store = store;
        this.data = store.data("danmaku.json");
        for (JsonElement e : data.getAsJsonArray("roles")) {
            ROLES.put(e.getAsJsonObject().get("role_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("danmaku")) {
            JsonObject s = e.getAsJsonObject();
            int chapterId = s.get("chapter_id").getAsInt();
            JsonObject d = s.deepCopy();
            d.remove("chapter_id");
            d.addProperty("id", store.ids.getAndIncrement());
            store.danmaku.computeIfAbsent(store.chapters.get(chapterId).get("audio_id").getAsInt() + ":" + chapterId,
                    k -> Collections.synchronizedList(new ArrayList<>())).add(d);
        }
    }

    public void register(Router r) {
        // {audio_id, chapter_id}: the default config with the audio's own settings over it
        r.on(OPEN, "GET", P + "danmaku/config", req -> {
            JsonObject c = data.getAsJsonObject("config").deepCopy();
            String audio = req.param("audio_id");
            if (audio == null || audio.isEmpty()) {
                throw new Router.Fail(400, "audio_id is required");
            }
            store.audio(req.intParam("audio_id", 0));
            JsonObject own = data.getAsJsonObject("audio_config").getAsJsonObject(audio);
            if (own != null) {
                for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            return c;
        });
        r.on(OPEN, "GET", P + "danmaku/color", req -> {
            JsonObject o = new JsonObject();
            o.add("list", data.getAsJsonArray("colors"));
            return o;
        });
        // {source_type: audio, source_id}: the roles of every audio (no "audios") and the audio's own
        r.on(OPEN, "GET", P + "danmaku/role", req -> {
            if (!"audio".equals(req.param("source_type"))) {
                throw new Router.Fail(400, "source_type must be audio");
            }
            int audioId = req.intParam("source_id", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("roles")) {
                JsonArray audios = e.getAsJsonObject().getAsJsonArray("audios");
                if (audios.isEmpty() || audios.contains(new com.google.gson.JsonPrimitive(audioId))) {
                    JsonObject role = e.getAsJsonObject().deepCopy();
                    role.remove("audios");
                    list.add(role);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // {dm_id, action_type: like, dellike, unlike, delunlike, report, ans}: one of each per member;
        // ans (action_value {"value": one of the question's options, ...}) answers a question danmaku
        r.on(OPEN, "POST", P + "danmaku/action", req -> {
            int member = store.requireMember(req);
            int dmId = req.intParam("dm_id", 0);
            JsonObject dm = find(dmId);
            String type = req.param("action_type");
            if ("ans".equals(type) && !isOption(dm, req.param("action_value"))) {
                throw new Router.Fail(400, "not an option of danmaku " + dmId);
            }
            List<JsonObject> acts = store.danmakuActions.computeIfAbsent(dmId, k -> Collections.synchronizedList(new ArrayList<>()));
            synchronized (acts) {
                if ("dellike".equals(type) || "delunlike".equals(type)) {
                    String undone = type.substring(3);
                    if (!acts.removeIf(a -> a.get("UserId").getAsInt() == member && undone.equals(a.get("ActionType").getAsString()))) {
                        throw new Router.Fail(404, "no " + undone + " to take back");
                    }
                    return true;
                }
                if (!"like".equals(type) && !"unlike".equals(type) && !"report".equals(type) && !"ans".equals(type)) {
                    throw new Router.Fail(400, "unknown action_type " + type);
                }
                for (JsonObject a : acts) {
                    if (a.get("UserId").getAsInt() == member && type.equals(a.get("ActionType").getAsString())) {
                        throw new Router.Fail(409, "already done: " + type);
                    }
                }
                JsonObject a = new JsonObject();
                a.addProperty("AcId", store.ids.getAndIncrement());
                a.addProperty("DmId", dmId);
                a.addProperty("ActionType", type);
                a.addProperty("ActionValue", req.param("action_value"));
                a.addProperty("UserId", member);
                a.addProperty("CreateTime", Store.now());
                a.addProperty("UpdateTime", Store.now());
                acts.add(a);
            }
            return true;
        });
        r.on(OPEN, "GET", P + "danmaku/(\\d+)", req -> {
            int dmId = Integer.parseInt(req.group(1));
            return MoreApi.item(store, find(dmId), store.member(req));
        });
    }

    private JsonObject find(int dmId) {
        for (List<JsonObject> list : store.danmaku.values()) {
            synchronized (list) {
                for (JsonObject d : list) {
                    if (d.get("id").getAsInt() == dmId) {
                        return d;
                    }
                }
            }
        }
        throw new Router.Fail(404, "danmaku " + dmId + " not found");
    }

    /** Whether an answer's {"value"} is one of a question danmaku's options. */
    private static boolean isOption(JsonObject dm, String answer) {
        try {
            JsonElement value = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("value");
            for (JsonElement option : dm.has("options") ? dm.getAsJsonArray("options") : new JsonArray()) {
                if (option.getAsJsonObject().get("value").equals(value)) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            // not a JSON object: no option
        }
        return false;
    }

    /** DanmakuStatis of a danmaku: likes, unlikes, answers and reports counted from the actions. */
    static JsonObject statis(Store store, int dmId) {
        int like = 0, unlike = 0, ans = 0, report = 0;
        List<JsonObject> acts = store.danmakuActions.getOrDefault(dmId, Collections.emptyList());
        synchronized (acts) {
            for (JsonObject a : acts) {
                switch (a.get("ActionType").getAsString()) {
                    case "like": like++; break;
                    case "unlike": unlike++; break;
                    case "ans": ans++; break;
                    default: report++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("LikeCount", like);
        o.addProperty("UnlikeCount", unlike);
        o.addProperty("AnsCount", ans);
        o.addProperty("VoteCount", 0);
        o.addProperty("ReportedCount", report);
        return o;
    }

    /** The member's own actions on a danmaku (none when not signed in). */
    static JsonArray actions(Store store, int dmId, Integer member) {
        JsonArray list = new JsonArray();
        List<JsonObject> acts = store.danmakuActions.getOrDefault(dmId, Collections.emptyList());
        synchronized (acts) {
            for (JsonObject a : acts) {
                if (member != null && a.get("UserId").getAsInt() == member) {
                    list.add(a);
                }
            }
        }
        return list;
    }
}
