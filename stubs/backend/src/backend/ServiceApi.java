package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The service endpoints of https://api.service.example/inner4/ (api.ApiConfig): ads (none are
 * served), ranking lists, the top audios of a ranking, user actions (plays), work checks and the
 * comments and star ratings of a work; and the trace uploads of https://trace.example/v2/...
 */
public final class ServiceApi {
    static final String SVC = "api.service.example";
    private final Store store;

    public ServiceApi(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        // AdListFetcher.fetchAds (position, limit, ...): no ad is served
        r.on(SVC, "GET", "/inner4/ad", req -> new JsonArray());
        // HotRankingListJob (parent_type, rankinglist_type)
        r.on(SVC, "GET", "/inner4/ilisten/rankinglist:list", req -> {
            String only = req.param("rankinglist_type");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.data.getAsJsonArray("rankings")) {
                JsonObject rk = e.getAsJsonObject();
                if (only != null && !only.isEmpty() && !only.equals(rk.get("id").getAsString())) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", rk.get("id"));
                o.add("name", rk.get("name"));
                o.addProperty("img", "https://img.media.example/rank/" + rk.get("id").getAsString() + ".png");
                o.add("type", rk.get("id"));
                o.add("color", rk.get("color"));
                o.add("gradient_color", rk.get("gradient_color"));
                o.add("desc", rk.get("desc"));
                o.add("work_type", rk.get("work_type"));
                o.addProperty("update_desc", "Updated " + Store.now().substring(0, 10));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // HotRankingViewModel.getHotAudioRankingList (toplist_type, limit, page_token)
        r.on(SVC, "GET", "/inner4/ilisten/audio:listByTop", req -> {
            JsonObject rk = store.ranking(req.param("toplist_type"));
            if (rk == null) {
                throw new Router.Fail(404, "ranking " + req.param("toplist_type") + " not found");
            }
            Store.Page<JsonObject> p = Store.page(store.ranked(rk.get("metric").getAsString(), store.filtered(req, null)), req, 10);
            JsonArray audios = new JsonArray();
            for (JsonObject a : p.items) {
                int id = a.get("audio_id").getAsInt();
                JsonObject info = new JsonObject();
                info.addProperty("audio_id", id);
                info.add("audio_name", a.get("audio_name"));
                info.addProperty("audio_icon", Store.audioIcon(id, true));
                JsonObject o = new JsonObject();
                o.add("audio_info", info);
                o.addProperty("route_url", "ilisten://watch/audio/play?id=" + id + "&cover=1");
                audios.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("audios", audios);
            o.addProperty("page_token", p.next);
            return o;
        });
        // UserActionPoster.post ({audio_id, chapter_id, action_type 1 click / 2 playend, chapter_time})
        r.on(SVC, "POST", "/inner4/ilisten/class:useraction", req -> {
            int audioId = req.intParam("audio_id", -1);
            store.audio(audioId);
            int action = req.intParam("action_type", 0);
            if (action != 1 && action != 2) {
                throw new Router.Fail(400, "action_type must be 1 or 2");
            }
            if (action == 1) {
                store.plays.computeIfAbsent(audioId, k -> new AtomicInteger()).incrementAndGet();
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("msg", action == 1 ? "play counted" : "play end recorded");
            return o;
        });
        // StoryRepository.checkWork (work_type, work_id): whether the work exists and may be played
        // (CheckAudioCoroutine, PrepareAudioFragment: 0 plays, 1001/1002 parent control, else not);
        // the parent's control of the signed-in member's works is data/restrict.json's works
        r.on(SVC, "POST", "/inner4/ilisten/work:check", req -> {
            int id = req.intParam("work_id", -1);
            JsonObject a = store.audios.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("result", a != null ? 0 : 404);
            o.addProperty("msg", a != null ? "ok" : "work " + id + " not found");
            Integer member = store.member(req);
            for (JsonElement e : store.data("restrict.json").getAsJsonArray("works")) {
                JsonObject w = e.getAsJsonObject();
                if (a != null && member != null && w.get("member_id").getAsInt() == member
                        && w.get("work_type").getAsString().equals(req.param("work_type")) && w.get("work_id").getAsInt() == id) {
                    o.add("result", w.get("result"));
                    o.add("msg", w.get("msg"));
                }
            }
            if (a != null) {
                o.addProperty("url", "ilisten://watch/audio/play?id=" + id + "&cover=1");
            }
            return o;
        });

        // CommentViewModel / CommentSubmitter: comments of a work (work_id, work_type)
        r.on(SVC, "GET", "/inner4/ilisten/work/comment", req -> {
            // The current user's own comment on the work, if any.
            String who = store.owner(req);
            JsonObject mine = null;
            for (JsonObject c : comments(req)) {
                if (who.equals(c.get("owner").getAsString())) {
                    mine = c;
                }
            }
            JsonObject o = new JsonObject();
            o.add("comment", mine == null ? null : store.commentJson(mine));
            return o;
        });
        r.on(SVC, "GET", "/inner4/ilisten/work/comment:list", req -> {
            List<JsonObject> all = new ArrayList<>(comments(req));
            Collections.reverse(all);
            Store.Page<JsonObject> p = Store.page(all, req, 10);
            JsonArray list = new JsonArray();
            for (JsonObject c : p.items) {
                list.add(store.commentJson(c));
            }
            JsonObject o = new JsonObject();
            o.add("comment_list", list);
            o.addProperty("page_token", p.next);
            o.addProperty("total", all.size());
            return o;
        });
        // CommentSubmitter (work_id, work_type, comment_id?, rate): sets the user's rating of a work
        r.on(SVC, "POST", "/inner4/ilisten/work/comment:set", req -> {
            int rate = req.intParam("rate", 0);
            // a score of 1..10, two for each star (CommentSubmitActivity sends 2, 4, .. 10)
            if (rate < 1 || rate > 10) {
                throw new Router.Fail(400, "rate must be 1..10");
            }
            List<JsonObject> list = comments(req);
            String who = store.owner(req);
            synchronized (list) {
                JsonObject c = null;
                for (JsonObject x : list) {
                    if (who.equals(x.get("owner").getAsString())) {
                        c = x;
                    }
                }
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("comment_id", "c" + store.ids.getAndIncrement());
                    c.addProperty("owner", who);
                    Integer m = store.member(req);
                    c.addProperty("member_id", m == null ? 0 : m);
                    list.add(c);
                }
                c.addProperty("rate", rate);
                c.addProperty("time", Store.now());
                return store.commentJson(c);
            }
        });
        // CommentViewModel (statistics/comment:info): the share of each star rating
        r.on(SVC, "GET", "/inner4/ilisten/statistics/comment:info", req -> {
            List<JsonObject> all = comments(req);
            int[] counts = new int[6];
            for (JsonObject c : all) {
                counts[(c.get("rate").getAsInt() + 1) / 2]++;
            }
            JsonArray list = new JsonArray();
            for (int s = 5; s >= 1; s--) {
                JsonObject o = new JsonObject();
                o.addProperty("stars", String.valueOf(s));
                o.addProperty("percent", all.isEmpty() ? 0.0 : Math.round(1000.0 * counts[s] / all.size()) / 1000.0); // a fraction: the app shows percent * 100
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("recommend_img", "https://img.media.example/comment/recommend.png");
            return o;
        });

        // TraceUploader: v2/event, v2/activity, v2/system, v2/task, v2/core; accepted and counted
        r.on("trace.example", "POST", "/(v2/(?:event|activity|system|task|core))", req -> {
            if (req.bodyJson == null) {
                throw new Router.Fail(400, "a JSON body is required");
            }
            store.traces.computeIfAbsent(req.group(1), k -> new AtomicInteger()).incrementAndGet();
            if (store.traceBodies.size() < 1000) {
                JsonObject b = req.body.deepCopy();
                b.addProperty("_module", req.group(1));
                store.traceBodies.add(b);
            }
            JsonObject o = new JsonObject();
            o.addProperty("accepted", 1);
            return o;
        });
    }

    private List<JsonObject> comments(Router.Req req) {
        String id = req.param("work_id");
        String type = req.param("work_type");
        if (id == null || type == null) {
            throw new Router.Fail(400, "work_id and work_type are required");
        }
        if ("audio".equals(type)) {
            store.audio(Integer.parseInt(id));
        }
        return store.comments.computeIfAbsent(type + ":" + id, k -> Collections.synchronizedList(new ArrayList<>()));
    }
}
