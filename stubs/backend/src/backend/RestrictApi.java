package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;

/**
 * The parent's restrictions of a member's watch (data/restrict.json) on
 * https://open.example/inside/api/v1/inner/restrict/device, as RestrictManager.refreshConfig asks
 * for them (type, status, today, return_time_list) and parses them (RestrictPolicy list).
 */
public final class RestrictApi {
    private final Store store;
    private final JsonObject data;

    public RestrictApi(Store store) throws IOException {
        this.store = store;
        this.data = store.data("restrict.json");
    }

    public void register(Router r) {
        r.on(StoryApi.OPEN, "GET", StoryApi.P + "restrict/device", this::policies);
    }

    /**
     * The signed-in member's policies (none signed out) of that status (1 open) and type (0: every
     * type); today=true keeps the rules whose weekdays (1 Monday .. 7 Sunday) hold the server's
     * today; return_time_list=false leaves the time windows out.
     */
    private JsonArray policies(Router.Req req) {
        JsonArray out = new JsonArray();
        Integer member = store.member(req);
        if (member == null) {
            return out;
        }
        int status = req.intParam("status", 0);
        int type = req.intParam("type", 0);
        boolean today = "true".equals(req.param("today"));
        boolean times = !"false".equals(req.param("return_time_list"));
        int weekday = LocalDate.now().getDayOfWeek().getValue();
        for (JsonElement e : data.getAsJsonArray("policies")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject info = p.getAsJsonObject("restrict_info");
            if (p.get("member_id").getAsInt() != member
                    || (status != 0 && info.get("status").getAsInt() != status)
                    || (type != 0 && info.get("type").getAsInt() != type)) {
                continue;
            }
            JsonArray rules = new JsonArray();
            for (JsonElement re : p.getAsJsonArray("rule_list")) {
                JsonObject rule = re.getAsJsonObject().deepCopy();
                JsonArray days = (JsonArray) rule.remove("weekdays");
                if (today && days != null && !days.contains(new com.google.gson.JsonPrimitive(weekday))) {
                    continue;
                }
                if (!times) {
                    rule.add("time_list", new JsonArray());
                }
                rules.add(rule);
            }
            JsonObject o = new JsonObject();
            o.add("restrict_info", info);
            o.add("rule_list", rules);
            out.add(o);
        }
        return out;
    }
}
