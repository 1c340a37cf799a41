package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The virtual pet of a signed-in member (daddy.*): its info, name, stats and dress
 * (resource/pet, resource/pet/stat, resource/pet/dress) and the treasure boxes of its lottery
 * (lottery/{id}/draw_number, lottery/{id}/change_num, lottery/{id} draws, lottery claims the prize).
 * Dresses and lotteries from data/pet.json; each member's pet, boxes and won prizes in memory.
 */
public final class PetApi {
    static final String OPEN = StoryApi.OPEN;
    static final String P = StoryApi.P;
    private final Store store;
    private final JsonObject data;
    /** member id -> pet {id, name, birthday, dress_id, listen_num, action_num, owned:[dress ids]}. */
    private final Map<Integer, JsonObject> pets = new ConcurrentHashMap<>();
    /** "member:lottery" -> boxes left to open; "member:lottery" -> prizes won and not yet claimed. */
    private final Map<String, Integer> boxes = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> won = new ConcurrentHashMap<>();
    /** member id -> prizes of the pet's lotteries claimed (a claim again answers 422, which the app counts as claimed). */
    private final Map<Integer, Set<Integer>> claimed = new ConcurrentHashMap<>();

    public PetApi(Store store) throws IOException {
        this.store = store;
        this.data = store.data("pet.json");
    }

