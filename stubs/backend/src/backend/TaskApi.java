package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plaza's daily tasks and their prizes on https://open.example/inside/api/v1/inner/ (task,
 * task/{id}/finish, task/prize), from data/task.json; the steps done today and the prizes won are
 * kept in memory per member (a new day starts every task afresh). Also the unbinding of a device
 * (user/device/{id}) and a child's application to a parent for a story
 * (api.service.example/inner4/ilisten/blacklist/apply:add).
 */
public final class TaskApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;
    private final JsonObject data;
    /** member -> day -> (task id -> steps done). */
    private final Map<Integer, Map<String, Map<String, Integer>>> steps = new ConcurrentHashMap<>();
    /** member -> prizes won and not taken yet (Prize {prize_id, prize_name, end_time, extend} + bk). */
    private final Map<Integer, List<JsonObject>> prizes = new ConcurrentHashMap<>();
    /** owner -> works applied for ("audio:1001"), in the order asked. */
    private final Map<String, List<String>> applications = new ConcurrentHashMap<>();

    public TaskApi(Store store) throws IOException {
        this.store = store;
        this.data = store.data("task.json");
    }

    private Map<String, Integer> today(int member) {
        Map<String, Map<String, Integer>> days = steps.computeIfAbsent(member, k -> new ConcurrentHashMap<>());
        return days.computeIfAbsent(LocalDate.now().toString(), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private JsonObject task(String id) {
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Router.Fail(404, "no task " + id);
    }

    private List<JsonObject> prizesOf(int member) {
        return prizes.computeIfAbsent(member, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static JsonObject result(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    public void register(Router r) {
        // DailyTaskViewModel.dailyTaskLive: TaskListResponse {list: [TaskItem {task {id, name, uri,
        // finish_type}, state {status "0" to do / "1" finished, step_num, step_max_num}, prize
        // {prize_id, prize_name, extend}}]}; signed out every task is still to do
        r.on(OPEN, "GET", P + "task", req -> {
            Integer m = store.member(req);
            Map<String, Integer> done = m == null ? Collections.emptyMap() : today(m);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                String id = t.get("id").getAsString();
                int max = t.get("steps").getAsInt();
                int n = done.getOrDefault(id, 0);
                JsonObject info = new JsonObject();
                info.addProperty("id", id);
                info.add("name", t.get("name"));
                info.add("uri", t.get("uri"));
                info.add("finish_type", t.get("finish_type"));
                JsonObject state = new JsonObject();
                state.addProperty("status", n >= max ? "1" : "0");
                state.addProperty("step_num", String.valueOf(n));
                state.addProperty("step_max_num", String.valueOf(max));
                JsonObject prize = new JsonObject();
                prize.addProperty("prize_id", id);
                prize.add("prize_name", t.get("prize_name"));
                prize.addProperty("extend", "bk");
                JsonObject item = new JsonObject();
                item.add("task", info);
                item.add("state", state);
                item.add("prize", prize);
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // DailyTaskViewModel.finishTaskLive: one step of the task done today; the last step wins
        // its prize (kept until taken, prize_days long). ResultResponse {result 0 / 1 done already, msg}
        r.on(OPEN, "POST", P + "task/(\\w+)/finish", req -> {
            int m = store.requireMember(req);
            JsonObject t = task(req.group(1));
            String id = t.get("id").getAsString();
            int max = t.get("steps").getAsInt();
            Map<String, Integer> done = today(m);
            synchronized (done) {
                int n = done.getOrDefault(id, 0);
                if (n >= max) {
                    return result(1, t.get("name").getAsString() + ": done already today");
                }
                done.put(id, n + 1);
                if (n + 1 < max) {
                    return result(0, t.get("name").getAsString() + ": " + (n + 1) + "/" + max);
                }
            }
            JsonObject prize = new JsonObject();
            prize.addProperty("prize_id", String.valueOf(store.ids.getAndIncrement()));
            prize.add("prize_name", t.get("prize_name"));
            prize.addProperty("end_time", LocalDate.now().plusDays(data.get("prize_days").getAsInt()) + " 23:59:59");
            prize.addProperty("extend", "bk");
            prize.add("bk", t.get("bk"));
            prizesOf(m).add(prize);
            return result(0, t.get("name").getAsString() + ": done, a prize to collect");
        });
        // DailyTaskViewModel.prizeListLive: PrizeListResponse {list: [Prize]} of the prizes not
        // taken and not expired
        r.on(OPEN, "GET", P + "task/prize", req -> {
            int m = store.requireMember(req);
            String now = Store.now();
            JsonArray list = new JsonArray();
            synchronized (prizesOf(m)) {
                prizesOf(m).removeIf(p -> p.get("end_time").getAsString().compareTo(now) < 0);
                for (JsonObject p : prizesOf(m)) {
                    JsonObject o = p.deepCopy();
                    o.remove("bk");
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // DailyTaskViewModel.submitPrizeIds ({"prize_ids": [...]}): takes those prizes, their
        // shells go to the member; ResultResponse (result 1 when none of them is there to take)
        r.on(OPEN, "POST", P + "task/prize", req -> {
            int m = store.requireMember(req);
            JsonArray ids = req.body.has("prize_ids") ? req.body.getAsJsonArray("prize_ids") : new JsonArray();
            List<String> wanted = new ArrayList<>();
            for (JsonElement e : ids) {
                wanted.add(e.getAsString());
            }
            int bk = 0, taken = 0;
            synchronized (prizesOf(m)) {
                for (JsonObject p : new ArrayList<>(prizesOf(m))) {
                    if (wanted.contains(p.get("prize_id").getAsString())) {
                        prizesOf(m).remove(p);
                        bk += p.get("bk").getAsInt();
                        store.addShells(m, p.get("bk").getAsInt(), "Task prize: " + p.get("prize_name").getAsString(), "task", p.get("prize_id").getAsInt());
                        taken++;
                    }
                }
            }
            if (taken == 0) {
                return result(1, "no prize to collect");
            }
            return result(0, "collected " + taken + " prizes: " + bk + " shells");
        });
        // AccountChangeDialogViewModel.unbindDeviceData (DELETE): unbinds this device from the
        // signed-in member, ending the member's session on it (403 for another device's id)
        r.on(OPEN, "DELETE", P + "user/device/([^/]+)", req -> {
            int m = store.requireMember(req);
            if (!req.group(1).equals(store.device(req))) {
                throw new Router.Fail(403, "device " + req.group(1) + " is not this device");
            }
            String token = req.header("Authorization").substring("JwtUser ".length()).trim();
            store.sessions.remove(token);
            store.signedIn.remove(req.group(1));
            JsonObject o = new JsonObject();
            o.addProperty("device_id", req.group(1));
            o.addProperty("member_id", m);
            return o;
        });
        // BlacklistApplyAddSuspend (work_type, work_id): asks the parent to allow a work;
        // ActionResult {result 0 asked / 1 asked already, msg}; 404 for an unknown audio
        r.on(ServiceApi.SVC, "POST", "/inner4/ilisten/blacklist/apply:add", req -> {
            String type = req.param("work_type");
            int id = req.intParam("work_id", -1);
            if (!"audio".equals(type) || !store.audios.containsKey(id)) {
                throw new Router.Fail(404, "no " + type + " " + id);
            }
            List<String> asked = applications.computeIfAbsent(store.owner(req), k -> Collections.synchronizedList(new ArrayList<>()));
            String key = type + ":" + id;
            if (asked.contains(key)) {
                return result(1, "asked already, waiting for the parent");
            }
            asked.add(key);
            return result(0, "asked the parent for " + store.audios.get(id).get("audio_name").getAsString());
        });
    }
}
