/*
 * Serves the adventure game's requests from data/adventure.json through the Router, keeping all
 * member state in memory: each member's best score per episode, energy per day, the one episode
 * whose questions were handed out, unlocked NPCs and finished main story tasks. The constructor
 * indexes NPCs and episodes, copying each NPC's npc_id onto its episodes, and seeds best scores
 * from the data. Fetching an episode's questions charges energy and records that episode as
 * started. Posting a challenge then requires that same episode, clears it, counts answers matching
 * the data's answer, keeps the score if it beats the best, and reports episodes newly opened by
 * comparing the open lists before and after. Rank lists sum best scores over a board's NPC and
 * order by score, then by earlier update time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The adventure game (app.watch.adventure.GameRepo, GameMainViewModel.loadNpcActive,
 * LoadLeaderboardListCoroutine) from data/adventure.json: NPCs with their episodes and questions,
 * the energy a challenge costs (charged when the questions are handed out, refilled to the limit
 * each day), the answers scored against the data (one star per right answer, pass at pass_score),
 * each member's best score per episode, NPCs unlocked with shells or VIP, and rankings of the best
 * scores.
 */
public final class AdventureApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;
    private final JsonObject data;
    private final JsonObject config;
    private final int passScore;
    private final Map<Integer, JsonObject> npcs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> episodes = new LinkedHashMap<>();
    /** member -> episode -> {score, update_time}: the best try of each episode. */
    private final Map<Integer, Map<Integer, JsonObject>> best = new ConcurrentHashMap<>();
    /** member -> {energy, day}: energy left and the day it was counted for. */
    private final Map<Integer, int[]> energy = new ConcurrentHashMap<>();
    /** member -> episode whose questions were handed out (paid) and not answered yet. */
    private final Map<Integer, Integer> started = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> unlocked = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> mainStory = new ConcurrentHashMap<>();

    public AdventureApi(Store store) throws IOException {
        this.store = store;
        data = store.data("adventure.json");
        config = data.getAsJsonObject("config");
        passScore = data.get("pass_score").getAsInt();
        for (JsonElement e : data.getAsJsonArray("npcs")) {
            JsonObject n = e.getAsJsonObject();
            npcs.put(n.get("npc_id").getAsInt(), n);
            for (JsonElement ep : n.getAsJsonArray("episodes")) {
                JsonObject o = ep.getAsJsonObject();
                o.add("npc_id", n.get("npc_id"));
                episodes.put(o.get("episode_id").getAsInt(), o);
            }
        }
        for (JsonElement e : data.getAsJsonArray("best_scores")) {
            JsonObject s = e.getAsJsonObject();
            record(s.get("member_id").getAsInt(), s.get("episode_id").getAsInt(), s.get("score").getAsInt(), s.get("update_time").getAsString());
        }
    }

    public void register(Router r) {
        // GameRepo.getAdventureConfig: AdventureConfig
        r.on(OPEN, "GET", P + "adventure/config", req -> config);
        // GameRepo.loadChallengerInfo: EnergyInfo {energy, total_score}
        r.on(OPEN, "GET", P + "adventure/challenger/info", req -> {
            int m = store.requireMember(req);
            JsonObject o = new JsonObject();
            o.addProperty("energy", energy(m)[0]);
            o.addProperty("total_score", score(m, 0));
            return o;
        });
        // GameRepo.loadAdventureNpcList: EpisodeListResult {list: [EpisodeItem]}
        r.on(OPEN, "GET", P + "adventure/npc", req -> {
            int m = store.requireMember(req);
            JsonArray list = new JsonArray();
            for (JsonObject n : npcs.values()) {
                int id = n.get("npc_id").getAsInt();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"npc_id", "npc_name", "questions_tags", "order_no", "unlock_rule", "intro"}) {
                    o.add(k, n.get(k));
                }
                o.addProperty("icon_url", "https://img.media.example/adventure/npc_" + id + ".png");
                o.addProperty("intro_url", "https://audio-host.example/adventure/npc_" + id + ".mp3");
                o.addProperty("total_score", 3 * n.getAsJsonArray("episodes").size());
                o.addProperty("score", score(m, id));
                o.addProperty("unlock", isUnlocked(m, n) ? 1 : 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // GameMainViewModel.loadNpcActive ({"npc_id"}; KRequester.put goes out as a POST): unlocks an NPC with its rule's shells or VIP
        r.on(OPEN, "POST", P + "adventure/npc", req -> {
            int m = store.requireMember(req);
            JsonObject n = npc(req.intParam("npc_id", -1));
            int id = n.get("npc_id").getAsInt();
            if (isUnlocked(m, n)) {
                throw new Router.Fail(409, "already unlocked");
            }
            JsonObject rule = com.google.gson.JsonParser.parseString(n.get("unlock_rule").getAsString()).getAsJsonObject();
            if (rule.has("bk")) {
                int cost = rule.get("bk").getAsInt();
                synchronized (store.shells) {
                    int have = store.shells.getOrDefault(m, 0);
                    if (have < cost) {
                        throw new Router.Fail(4002, "not enough shells: " + cost + " needed, " + have + " held");
                    }
                    store.addShells(m, -cost, "Unlocked " + n.get("npc_name").getAsString(), "adventure_npc", id);
                }
            } else if (!store.user(m).get("is_vip").getAsBoolean()) {
                throw new Router.Fail(4003, "only VIP members can unlock this role");
            }
            unlocked.computeIfAbsent(m, k -> ConcurrentHashMap.newKeySet()).add(id);
            return new JsonObject();
        });
        // GameRepo.loadAdventureEpisodesList: NpcEpisodeList {list: [NpcEpisode]}
        r.on(OPEN, "GET", P + "adventure/npc/(\\d+)/episodes", req -> {
            int m = store.requireMember(req);
            JsonObject n = npc(Integer.parseInt(req.group(1)));
            if (!isUnlocked(m, n)) {
                throw new Router.Fail(403, "role is locked");
            }
            JsonArray list = new JsonArray();
            int order = 0;
            for (JsonElement e : n.getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                int id = ep.get("episode_id").getAsInt();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"episode_id", "npc_id", "short_name", "full_name"}) {
                    o.add(k, ep.get(k));
                }
                o.addProperty("order_no", ++order);
                o.addProperty("score", best(m, id));
                o.addProperty("total_score", ep.getAsJsonArray("questions").size());
                o.addProperty("is_locked", isLocked(m, id));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // GameRepo.loadQuestions: QuestionSet {questions, rest_of_energy}; a challenge costs energy
        r.on(OPEN, "GET", P + "adventure/episode/(\\d+)/questions", req -> {
            int m = store.requireMember(req);
            int id = Integer.parseInt(req.group(1));
            JsonObject ep = episode(id);
            if (isLocked(m, id)) {
                throw new Router.Fail(403, "level is locked");
            }
            int cost = config.get("energy_cost_per_challenge").getAsInt();
            int[] e = energy(m);
            synchronized (e) {
                if (e[0] < cost) {
                    throw new Router.Fail(4001, "not enough energy");
                }
                e[0] -= cost;
            }
            started.put(m, id);
            JsonArray qs = new JsonArray();
            for (JsonElement q : ep.getAsJsonArray("questions")) {
                JsonObject src = q.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("question_id", src.get("question_id"));
                o.addProperty("type", "single");
                o.add("source", src.get("source"));
                o.addProperty("question_audio", "https://audio-host.example/adventure/q" + src.get("question_id").getAsInt() + ".mp3");
                JsonArray options = new JsonArray();
                for (JsonElement v : src.getAsJsonArray("options")) {
                    JsonObject opt = new JsonObject();
                    opt.add("value", v);
                    opt.addProperty("is_correct", v.getAsString().equals(src.get("answer").getAsString()));
                    options.add(opt);
                }
                o.add("options", options);
                qs.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("questions", qs);
            o.addProperty("rest_of_energy", e[0]);
            return o;
        });
        // GameRepo.commitAnswers ({episode_id, age, questions: [{question_id, answer, is_correct}]}):
        // ScoreResult {episode_score, pass, score_msg, unlock}; scored against the data, not is_correct
        r.on(OPEN, "POST", P + "adventure/challenge", req -> {
            int m = store.requireMember(req);
            int id = req.intParam("episode_id", -1);
            JsonObject ep = episode(id);
            if (!Integer.valueOf(id).equals(started.remove(m))) {
                throw new Router.Fail(4004, "no challenge of level " + id + " was started");
            }
            Map<Integer, String> answers = new LinkedHashMap<>();
            JsonElement given = req.body.get("questions");
            if (given != null && given.isJsonArray()) {
                for (JsonElement a : given.getAsJsonArray()) {
                    if (a.isJsonObject() && a.getAsJsonObject().has("answer")) {
                        answers.put(a.getAsJsonObject().get("question_id").getAsInt(), a.getAsJsonObject().get("answer").getAsString());
                    }
                }
            }
            int right = 0;
            for (JsonElement q : ep.getAsJsonArray("questions")) {
                JsonObject src = q.getAsJsonObject();
                if (src.get("answer").getAsString().equals(answers.get(src.get("question_id").getAsInt()))) {
                    right++;
                }
            }
            List<Integer> before = openEpisodes(m);
            record(m, id, right, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray unlock = new JsonArray();
            for (int e : openEpisodes(m)) {
                if (!before.contains(e)) {
                    unlock.add(e);
                }
            }
            boolean pass = right >= passScore;
            JsonObject o = new JsonObject();
            o.addProperty("episode_score", right);
            o.addProperty("pass", pass);
            o.addProperty("score_msg", pass ? "Level passed with " + right + " stars!" : "Only " + right + " right, try again!");
            o.add("unlock", unlock);
            return o;
        });
        // LoadLeaderboardListCoroutine (biz): the rank boards, [RuleInfo {biz, type, name, rule_desc}]
        r.on(OPEN, "GET", P + "rank/board", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("boards")) {
                JsonObject b = e.getAsJsonObject();
                if (req.param("biz") == null || req.param("biz").equals(b.get("biz").getAsString())) {
                    JsonObject o = b.deepCopy();
                    o.remove("npc_id");
                    list.add(o);
                }
            }
            return list;
        });
        // GameRepo.loadLeaderboard (user_id, limit, page_token, type): RankResult {page, list, current_user}
        r.on(OPEN, "GET", P + "rank/list", req -> {
            JsonObject board = null;
            for (JsonElement e : data.getAsJsonArray("boards")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(req.param("type"))) {
                    board = e.getAsJsonObject();
                }
            }
            if (board == null) {
                throw new Router.Fail(404, "no rank board " + req.param("type"));
            }
            int npcId = board.get("npc_id").getAsInt();
            List<JsonObject> ranked = new ArrayList<>();
            for (int m : best.keySet()) {
                int s = score(m, npcId);
                if (s > 0 && store.users.containsKey(m)) {
                    ranked.add(rankUser(m, s, npcId));
                }
            }
            ranked.sort((a, b) -> b.get("score").getAsInt() != a.get("score").getAsInt()
                    ? b.get("score").getAsInt() - a.get("score").getAsInt()
                    : a.get("update_time").getAsString().compareTo(b.get("update_time").getAsString()));
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).addProperty("no", i + 1);
            }
            JsonObject o = Store.listPage(ranked, req, 10);
            Integer me = store.member(req);
            String asked = req.param("user_id");
            if (asked != null && asked.matches("\\d+")) {
                me = Integer.valueOf(asked);
            }
            JsonObject current = null;
            for (JsonObject u : ranked) {
                if (me != null && u.get("user_id").getAsInt() == me) {
                    current = u;
                }
            }
            if (current == null && me != null && store.users.containsKey(me)) {
                current = rankUser(me, 0, npcId);
                current.addProperty("no", 0);
            }
            o.add("current_user", current);
            return o;
        });
        // NpcDialogueFragment -> GameRepo.upMainStory ({"task_id"}): a main story step done
        r.on(OPEN, "POST", P + "task/main_story", req -> {
            int m = store.requireMember(req);
            int task = req.intParam("task_id", -1);
            mainStory.computeIfAbsent(m, k -> ConcurrentHashMap.newKeySet()).add(task);
            JsonObject o = new JsonObject();
            o.addProperty("task_id", task);
            o.addProperty("finished", mainStory.get(m).size());
            return o;
        });
    }

    private JsonObject npc(int id) {
        JsonObject n = npcs.get(id);
        if (n == null) {
            throw new Router.Fail(404, "npc " + id + " not found");
        }
        return n;
    }

    private JsonObject episode(int id) {
        JsonObject e = episodes.get(id);
        if (e == null) {
            throw new Router.Fail(404, "episode " + id + " not found");
        }
        return e;
    }

    private boolean isUnlocked(int m, JsonObject n) {
        return n.get("unlock_rule").getAsString().isEmpty()
                || unlocked.getOrDefault(m, Set.of()).contains(n.get("npc_id").getAsInt());
    }

    /** A level is open when its role is and it is the role's first or the one before it was passed. */
    private boolean isLocked(int m, int episodeId) {
        JsonObject ep = episode(episodeId);
        JsonObject n = npc(ep.get("npc_id").getAsInt());
        if (!isUnlocked(m, n)) {
            return true;
        }
        Integer previous = null;
        for (JsonElement e : n.getAsJsonArray("episodes")) {
            int id = e.getAsJsonObject().get("episode_id").getAsInt();
            if (id == episodeId) {
                return previous != null && best(m, previous) < passScore;
            }
            previous = id;
        }
        return true;
    }

    private List<Integer> openEpisodes(int m) {
        List<Integer> open = new ArrayList<>();
        for (int id : episodes.keySet()) {
            if (!isLocked(m, id)) {
                open.add(id);
            }
        }
        return open;
    }

    private int best(int m, int episodeId) {
        JsonObject b = best.getOrDefault(m, Map.of()).get(episodeId);
        return b == null ? 0 : b.get("score").getAsInt();
    }

    /** Keeps a try when it beats the member's best of that episode. */
    private void record(int m, int episodeId, int score, String time) {
        Map<Integer, JsonObject> mine = best.computeIfAbsent(m, k -> new ConcurrentHashMap<>());
        if (best(m, episodeId) < score || !mine.containsKey(episodeId)) {
            JsonObject b = new JsonObject();
            b.addProperty("score", Math.max(score, best(m, episodeId)));
            b.addProperty("update_time", time);
            mine.put(episodeId, b);
        }
    }

    /** The member's best scores summed over one NPC's episodes (npcId 0: every episode). */
    private int score(int m, int npcId) {
        int sum = 0;
        for (JsonObject ep : episodes.values()) {
            if (npcId == 0 || ep.get("npc_id").getAsInt() == npcId) {
                sum += best(m, ep.get("episode_id").getAsInt());
            }
        }
        return sum;
    }

    private JsonObject rankUser(int m, int score, int npcId) {
        JsonObject u = store.userJson(m);
        String last = "";
        for (Map.Entry<Integer, JsonObject> e : best.getOrDefault(m, Map.of()).entrySet()) {
            if (npcId == 0 || episode(e.getKey()).get("npc_id").getAsInt() == npcId) {
                String t = e.getValue().get("update_time").getAsString();
                last = t.compareTo(last) > 0 ? t : last;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", m);
        o.add("user_name", u.get("nickname"));
        o.add("avatar", u.get("avatar"));
        o.add("is_vip", u.get("is_vip"));
        o.addProperty("score", score);
        o.addProperty("update_time", last);
        return o;
    }

    /** Energy left today: a new day starts at the upper limit. */
    private int[] energy(int m) {
        int day = (int) (System.currentTimeMillis() / 86_400_000L);
        return energy.compute(m, (k, e) -> e == null || e[1] != day
                ? new int[]{config.get("upper_limit_of_energy").getAsInt(), day} : e);
    }
}
