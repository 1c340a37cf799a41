/*
 * Maps a URL path to a SchemeHandler subclass and builds an instance of it. fromUrl parses the
 * string into SchemeData and hands it to create. create looks the path up in the static routes
 * table and calls that class's constructor taking SchemeData, by reflection. Failures at any stage
 * are printed and turned into a null result, so callers must null-check before calling open.
 */
package app.router;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 处理通过scheme唤起APP不同页面的路由
 */
public final class Router {

    /**
     * Filled once in the static block. Keys are exact URI paths without the query, matched
     * case-sensitively. Each listed class must declare a constructor taking one SchemeData.
     */
    public static final HashMap<String, Class<? extends SchemeHandler>> routes;

    static {
        routes = new HashMap<>();
        routes.put("/category/info", StoryListHandler.class);
        routes.put("/top/info", RankingListHandler.class);
        routes.put("/topic/info", StoryIdListHandler.class);
        routes.put("/audio/list", StoryTypeListHandler.class);
        routes.put("/audio/play", AudioPlayHandler.class);
        routes.put("/home/search", SearchStartHandler.class);
        routes.put("/search/list", SearchResultHandler.class);
        // /daidigo and /daidigo/dressroom are separate keys, because matching is exact, not by
        // prefix.
        routes.put("/daidigo", RefreshHandler.class);
        routes.put("/user/login", LoginHandler.class);
        routes.put("/user/center", AccountHandler.class);
        routes.put("/user/vip/pur", RenewalHandler.class);
        routes.put("/qrcode/info", QrCodeHandler.class);
        routes.put("/daidi", VipPageHandler.class);
        routes.put("/friend", FriendHandler.class);
        routes.put("/category/list", CategoryListHandler.class);
        routes.put("/favorite/list", FavoriteListHandler.class);
        routes.put("/history/list", HistoryListHandler.class);
        routes.put("/purchased/list", PurchasedListHandler.class);
        routes.put("/redeem", RedeemHandler.class);
        routes.put("/trf/picture", PictureHandler.class);
        routes.put("/goods/list", GoodsListHandler.class);
        routes.put("/user/homepage", HomepageHandler.class);
        routes.put("/user/community", CommunityHandler.class);
        routes.put("/lottery", LotteryHandler.class);
        routes.put("/daidigo/dressroom", PetClothingHandler.class);
        routes.put("/daily/task", DailyTaskHandler.class);
        routes.put("/share", UrlHandler.class);
        routes.put("/user/info", EditUserInfoHandler.class);
        routes.put("/top/list", TopListHandler.class);
        routes.put("/experience/resource/info", TimeDetailHandler.class);
        routes.put("/experience/homepage", TimeMachineHandler.class);
    }

    public static SchemeHandler fromUrl(String url) {
        SchemeHandler handler = null;
        try {
            SchemeData scheme = SchemeData.SchemeParser.parse(url);
            handler = create(scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handler;
    }

    public static SchemeHandler create(SchemeData scheme) {
        // A null scheme (from an empty or null URL), an empty path or an unknown path returns null
        // before any reflection. For example, /redeem/ with a trailing slash does not match
        // /redeem.
        boolean contains = !(scheme == null || TextUtils.isEmpty(scheme.path)) && routes.containsKey(scheme.path);
        if (!contains) return null;

        SchemeHandler handler = null;
        try {
            Class<? extends SchemeHandler> clz = routes.get(scheme.path);
            Constructor<? extends SchemeHandler> cst = clz.getDeclaredConstructor(SchemeData.class);
            // setAccessible lets a constructor that is not public still be invoked.
            cst.setAccessible(true);
            handler = cst.newInstance(scheme);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return handler;
    }
}
