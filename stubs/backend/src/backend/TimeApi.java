package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The time machine of https://api.service.example (inner4/experience/..., inner3/app/objects/...):
 * the home page's type summaries, hot objects and letter search of a type, an object's details,
 * statistics and questions, recording what the child did with an object (kept in memory per
 * member), and the lists of those records. Objects, types and questions come from data/time.json.
 */
public final class TimeApi {
    static final String SVC = ServiceApi.SVC;
    static final String X = "/inner4/experience/";
    private final Store store;
    private final JsonObject data;
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    /** owner -> object id -> record {obj_id, obj_type, questions:[{id, answer_keys}], time, seq}, latest last. */
    private final Map<String, LinkedHashMap<String, JsonObject>> records = new ConcurrentHashMap<>();
    /** object id -> its comments {comment_id, owner, member_id, obj_id, obj_type, rate, time, seq}, one per owner. */
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();

    public TimeApi(Store store, Path dataDir) throws IOException {
        this.store = store;
        data = JsonParser.parseString(Files.readString(dataDir.resolve("time.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("objects")) {
            objects.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    private JsonObject type(String key) {
        JsonElement t = key == null ? null : data.getAsJsonObject("types").get(key);
        return t == null ? null : t.getAsJsonObject();
    }

    private JsonObject object(String id) {
        JsonObject o = id == null ? null : objects.get(id);
        if (o == null) {
            throw new Router.Fail(404, "object " + id + " not found");
        }
        return o;
    }

    private List<JsonObject> ofType(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects.values()) {
            if (o.get("type").getAsString().equals(key)) {
                out.add(o);
            }
        }
        return out;
    }

    static String img(JsonObject o) {
        return "https://img.media.example/time/" + o.get("id").getAsString() + ".png";
    }

    /** The route the app opens an object's details with (TimeDetailHandler: id, numeric type). */
    private String route(JsonObject o) {
        JsonObject t = type(o.get("type").getAsString());
        return "ilisten:///experience/resource/info?id=" + o.get("id").getAsString() + "&type=" + (t == null ? 0 : t.get("num").getAsInt());
    }

    /** An object as app.model.ContentItem (id, name, img, intro, router_url, type). */
    private JsonObject item(JsonObject o) {
        JsonObject i = new JsonObject();
        i.add("id", o.get("id"));
        i.add("type", o.get("type"));
        i.add("name", o.get("name"));
        i.add("intro", o.get("intro"));
        i.addProperty("img", img(o));
        i.addProperty("router_url", route(o));
        return i;
    }

    /** The caller's records, latest first, of one type (or all when key is null). */
    private List<JsonObject> mine(Router.Req req, String key) {
        List<JsonObject> out = new ArrayList<>();
        LinkedHashMap<String, JsonObject> m = records.get(store.owner(req));
        if (m != null) {
            for (JsonObject r : m.values()) {
                if (key == null || key.equals(r.get("obj_type").getAsString())) {
                    out.add(r);
                }
            }
        }
        out.sort(Comparator.comparingInt((JsonObject r) -> r.get("seq").getAsInt()).reversed());
        return out;
    }

    /** Every member's record of one object. */
    private Map<String, JsonObject> recordsOf(String objId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, JsonObject>> e : records.entrySet()) {
            JsonObject r = e.getValue().get(objId);
            if (r != null) {
                out.put(e.getKey(), r);
            }
        }
        return out;
    }

    private static JsonObject page(JsonArray list, String next, String tokenName) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty(tokenName, next);
        return o;
    }

    public void register(Router r) {
        // ExperienceEntity.homeData (age, need = comma separated type keys): one entry per known type
        // with the caller's record count and latest recorded objects
        r.on(SVC, "GET", X + "homepage:info", req -> {
            JsonObject home = data.getAsJsonObject("home").deepCopy();
            JsonArray items = new JsonArray();
            String need = req.param("need");
            for (String key : need == null ? new String[0] : need.split(",")) {
                JsonObject t = type(key.trim());
                if (t == null) {
                    continue;
                }
                List<JsonObject> mine = mine(req, key.trim());
                JsonArray list = new JsonArray();
                for (JsonObject rec : mine.subList(0, Math.min(3, mine.size()))) {
                    list.add(item(object(rec.get("obj_id").getAsString())));
                }
                JsonObject i = new JsonObject();
                i.add("name", t.get("name"));
                i.addProperty("type", key.trim());
                i.addProperty("count", mine.size());
                i.addProperty("router_url", "ilisten:///experience/homepage");
                i.add("style", t.get("style"));
                i.add("list", list);
                items.add(i);
            }
            home.add("items", items);
            return home;
        });
        // TimeSearchStartListLoader (objType = type key, content_type?): the type's objects, most recorded first
        r.on(SVC, "GET", X + "object:listByHot", req -> {
            List<JsonObject> all = ofType(req.param("objType"));
            all.sort(Comparator.comparingInt((JsonObject o) -> -recordsOf(o.get("id").getAsString()).size()));
            JsonArray list = new JsonArray();
            all.forEach(o -> list.add(item(o)));
            return page(list, "", "page_token");
        });
        // SearchAudioListContinuation (keyword = capital letters, obj_type, limit, page_token): objects
        // of the type whose name's initials start with the letters
        r.on(SVC, "GET", X + "object:listBySearch", req -> {
            String kw = req.param("keyword") == null ? "" : req.param("keyword").trim().toUpperCase(Locale.ROOT);
            if (kw.isEmpty()) {
                throw new Router.Fail(400, "keyword is required");
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : ofType(req.param("obj_type"))) {
                if (o.get("initials").getAsString().startsWith(kw)) {
                    hits.add(o);
                }
            }
            Store.Page<JsonObject> p = Store.page(hits, req, 20);
            JsonArray list = new JsonArray();
            p.items.forEach(o -> list.add(item(o)));
            return page(list, p.next, "page_token");
        });
        // ObjectInfoRepository.fetchObjectDetail: ItemDetailResponse {info, user_state}
        r.on(SVC, "GET", "/inner3/app/objects/([^/]+)/info", req -> {
            JsonObject o = object(req.group(1));
            JsonObject info = item(o);
            info.addProperty("bg_img", img(o));
            info.addProperty("intro_html", "<p>" + o.get("intro").getAsString() + "</p>");
            for (String k : o.keySet()) {
                if (k.endsWith("_info")) {
                    info.add(k, o.get(k));
                }
            }
            JsonObject state = new JsonObject();
            LinkedHashMap<String, JsonObject> m = records.get(store.owner(req));
            state.addProperty("is_record", m != null && m.containsKey(o.get("id").getAsString()));
            state.addProperty("is_favorite", false);
            JsonObject d = new JsonObject();
            d.add("info", info);
            d.add("user_state", state);
            return d;
        });
        // ObjectInfoRepository (obj_id, obj_type): SurveyStats computed from every member's records
        r.on(SVC, "GET", X + "statis/object:info", req -> {
            JsonObject o = object(req.param("obj_id"));
            Map<String, JsonObject> recs = recordsOf(o.get("id").getAsString());
            JsonArray questions = new JsonArray();
            for (JsonElement qe : type(o.get("type").getAsString()).getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject().deepCopy();
                Map<String, Integer> counts = new LinkedHashMap<>();
                int total = 0;
                for (JsonObject rec : recs.values()) {
                    for (String key : answers(rec, q.get("id").getAsString())) {
                        counts.merge(key, 1, Integer::sum);
                        total++;
                    }
                }
                for (JsonElement ae : q.getAsJsonArray("answer_list")) {
                    JsonObject a = ae.getAsJsonObject();
                    int c = counts.getOrDefault(a.get("option_key").getAsString(), 0);
                    a.addProperty("count", c);
                    a.addProperty("percent", total == 0 ? 0f : (float) c / total);
                }
                questions.add(q);
            }
            JsonObject byAge = new JsonObject();
            byAge.add("age_list", new JsonArray());
            JsonObject s = new JsonObject();
            s.add("record", byAge);
            // comment {rate}: the mean of every member's rating of the object (1..10, two a star), none unrated
            JsonObject rated = new JsonObject();
            List<JsonObject> cs = comments.getOrDefault(o.get("id").getAsString(), List.of());
            synchronized (cs) {
                if (!cs.isEmpty()) {
                    rated.addProperty("rate", Math.round(cs.stream().mapToInt(c -> c.get("rate").getAsInt()).sum() * 10f / cs.size()) / 10f);
                }
            }
            s.add("comment", rated);
            s.add("questions", questions);
            s.addProperty("record_count", String.valueOf(recs.size()));
            return s;
        });
        // ActionUC.getQuestions / getAnswerText (obj_id, obj_type): the type's questions with the
        // caller's answers as user_state
        r.on(SVC, "GET", X + "question:list", req -> {
            JsonObject o = object(req.param("obj_id"));
            LinkedHashMap<String, JsonObject> m = records.get(store.owner(req));
            JsonObject rec = m == null ? null : m.get(o.get("id").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement qe : type(o.get("type").getAsString()).getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject().deepCopy();
                if (rec != null) {
                    JsonObject st = new JsonObject();
                    JsonArray keys = new JsonArray();
                    answers(rec, q.get("id").getAsString()).forEach(keys::add);
                    st.add("answer_keys", keys);
                    q.add("user_state", st);
                }
                list.add(q);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
        // ActionUC.postAction {obj_id, obj_type, questions:[{id, answer_keys}]}: records (or replaces)
        // what the caller did with the object; every question must be answered with its own options
        r.on(SVC, "POST", X + "object:record", req -> {
            JsonObject o = object(req.param("obj_id"));
            JsonArray given = req.body.has("questions") ? req.body.getAsJsonArray("questions") : new JsonArray();
            for (JsonElement qe : type(o.get("type").getAsString()).getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                List<String> keys = answers(req.body, q.get("id").getAsString());
                if (keys.isEmpty()) {
                    throw new Router.Fail(400, "question " + q.get("id").getAsString() + " is not answered");
                }
                for (String k : keys) {
                    boolean known = false;
                    for (JsonElement ae : q.getAsJsonArray("answer_list")) {
                        known |= ae.getAsJsonObject().get("option_key").getAsString().equals(k);
                    }
                    if (!known) {
                        throw new Router.Fail(400, "no option " + k + " in " + q.get("id").getAsString());
                    }
                }
            }
            JsonObject rec = new JsonObject();
            rec.add("obj_id", o.get("id"));
            rec.add("obj_type", o.get("type"));
            rec.add("questions", given);
            rec.addProperty("time", Store.now());
            rec.addProperty("seq", store.ids.getAndIncrement());
            records.computeIfAbsent(store.owner(req), k -> new LinkedHashMap<>()).put(o.get("id").getAsString(), rec);
            return new JsonObject();
        });
        // ActionUC.unRecord (obj_id, obj_type): takes the caller's record back
        r.on(SVC, "POST", X + "object:unRecord", req -> {
            JsonObject o = object(req.param("obj_id"));
            LinkedHashMap<String, JsonObject> m = records.get(store.owner(req));
            if (m == null || m.remove(o.get("id").getAsString()) == null) {
                throw new Router.Fail(404, "no record of " + o.get("id").getAsString());
            }
            return new JsonObject();
        });
        // ExperienceEntity.listExperienceByRecord (limit, obj_id = numeric type, obj_type, page_token):
        // the caller's records of the type, latest first, as ActivityLogItem
        r.on(SVC, "GET", X + "log:listByRecord", req -> {
            Store.Page<JsonObject> p = Store.page(mine(req, req.param("obj_type")), req, 20);
            JsonArray list = new JsonArray();
            for (JsonObject rec : p.items) {
                list.add(logItem(rec));
            }
            return page(list, p.next, "page_token");
        });
        // ExperienceRecordApi.listByRecord (limit, obj_id, obj_type, page_token): the members who
        // recorded the object (ContentItem: id, img = avatar, intro = nickname)
        r.on(SVC, "GET", X + "user:listByRecord", req -> {
            JsonObject o = object(req.param("obj_id"));
            List<String> owners = new ArrayList<>(recordsOf(o.get("id").getAsString()).keySet());
            Store.Page<String> p = Store.page(owners, req, 20);
            JsonArray list = new JsonArray();
            for (String owner : p.items) {
                JsonObject i = new JsonObject();
                i.addProperty("id", owner.substring(2));
                JsonObject u = owner.startsWith("u:") ? store.users.get(Integer.parseInt(owner.substring(2))) : null;
                i.addProperty("img", "https://img.media.example/avatar/" + (u == null ? 0 : u.get("avatar_id").getAsInt()) + ".png");
                i.addProperty("intro", u == null ? "" : u.get("nickname").getAsString());
                list.add(i);
            }
            return page(list, p.next, "page_token");
        });
        registerComments(r);
    }

    /** A record or a comment of the caller as app.model.ActivityLogItem (record_info or comment_info). */
    private JsonObject logItem(JsonObject entry) {
        JsonObject o = object(entry.get("obj_id").getAsString());
        boolean comment = entry.has("comment_id");
        JsonObject info = new JsonObject();
        info.add("name", o.get("name"));
        info.addProperty("img", img(o));
        if (comment) {
            // A comment here is a rating (comment:set takes no text); content stays absent.
            info.add("rate", entry.get("rate"));
        } else {
            info.add("intro", o.get("intro"));
        }
        JsonObject i = new JsonObject();
        i.addProperty("id", (comment ? "c" : "r") + entry.get("seq").getAsInt());
        i.addProperty("log_type", comment ? "comment" : "record");
        i.add("obj_type", o.get("type"));
        i.add(comment ? "comment_info" : "record_info", info);
        i.addProperty("route_url", route(o));
        i.addProperty("stat_date", entry.get("time").getAsString().substring(0, 10));
        return i;
    }

    /** The comments of the object a request names (obj_id, obj_type must be the object's own type). */
    private List<JsonObject> commentsOf(Router.Req req) {
        JsonObject o = object(req.param("obj_id"));
        if (!o.get("type").getAsString().equals(req.param("obj_type"))) {
            throw new Router.Fail(400, "object " + o.get("id").getAsString() + " is no " + req.param("obj_type"));
        }
        return comments.computeIfAbsent(o.get("id").getAsString(), k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private JsonObject own(List<JsonObject> list, String owner) {
        synchronized (list) {
            for (JsonObject c : list) {
                if (owner.equals(c.get("owner").getAsString())) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The caller's comments, latest first, of one type (or all when key is null). */
    private List<JsonObject> myComments(Router.Req req, String key) {
        String owner = store.owner(req);
        List<JsonObject> out = new ArrayList<>();
        for (List<JsonObject> list : comments.values()) {
            JsonObject c = own(list, owner);
            if (c != null && (key == null || key.equals(c.get("obj_type").getAsString()))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject c) -> c.get("seq").getAsInt()).reversed());
        return out;
    }

    /** The time machine's comments (ratings of an object) and the logs that list them with the records. */
    private void registerComments(Router r) {
        // CommentRepository.getCommentInfo (obj_id, obj_type): CommentWrapper {comment: the caller's own or null}
        r.on(SVC, "GET", X + "comment", req -> {
            JsonObject mine = own(commentsOf(req), store.owner(req));
            JsonObject o = new JsonObject();
            o.add("comment", mine == null ? null : store.commentJson(mine));
            return o;
        });
        // CommentRepository.getCommentList / CommentUC.getCommentCount (obj_id, obj_type, limit,
        // page_token, show_null_txt): CommentPage {comment_list newest first, page_token, total}. Every
        // comment here has a rating, so show_null_txt (comments with neither text nor rating) leaves none out.
        r.on(SVC, "GET", X + "comment:list", req -> {
            List<JsonObject> all;
            List<JsonObject> list0 = commentsOf(req);
            synchronized (list0) {
                all = new ArrayList<>(list0);
            }
            all.sort(Comparator.comparingInt((JsonObject c) -> c.get("seq").getAsInt()).reversed());
            Store.Page<JsonObject> p = Store.page(all, req, 10);
            JsonArray list = new JsonArray();
            p.items.forEach(c -> list.add(store.commentJson(c)));
            JsonObject o = new JsonObject();
            o.add("comment_list", list);
            o.addProperty("page_token", p.next);
            o.addProperty("total", all.size());
            return o;
        });
        // SubmitCommentContinuation (obj_id, obj_type, comment_id?, rate 1..10, two a star): sets the
        // caller's rating of the object; a comment_id must be the caller's own comment there
        r.on(SVC, "POST", X + "comment:set", req -> {
            int rate = req.intParam("rate", 0);
            if (rate < 1 || rate > 10) {
                throw new Router.Fail(400, "rate must be 1..10");
            }
            List<JsonObject> list = commentsOf(req);
            String owner = store.owner(req);
            synchronized (list) {
                JsonObject c = own(list, owner);
                String id = req.param("comment_id");
                if (id != null && !id.isEmpty() && (c == null || !id.equals(c.get("comment_id").getAsString()))) {
                    throw new Router.Fail(404, "no comment " + id + " of yours here");
                }
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("comment_id", "tc" + store.ids.getAndIncrement());
                    c.addProperty("owner", owner);
                    Integer m = store.member(req);
                    c.addProperty("member_id", m == null ? 0 : m);
                    c.addProperty("obj_id", req.param("obj_id"));
                    c.addProperty("obj_type", req.param("obj_type"));
                    list.add(c);
                }
                c.addProperty("rate", rate);
                c.addProperty("time", Store.now());
                c.addProperty("seq", store.ids.getAndIncrement());
                return store.commentJson(c);
            }
        });
        // ExperienceEntity.listExperience (obj_type, limit, page_token): the caller's comments of the
        // type, latest first, as ActivityLogItem with comment_info {name, img, rate}
        r.on(SVC, "GET", X + "log:listByComment", req -> {
            Store.Page<JsonObject> p = Store.page(myComments(req, req.param("obj_type")), req, 20);
            JsonArray list = new JsonArray();
            p.items.forEach(c -> list.add(logItem(c)));
            return page(list, p.next, "page_token");
        });
        // AllExperienceListFetch (limit, page_token, need=w1): everything the caller did in the time
        // machine, records and comments of every type, latest first (need is sent always the same and not read)
        r.on(SVC, "GET", X + "log:listByHomepage", req -> {
            List<JsonObject> all = mine(req, null);
            all.addAll(myComments(req, null));
            all.sort(Comparator.comparingInt((JsonObject e) -> e.get("seq").getAsInt()).reversed());
            Store.Page<JsonObject> p = Store.page(all, req, 20);
            JsonArray list = new JsonArray();
            p.items.forEach(e -> list.add(logItem(e)));
            return page(list, p.next, "page_token");
        });
    }

    /** The answer keys a record (or a request body) gives for one question. */
    private static List<String> answers(JsonObject rec, String questionId) {
        List<String> keys = new ArrayList<>();
        if (rec.has("questions") && rec.get("questions").isJsonArray()) {
            for (JsonElement qe : rec.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                if (questionId.equals(q.get("id").getAsString()) && q.has("answer_keys")) {
                    q.getAsJsonArray("answer_keys").forEach(k -> keys.add(k.getAsString()));
                }
            }
        }
        return keys;
    }
}
