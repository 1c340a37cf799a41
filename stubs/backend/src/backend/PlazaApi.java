package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The plaza (first page of the home pager), its news and the contacts of a member, on
 * https://open.example/inside/api/v1/inner/: plaza/planet, plaza/notice, notice, user/friend...,
 * user/friendCode, user/randUser, user/interact/message and parent/notify. Data from
 * data/plaza.json (planets, more members, friend codes, friendships, notices); friendships,
 * relations, new notices and interaction messages the app causes are kept in memory.
 */
public final class PlazaApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;
    private final JsonObject data;
    /** member -> (friend -> relation index), both directions. */
    private final Map<Integer, Map<Integer, Integer>> friends = new ConcurrentHashMap<>();
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final List<JsonObject> notices = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, List<JsonObject>> interactions = new ConcurrentHashMap<>();
    /** Parent notifications asked for (parent/notify), kept for the life of the server. */
    private final List<JsonObject> parentNotes = Collections.synchronizedList(new ArrayList<>());

    public PlazaApi(Store store, Path dataDir) throws IOException {
        this.store = store;
        data = JsonParser.parseString(Files.readString(dataDir.resolve("plaza.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("kids")) {
            store.users.putIfAbsent(e.getAsJsonObject().get("member_id").getAsInt(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("friend_codes").entrySet()) {
            codes.put(e.getValue().getAsString(), Integer.parseInt(e.getKey()));
        }
        for (JsonElement e : data.getAsJsonArray("friends")) {
            JsonObject f = e.getAsJsonObject();
            befriend(f.get("member_id").getAsInt(), f.get("friend_id").getAsInt(), f.get("relation").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("id", store.ids.getAndIncrement());
            notices.add(n);
        }
    }

    /** What a member did to another: an interaction message for the other, and a notice that links to the member's homepage. */
    private void tell(int member, int to, String interaction, JsonElement noticeType, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("message", text);
        msg.addProperty("type", interaction);
        interactions.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<>())).add(msg);
        JsonObject n = new JsonObject();
        n.addProperty("id", store.ids.getAndIncrement());
        n.addProperty("member_id", member);
        n.addProperty("to", to);
        n.add("type", noticeType);
        n.addProperty("content", text);
        n.addProperty("btn_text", "See");
        n.addProperty("btn_route", "ilisten:///user/homepage?id=" + member);
        n.addProperty("create_time", Store.now());
        notices.add(n);
        JsonObject body = new JsonObject(); // what the app's message poll counts for its badges (MessageSyncManager "notice")
        body.addProperty("member_id", to);
        body.add("type", noticeType);
        store.pushTo(to, "notice", body);
    }

    private Map<Integer, Integer> friendsOf(int member) {
        return friends.computeIfAbsent(member, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private void befriend(int a, int b, int relation) {
        friendsOf(a).put(b, relation);
        friendsOf(b).put(a, relation);
    }

    private String relationName(int relation) {
        JsonArray names = data.getAsJsonArray("relations");
        if (relation < 0 || relation >= names.size()) {
            throw new Router.Fail(400, "relation_type must be 0.." + (names.size() - 1));
        }
        return names.get(relation).getAsString();
    }

    private int friendOf(int member, String id) {
        int friend = Integer.parseInt(id);
        if (!friendsOf(member).containsKey(friend)) {
            throw new Router.Fail(404, "user " + friend + " is not a friend");
        }
        return friend;
    }

    public void register(Router r) {
        // PlazaViewModel.planetData: ItemGroup {title bg colour, subtitle bubble colour, description
        // radar top image, footer radar disk image, entries [{key, label picture, value state icon,
        // hint route, page width, pageSize height}]}
        r.on(OPEN, "GET", P + "plaza/planet", req -> {
            JsonObject plaza = data.getAsJsonObject("plaza");
            JsonObject o = new JsonObject();
            o.add("title", plaza.get("background"));
            o.add("subtitle", plaza.get("bubble"));
            o.add("description", plaza.get("radar_top"));
            o.add("footer", plaza.get("radar_disk"));
            JsonArray entries = new JsonArray();
            for (JsonElement e : plaza.getAsJsonArray("planets")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("key", p.get("key"));
                entry.add("label", p.get("picture"));
                entry.add("value", p.get("state_icon"));
                entry.add("hint", p.get("route"));
                entry.add("page", p.get("width"));
                entry.add("pageSize", p.get("height"));
                entries.add(entry);
            }
            o.add("entries", entries);
            return o;
        });
        // PlazaViewModel.loadNoticePage (page_token, limit): the public notices of the member's
        // friends and the member (everyone's when not signed in), newest first
        r.on(OPEN, "GET", P + "plaza/notice", req -> {
            Integer m = store.member(req);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : snapshot()) {
                int from = n.get("member_id").getAsInt();
                if (n.get("to").getAsInt() == 0 && from != 0
                        && (m == null || from == m || friendsOf(m).containsKey(from))) {
                    all.add(n);
                }
            }
            return noticePage(all, req);
        });
        // NewsSubpageViewModel (getMessageNotice: page_token, type): the news addressed to the
        // signed-in member, of that type (1 system, 2 demon, 3 angel, 4 footprint, 5 danmaku)
        r.on(OPEN, "GET", P + "notice", req -> {
            int m = store.requireMember(req);
            int type = req.intParam("type", 0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : snapshot()) {
                if (n.get("to").getAsInt() == m && (type == 0 || n.get("type").getAsInt() == type)) {
                    all.add(n);
                }
            }
            return noticePage(all, req);
        });
        // ContactViewModel.loadContactList: [ContactUser] of the signed-in member
        r.on(OPEN, "GET", P + "user/friend", req -> {
            int m = store.requireMember(req);
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> f : new ArrayList<>(friendsOf(m).entrySet())) {
                JsonObject u = store.userJson(f.getKey());
                JsonObject c = new JsonObject();
                c.addProperty("f_user_id", f.getKey());
                c.add("nickname", u.get("nickname"));
                c.add("avatar_url", u.get("avatar"));
                c.addProperty("is_vip", u.get("is_vip").getAsBoolean() ? 1 : 0);
                c.addProperty("bk", store.shells.getOrDefault(f.getKey(), 0));
                c.addProperty("relation", relationName(f.getValue()));
                c.add("award", store.friendAwards.getOrDefault(m, Map.of()).get(f.getKey()));
                list.add(c);
            }
            return list;
        });
        // ContactRepository.loadContactById: a friend's UserProfile
        r.on(OPEN, "GET", P + "user/friend/(\\d+)", req -> profile(friendOf(store.requireMember(req), req.group(1))));
        // LoadContactAddBlock: adds the member whose friend code is in the path; UserAward
        r.on(OPEN, "POST", P + "user/friend/(\\w+)", req -> {
            int m = store.requireMember(req);
            Integer other = codes.get(req.group(1));
            if (other == null) {
                throw new Router.Fail(404, "no member has the friend code " + req.group(1));
            }
            if (other == m) {
                throw new Router.Fail(422, "this is your own friend code");
            }
            if (friendsOf(m).containsKey(other)) {
                throw new Router.Fail(409, "already friends");
            }
            befriend(m, other, 0);
            String name = store.userJson(m).get("nickname").getAsString();
            tell(m, other, "interact.dis_friend_add", new JsonPrimitive(1), name + " added you as a friend");
            JsonObject o = new JsonObject();
            o.addProperty("f_user_id", other);
            JsonElement prize = data.getAsJsonObject("friend_code_prizes").get(req.group(1));
            if (prize != null) {
                JsonObject award = prize.getAsJsonObject().deepCopy();
                award.addProperty("award_status", 0);
                store.friendAwards.computeIfAbsent(m, k -> new ConcurrentHashMap<>()).put(other, award);
            }
            o.add("award", prize == null ? null : store.friendAwards.get(m).get(other));
            return o;
        });
        // ContactRepository.loadContactRelationUpdate ({"relation_type": 0..3}; KRequester.put goes out as a POST)
        r.on(OPEN, "POST", P + "user/friend/(\\d+)/relation", req -> {
            int m = store.requireMember(req);
            int friend = friendOf(m, req.group(1));
            int relation = req.intParam("relation_type", -1);
            relationName(relation);
            friendsOf(m).put(friend, relation);
            return null; // no data: the app reads ResponseResult<Void>
        });
        // ContactRepository.loadContactCode: FriendCode {friendCode, timestamp}
        r.on(OPEN, "GET", P + "user/friendCode", req -> {
            int m = store.requireMember(req);
            String code = null;
            for (Map.Entry<String, Integer> e : codes.entrySet()) {
                if (e.getValue() == m) {
                    code = e.getKey();
                }
            }
            if (code == null) {
                do {
                    code = String.valueOf(100000 + ThreadLocalRandom.current().nextInt(900000));
                } while (codes.putIfAbsent(code, m) != null);
            }
            JsonObject o = new JsonObject();
            o.addProperty("friendCode", code);
            o.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return o;
        });
        // ContactViewModel.RandUserFlowMapper: a random member who is neither the caller nor a friend
        r.on(OPEN, "GET", P + "user/randUser", req -> {
            Integer m = store.member(req);
            List<Integer> pool = new ArrayList<>();
            for (Integer id : store.users.keySet()) {
                if (m == null || (!id.equals(m) && !friendsOf(m).containsKey(id))) {
                    pool.add(id);
                }
            }
            if (pool.isEmpty()) {
                throw new Router.Fail(404, "no one left to meet");
            }
            return profile(pool.get(ThreadLocalRandom.current().nextInt(pool.size())));
        });
        // DaddyPetApi.subtitles (page, 10 a page): the member's interaction messages, newest first
        r.on(OPEN, "GET", P + "user/interact/message", req -> {
            int m = store.requireMember(req);
            List<JsonObject> all = new ArrayList<>(interactions.getOrDefault(m, Collections.emptyList()));
            Collections.reverse(all);
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray list = new JsonArray();
            for (JsonObject x : Store.page(all, String.valueOf((page - 1) * 10), 10).items) {
                list.add(x);
            }
            return list;
        });
        // PatriarchApi.parentNotify (goods and action): asks the parent; nothing is bought here
        r.on(OPEN, "POST", P + "parent/notify", req -> {
            int m = store.requireMember(req);
            JsonObject note = req.body.deepCopy();
            note.addProperty("member_id", m);
            note.addProperty("create_time", Store.now());
            parentNotes.add(note);
            JsonObject o = new JsonObject();
            o.addProperty("notified", parentNotes.size());
            return o;
        });
        registerInteractions(r);
    }

    /** from -> to -> interaction type -> times (seeded from data's interact_log). */
    private final Map<Integer, Map<Integer, Map<Integer, Integer>>> interacted = new ConcurrentHashMap<>();
    /** member -> day -> demon knocks done that day. */
    private final Map<Integer, Map<String, Integer>> knocks = new ConcurrentHashMap<>();

    private void countInteraction(int from, int to, int type, int times) {
        interacted.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).computeIfAbsent(to, k -> new ConcurrentHashMap<>())
                .merge(type, times, Integer::sum);
    }

    private void registerInteractions(Router r) {
        for (JsonElement e : data.getAsJsonArray("interact_log")) {
            JsonObject l = e.getAsJsonObject();
            countInteraction(l.get("from").getAsInt(), l.get("to").getAsInt(), l.get("type").getAsInt(), l.get("times").getAsInt());
        }
        // ContactDetailViewModel.loadInteract ({obj_type?, obj_id?}): to a friend, type 1 knocks
        // (demon: the caller wins the data's shells, per_day times a day), 2 hugs (angel: gives
        // the gift obj_type's shells, code 1 when the caller has too few), 4 leaves a footprint
        // (obj_id of data/pet.json: its shells are paid, code 1 when too few; code 2 when VIP only
        // and the caller is none). Every shell change is in the shell log (bk/log). ApiResult
        // {obj_key, obj_num shells won, given or paid, message}; the friend gets an interaction
        // message, a notice and a "notice" push message.
        r.on(OPEN, "POST", P + "user/friend/(\\d+)/interact/(\\d+)", req -> {
            int m = store.requireMember(req);
            int friend = friendOf(m, req.group(1));
            int type = Integer.parseInt(req.group(2));
            JsonObject rule = data.getAsJsonObject("interact").getAsJsonObject(String.valueOf(type));
            if (rule == null) {
                throw new Router.Fail(400, "no interaction of type " + type);
            }
            String name = store.userJson(m).get("nickname").getAsString();
            int num = 0;
            String key = rule.get("name").getAsString();
            if (type == 1) {
                Map<String, Integer> days = knocks.computeIfAbsent(m, k -> new ConcurrentHashMap<>());
                int today = days.merge(java.time.LocalDate.now().toString(), 1, Integer::sum);
                if (today > rule.get("per_day").getAsInt()) {
                    days.merge(java.time.LocalDate.now().toString(), -1, Integer::sum);
                    throw new Router.Fail(429, "no more knocks today (" + rule.get("per_day").getAsInt() + " a day)");
                }
                num = rule.get("bk").getAsInt();
                store.addShells(m, num, "Knocked on " + store.userJson(friend).get("nickname").getAsString() + "'s door", "interact_demon", friend);
            } else if (type == 2) {
                String gift = req.param("obj_type");
                JsonElement cost = gift == null ? null : rule.getAsJsonObject("gifts").get(gift);
                if (cost == null) {
                    throw new Router.Fail(400, "no gift " + gift);
                }
                num = cost.getAsInt();
                if (!store.spendShells(m, num, "Hug for " + store.userJson(friend).get("nickname").getAsString(), "interact_angel", friend)) {
                    throw new Router.Fail(1, "not enough shells: " + num + " needed, " + store.shells.getOrDefault(m, 0) + " held");
                }
                store.addShells(friend, num, "Hug from " + name, "interact_angel", m);
                key = key + ":" + gift;
            } else if (req.param("obj_id") != null) {
                key = key + ":" + req.param("obj_id");
                JsonObject foot = footprint(req.intParam("obj_id", 0));
                if (foot.get("need_vip").getAsInt() == 1 && !store.userJson(m).get("is_vip").getAsBoolean()) {
                    throw new Router.Fail(2, foot.get("name").getAsString() + " is for VIP members");
                }
                num = foot.get("bk").getAsInt();
                if (num > 0 && !store.spendShells(m, num, "Footprint " + foot.get("name").getAsString() + " for " + store.userJson(friend).get("nickname").getAsString(), "footprint", foot.get("id").getAsInt())) {
                    throw new Router.Fail(1, "not enough shells: " + num + " needed, " + store.shells.getOrDefault(m, 0) + " held");
                }
            }
            countInteraction(m, friend, type, 1);
            String text = String.format(rule.get("message").getAsString(), name, num);
            tell(m, friend, "interact.dis_" + rule.get("name").getAsString(), rule.get("notice_type"), text);
            JsonObject o = new JsonObject();
            o.addProperty("obj_key", key);
            o.addProperty("obj_num", num);
            o.addProperty("message", text);
            return o;
        });
        // FriendRankViewModel.loadRanking (type demon / angel, limit, page_token): the member and
        // friends ranked by how many of those interactions each has made to anyone, most first;
        // ContactPage {page, list [{user_id, avatar_url, nickname, is_vip, num}]}
        r.on(OPEN, "GET", P + "user/friend/interectRanking/(\\w+)", req -> {
            int m = store.requireMember(req);
            int type = -1;
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("interact").entrySet()) {
                if (e.getValue().getAsJsonObject().get("name").getAsString().equals(req.group(1))) {
                    type = Integer.parseInt(e.getKey());
                }
            }
            if (type < 0) {
                throw new Router.Fail(404, "no ranking " + req.group(1));
            }
            List<Integer> who = new ArrayList<>();
            who.add(m);
            who.addAll(new ArrayList<>(friendsOf(m).keySet()));
            Map<Integer, Integer> nums = new LinkedHashMap<>();
            for (int id : who) {
                int sum = 0;
                for (Map<Integer, Integer> to : interacted.getOrDefault(id, Collections.emptyMap()).values()) {
                    sum += to.getOrDefault(type, 0);
                }
                nums.put(id, sum);
            }
            who.sort((a, b) -> nums.get(b) - nums.get(a));
            Store.Page<Integer> p = Store.page(who, req, 10);
            JsonArray list = new JsonArray();
            for (int id : p.items) {
                JsonObject u = store.userJson(id);
                JsonObject c = new JsonObject();
                c.addProperty("user_id", id);
                c.add("avatar_url", u.get("avatar"));
                c.add("nickname", u.get("nickname"));
                c.addProperty("is_vip", u.get("is_vip").getAsBoolean() ? 1 : 0);
                c.addProperty("num", nums.get(id));
                list.add(c);
            }
            JsonObject o = new JsonObject();
            o.addProperty("page", p.next);
            o.add("list", list);
            return o;
        });
    }

    /** A footprint of data/pet.json (404 unknown). */
    private JsonObject footprint(int id) throws IOException {
        for (JsonElement e : store.data("pet.json").getAsJsonArray("footprints")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Router.Fail(404, "no footprint " + id);
    }

    private List<JsonObject> snapshot() {
        List<JsonObject> all;
        synchronized (notices) {
            all = new ArrayList<>(notices);
        }
        all.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        return all;
    }

    /** NoticeListResponse {page, notice_list [{id, content, create_time, type_icon, btn_text, btn_route, user_info}]}. */
    private JsonObject noticePage(List<JsonObject> all, Router.Req req) {
        Store.Page<JsonObject> p = Store.page(all, req, 10);
        JsonArray list = new JsonArray();
        for (JsonObject n : p.items) {
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("content", n.get("content"));
            o.add("create_time", n.get("create_time"));
            o.addProperty("type_icon", "https://img.media.example/notice/type" + n.get("type").getAsInt() + ".png");
            o.add("btn_text", n.get("btn_text"));
            o.add("btn_route", n.get("btn_route"));
            int from = n.get("member_id").getAsInt();
            if (from != 0) {
                JsonObject u = store.userJson(from);
                JsonObject user = new JsonObject();
                user.addProperty("user_id", from);
                user.add("nick_name", u.get("nickname"));
                user.add("avatar", u.get("avatar"));
                user.add("is_vip", u.get("is_vip"));
                o.add("user_info", user);
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", p.next);
        o.add("notice_list", list);
        return o;
    }

    /** UserProfile {user_id, nickname, avatar_url, is_vip 0/1, bk}. */
    private JsonObject profile(int id) {
        JsonObject u = store.userJson(id);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.add("nickname", u.get("nickname"));
        o.add("avatar_url", u.get("avatar"));
        o.addProperty("is_vip", u.get("is_vip").getAsBoolean() ? 1 : 0);
        o.addProperty("bk", store.shells.getOrDefault(id, 0));
        return o;
    }
}