    public void register(Router r) {
        registerMore(r);
        // PetInfoLoader/DaddyManager: the member's pet; 404 before it hatched (the app then POSTs)
        r.on(OPEN, "GET", P + "resource/pet", req -> petData(store.requireMember(req), pet(req, false)));
        // DaddyManager.syncDaddyHatchedState (no body): the egg hatched, the member gets a pet (once);
        // changeDaddyPetInfo {"name"} (KRequester.requestPut sends a POST): renames it
        r.on(OPEN, "*", P + "resource/pet", req -> {
            int m = store.requireMember(req);
            if (!"PUT".equals(req.method) && !"POST".equals(req.method)) {
                throw new Router.Fail(405, "method " + req.method + " not allowed", 405);
            }
            JsonObject pet = pets.computeIfAbsent(m, this::newPet);
            String name = req.param("name");
            if (name == null && !req.body.has("name")) {
                return petData(m, pet);
            }
            if (name == null || name.isBlank()) {
                throw new Router.Fail(400, "name is required");
            }
            if (name.trim().length() > data.get("name_max_length").getAsInt()) {
                throw new Router.Fail(422, "name is longer than " + data.get("name_max_length").getAsInt() + " characters");
            }
            pet.addProperty("name", name.trim());
            return petData(store.requireMember(req), pet);
        });
        // PetStatUpdate {"pet_id", "type": action (a touch) or listen}
        r.on(OPEN, "POST", P + "resource/pet/stat", req -> {
            JsonObject pet = pet(req, false);
            if (req.intParam("pet_id", 0) != pet.get("id").getAsInt()) {
                throw new Router.Fail(403, "not your pet");
            }
            String type = req.param("type");
            if (!"action".equals(type) && !"listen".equals(type)) {
                throw new Router.Fail(400, "type must be action or listen");
            }
            String k = type + "_num";
            pet.addProperty(k, pet.get(k).getAsInt() + 1);
            return petData(store.requireMember(req), pet).get("pet_stat");
        });
        // loadDaddyPetClothingList (limit, page_token): PropListResponse, is_can_use 1 for what the pet may wear, 2 locked
        r.on(OPEN, "GET", P + "resource/pet/dress", req -> {
            int m = store.requireMember(req);
            JsonObject pet = pet(req, false);
            JsonArray all = data.getAsJsonArray("dresses");
            int from = req.intParam("page_token", 0), limit = Math.max(1, req.intParam("limit", 10));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + limit); i++) {
                JsonObject d = all.get(i).getAsJsonObject().deepCopy();
                d.addProperty("is_can_use", mayWear(m, pet, d) ? 1 : 2);
                list.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("page", from + limit < all.size() ? String.valueOf(from + limit) : "");
            return o;
        });
        // changeDaddyPetClothing {"dress_id"} (none: takes the dress off); 422 when not the pet's to wear,
        // with data.code (ClothingResultCollector): 2 VIP only, 1 to be got (shells, the treasure box)
        r.on(OPEN, "POST", P + "resource/pet/dress", req -> {
            int m = store.requireMember(req);
            JsonObject pet = pet(req, false);
            if (req.param("dress_id") == null) {
                pet.addProperty("dress_id", 0);
                return petData(m, pet);
            }
            JsonObject d = dress(req.intParam("dress_id", 0));
            if (d == null) {
                throw new Router.Fail(404, "dress " + req.param("dress_id") + " not found");
            }
            if (!mayWear(m, pet, d)) {
                boolean vipOnly = d.get("need_vip").getAsInt() == 1 && !vip(m);
                JsonObject why = new JsonObject();
                why.addProperty("code", vipOnly ? 2 : 1);
                throw new Router.Fail(422, vipOnly ? "VIP only" : "not won yet", 422).with(why);
            }
            pet.addProperty("dress_id", d.get("id").getAsInt());
            return petData(m, pet);
        });
        // DrawNumberFetch: LimitCounter {current, limit} of the treasure boxes
        r.on(OPEN, "GET", P + "lottery/(\\d+)/draw_number", req -> counter(req, lottery(req.group(1))));
        // changeLotteryNum {"delta_num"}: boxes found (the pet's animation) or used, kept within 0..limit
        r.on(OPEN, "POST", P + "lottery/(\\d+)/change_num", req -> {
            JsonObject lot = lottery(req.group(1));
            String key = store.requireMember(req) + ":" + req.group(1);
            int limit = lot.get("limit").getAsInt();
            boxes.merge(key, req.intParam("delta_num", 0), (a, b) -> Math.max(0, Math.min(limit, a + b)));
            boxes.computeIfPresent(key, (k, v) -> Math.max(0, Math.min(limit, v)));
            return counter(req, lot);
        });
        // LotteryFetch: opens one box; LotteryResult {win, msg, prize, prize_name, prize_img}
        r.on(OPEN, "GET", P + "lottery/(\\d+)", req -> {
            JsonObject lot = lottery(req.group(1));
            String key = store.requireMember(req) + ":" + req.group(1);
            if (boxes.getOrDefault(key, 0) <= 0) {
                throw new Router.Fail(403, "no treasure box to open");
            }
            boxes.merge(key, -1, Integer::sum);
            int total = lot.get("lose_weight").getAsInt();
            for (JsonElement e : lot.getAsJsonArray("prizes")) {
                total += e.getAsJsonObject().get("weight").getAsInt();
            }
            int pick = ThreadLocalRandom.current().nextInt(total);
            JsonObject o = new JsonObject();
            for (JsonElement e : lot.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                pick -= p.get("weight").getAsInt();
                if (pick < 0) {
                    won.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(p.get("prize").getAsInt());
                    o.addProperty("win", true);
                    o.addProperty("msg", "You won " + p.get("prize_name").getAsString());
                    o.add("prize", p.get("prize"));
                    o.add("prize_name", p.get("prize_name"));
                    o.add("prize_img", p.get("prize_img"));
                    return o;
                }
            }
            o.addProperty("win", false);
            o.addProperty("msg", "Nothing this time");
            return o;
        });
        // ReceiveAwardTask {"prize"}: claims a prize won from the pet's lottery (a dress or shells); a message
        r.on(OPEN, "POST", P + "lottery", req -> {
            int m = store.requireMember(req);
            int prize = req.intParam("prize", -1);
            for (Map.Entry<String, JsonElement> l : data.getAsJsonObject("lotteries").entrySet()) {
                Set<Integer> mine = won.get(m + ":" + l.getKey());
                if (mine == null || !mine.remove(prize)) {
                    continue;
                }
                for (JsonElement e : l.getValue().getAsJsonObject().getAsJsonArray("prizes")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("prize").getAsInt() == prize) {
                        if (p.has("dress_id")) {
                            pets.computeIfAbsent(m, this::newPet).getAsJsonArray("owned").add(p.get("dress_id"));
                        }
                        if (p.has("shells")) {
                            store.addShells(m, p.get("shells").getAsInt(), "Treasure box: " + p.get("prize_name").getAsString(), "lottery", p.get("prize").getAsInt());
                        }
                        claimed.computeIfAbsent(m, k -> ConcurrentHashMap.newKeySet()).add(prize);
                        return p.get("prize_name").getAsString() + " is yours";
                    }
                }
            }
            if (claimed.getOrDefault(m, Set.of()).contains(prize)) {
                throw new Router.Fail(422, "prize " + prize + " claimed already");
            }
            throw new Router.Fail(404, "no prize " + prize + " to claim");
        });
    }

    /** activity lottery (treat): member -> prizes won and not yet claimed (the chapters won: Store.treated). */
    private final Map<Integer, Set<Integer>> activityWon = new ConcurrentHashMap<>();

    private void registerMore(Router r) {
        // DaddyPetTacticsJobService (type 1 normal, 2 abnormal): ActionListResponse {list: [{status_info, action_list}]} of that type
        r.on(OPEN, "GET", P + "resource/pet/status/policy", req -> {
            int type = req.intParam("type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("policies")) {
                if (e.getAsJsonObject().getAsJsonObject("status_info").get("type").getAsInt() == type) {
                    list.add(e.deepCopy());
                }
            }
            if (type != 1 && type != 2) {
                throw new Router.Fail(400, "type must be 1 (normal) or 2 (abnormal)");
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        // OtherHomepageViewModel.liveResourceNumData (user_id?, else the caller): {bk, adventure_rank_no} from the "total" rank board
        r.on(OPEN, "GET", P + "resource/num", req -> {
            String asked = req.param("user_id");
            int m = asked != null && asked.matches("\\d+") ? Integer.parseInt(asked) : store.requireMember(req);
            if (!store.users.containsKey(m)) {
                throw new Router.Fail(404, "no member " + m);
            }
            Router.Req rank = new Router.Req();
            rank.headers = req.headers;
            rank.query.put("type", java.util.List.of("total"));
            rank.query.put("user_id", java.util.List.of(String.valueOf(m)));
            JsonObject ranked = Router.GSON.toJsonTree(r.call("GET", P + "rank/list", rank)).getAsJsonObject();
            JsonElement cur = ranked.get("current_user");
            JsonObject o = new JsonObject();
            o.addProperty("bk", store.shells.getOrDefault(m, 0));
            o.addProperty("adventure_rank_no", cur == null || cur.isJsonNull() ? "0" : cur.getAsJsonObject().get("no").getAsString());
            return o;
        });
        // NewsSubpageViewModel.getNoticeList (FootprintListActivity; page_token, type): ResourceListResponse of footprints,
        // is_has 1 when free, when the member holds the shells it costs, or (VIP only) for a VIP
        r.on(OPEN, "GET", P + "resource/footprint", req -> {
            int m = store.requireMember(req);
            int type = req.intParam("type", 0);
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("footprints")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                if (type > 0 && f.get("type").getAsInt() != type) {
                    continue;
                }
                boolean has = f.get("need_vip").getAsInt() == 1 ? vip(m) : store.shells.getOrDefault(m, 0) >= f.get("bk").getAsInt();
                f.addProperty("is_has", has ? 1 : 0);
                all.add(f);
            }
            return Store.listPage(all, req, 10);
        });
        // MineViewModel.shellNumData: the member's shells {bk}
        r.on(OPEN, "GET", P + "bk", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("bk", store.shells.getOrDefault(store.requireMember(req), 0));
            return o;
        });
        // BkLogViewModel (limit, page_token): NotePage {list: [{log_id, bk, note, create_time, ...}], page}, newest first
        r.on(OPEN, "GET", P + "bk/log", req -> {
            java.util.List<JsonObject> all = new java.util.ArrayList<>(store.shellLog.getOrDefault(store.requireMember(req), java.util.List.of()));
            java.util.Collections.reverse(all);
            return Store.listPage(all, req, 20);
        });
        // validateInteraction (obj_type audio, obj_id, obj_chapter_id, types, obj_buy_type): AudioPlayInfo; has_ability when
        // the member's hatched pet may be fed a treat for a paid chapter not yet won, of an audio the data's treat "audios"
        // names, with its type and with_interact (1 with interaction: TreatActivity; else WorksShareOrFreeUnlockActivity)
        r.on(OPEN, "GET", P + "lottery/auth/ability", req -> {
            int m = store.requireMember(req);
            JsonObject audio = store.audios.get(req.intParam("obj_id", -1));
            JsonObject chapter = null;
            for (JsonElement e : audio == null ? new JsonArray() : audio.getAsJsonArray("chapters")) {
                chapter = e.getAsJsonObject().get("chapter_id").getAsInt() == req.intParam("obj_chapter_id", -1) ? e.getAsJsonObject() : chapter;
            }
            if (!"audio".equals(req.param("obj_type")) || audio == null || chapter == null) {
                throw new Router.Fail(404, "no such audio chapter");
            }
            JsonObject t = data.getAsJsonObject("treat");
            JsonObject kind = t.getAsJsonObject("audios").getAsJsonObject(audio.get("audio_id").getAsString());
            JsonObject o = new JsonObject();
            boolean free = audio.get("is_free").getAsBoolean() || chapter.get("is_free").getAsBoolean();
            o.addProperty("has_ability", !free && kind != null && pets.containsKey(m)
                    && !store.treated.getOrDefault(m, Set.of()).contains(chapter.get("chapter_id").getAsInt()));
            for (String k : new String[] {"title", "play_button", "buy_button", "audio_url", "share_content"}) {
                o.add(k, t.get(k));
            }
            o.add("type", kind == null ? null : kind.get("type"));
            o.add("with_interact", kind == null ? null : kind.get("with_interact"));
            return o;
        });
        // getGuessResult / GuessResultFlow {audio_ids, chapter_ids, type}: one treat draw, a loss unless a test's own
        // /__test/treat set the member's next draw to win; a win frees that chapter for the member and leaves its prize to claim (activity/lottery)
        r.on(OPEN, "POST", P + "activity/lottery/auth", req -> {
            int m = store.requireMember(req);
            if (!pets.containsKey(m)) {
                throw new Router.Fail(400, "no pet to feed");
            }
            JsonArray chapters = req.body.has("chapter_ids") ? req.body.getAsJsonArray("chapter_ids") : new JsonArray();
            if (chapters.size() == 0 || !store.chapters.containsKey(chapters.get(0).getAsInt())) {
                throw new Router.Fail(404, "no such chapter");
            }
            int chapter = chapters.get(0).getAsInt();
            JsonObject t = data.getAsJsonObject("treat");
            Integer win = store.treatWins.remove(m);
            JsonObject o = new JsonObject();
            for (JsonElement e : t.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                if (win != null && p.get("prize").getAsInt() == win) {
                    store.treated.computeIfAbsent(m, k -> ConcurrentHashMap.newKeySet()).add(chapter);
                    activityWon.computeIfAbsent(m, k -> ConcurrentHashMap.newKeySet()).add(p.get("prize").getAsInt());
                    o.addProperty("win", true);
                    o.add("prize", p.get("prize"));
                    o.add("prize_name", p.get("prize_name"));
                    o.addProperty("type", req.intParam("type", 0));
                    o.addProperty("msg", "Puff loved the treat: " + p.get("prize_name").getAsString());
                    return o;
                }
            }
            o.addProperty("win", false);
            o.addProperty("type", req.intParam("type", 0));
            o.addProperty("msg", "Puff is still hungry");
            return o;
        });
        // PrizeViewModel {"prize"}: claims an activity prize the member won, or a friend's prize (Store.friendAwards, its
        // shells to the member), once: Prize {prize, prize_name} (404 not won)
        r.on(OPEN, "POST", P + "activity/lottery", req -> {
            int m = store.requireMember(req);
            int prize = req.intParam("prize", -1);
            JsonObject award = store.friendAwards.getOrDefault(m, Map.of()).values().stream()
                    .filter(a -> a.get("award_record_id").getAsInt() == prize).findFirst().orElse(null);
            if (award != null && store.friendAwards.get(m).values().remove(award)) {
                store.addShells(m, award.get("bk").getAsInt(), "Friend prize: " + award.get("prize_name").getAsString(), "friend", prize);
            } else if (!activityWon.getOrDefault(m, ConcurrentHashMap.newKeySet()).remove(prize)) {
                throw new Router.Fail(404, "no prize " + prize + " to claim");
            }
            JsonObject o = new JsonObject();
            o.addProperty("prize", prize);
            for (JsonElement e : data.getAsJsonObject("treat").getAsJsonArray("prizes")) {
                if (e.getAsJsonObject().get("prize").getAsInt() == prize) {
                    o.add("prize_name", e.getAsJsonObject().get("prize_name"));
                }
            }
            return o;
        });
        // ImageTextInfoViewModel.loadImageTextRecommend: ShareResponse {data: {desc, pic_list, audio_url, share_config}}
        r.on(OPEN, "GET", P + "pictext/(\\w+)", req -> {
            JsonElement c = data.getAsJsonObject("pictexts").get(req.group(1));
            if (c == null) {
                throw new Router.Fail(404, "pictext " + req.group(1) + " not found");
            }
            JsonObject o = new JsonObject();
            o.add("data", c.deepCopy());
            return o;
        });
    }

    private JsonObject newPet(int member) {
        JsonObject p = new JsonObject();
        p.addProperty("id", store.ids.getAndIncrement());
        p.addProperty("name", data.get("new_pet_name").getAsString());
        p.addProperty("birthday", Store.now().substring(0, 10));
        p.addProperty("dress_id", 0);
        p.addProperty("listen_num", 0);
        p.addProperty("action_num", 0);
        p.add("owned", new JsonArray());
        return p;
    }

    /** The signed-in member's pet; 401 when not signed in, 404 when it has not hatched. */
    private JsonObject pet(Router.Req req, boolean create) {
        int m = store.requireMember(req);
        JsonObject p = create ? pets.computeIfAbsent(m, this::newPet) : pets.get(m);
        if (p == null) {
            throw new Router.Fail(404, "no pet yet");
        }
        return p;
    }

    private boolean vip(int member) {
        return store.userJson(member).get("is_vip").getAsBoolean();
    }

    /** Free dresses, and those won, may be worn; VIP dresses only by a VIP. */
    private boolean mayWear(int member, JsonObject pet, JsonObject d) {
        boolean has = d.get("exchange_type").getAsInt() == 0 || pet.getAsJsonArray("owned").contains(d.get("id"))
                || d.get("need_vip").getAsInt() == 1;
        return has && (d.get("need_vip").getAsInt() == 0 || vip(member));
    }

    private JsonObject dress(int id) {
        for (JsonElement e : data.getAsJsonArray("dresses")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject lottery(String id) {
        JsonObject l = data.getAsJsonObject("lotteries").getAsJsonObject(id);
        if (l == null) {
            throw new Router.Fail(404, "lottery " + id + " not found");
        }
        return l;
    }

    private JsonObject counter(Router.Req req, JsonObject lot) {
        JsonObject o = new JsonObject();
        // The app shows limit - current boxes (LimitCollector): current counts the places not holding a box.
        o.addProperty("current", lot.get("limit").getAsInt() - boxes.getOrDefault(store.requireMember(req) + ":" + req.group(1), 0));
        o.addProperty("limit", lot.get("limit").getAsInt());
        return o;
    }

    /** PetData: pet_info, pet_dress (the dress worn, as a PropItem), pet_stat, dress_num (what it may wear). */
    private JsonObject petData(int member, JsonObject pet) {
        JsonObject o = new JsonObject();
        JsonObject info = new JsonObject();
        info.add("id", pet.get("id"));
        info.add("name", pet.get("name"));
        info.add("birthday", pet.get("birthday"));
        o.add("pet_info", info);
        JsonObject d = dress(pet.get("dress_id").getAsInt());
        o.add("pet_dress", d == null ? null : d.deepCopy());
        JsonObject stat = new JsonObject();
        stat.add("listen_num", pet.get("listen_num"));
        stat.add("action_num", pet.get("action_num"));
        o.add("pet_stat", stat);
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("dresses")) {
            n += mayWear(member, pet, e.getAsJsonObject()) ? 1 : 0;
        }
        o.addProperty("dress_num", n);
        return o;
    }
}
