/*
 * Tests deep-link routing: each test starts the app at its home screen, and afterwards signs out
 * and ends the process so the next test's Application starts as new. A link goes through
 * Router.fromUrl to a SchemeHandler, whose open(home) starts a screen. The test then takes the
 * Intent that Robolectric recorded on home and compares its component class and its extras with
 * what the link carried. Account routes are checked twice, once signed out and once after a member
 * is put into UserSession.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import account.qrcode.QrInfo;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.daddy.DaddyGiftActivity;
import com.evmeria.android.ilisten.watch.good.GoodListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.PocketActivity;
import com.evmeria.android.ilisten.watch.mine.ui.RedeemActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;
import com.evmeria.android.ilisten.watch.search.SearchResultActivity;
import com.evmeria.android.ilisten.watch.search.SearchStartActivity;
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity;
import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity;
import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity;
import com.evmeria.android.ilisten.watch.story.ui.MainActivity;
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeMachineHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import user.UserInfo;

/** Deep links (app.router.Router): each link opens the screen it names and hands its parameters on as extras. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Activity home;

    /** The app in use: first start passed, home pages shown. */
    @Before
    public void startApp() throws Exception {
        // firstStart also drains the screens that the first start opened, so a later
        // getNextStartedActivity returns only what a link started.
        home = AppHost.firstStart();
    }

    @After
    public void signOut() throws Exception {
        // Clears the session's user and profile set by the account test and resets the startup
        // singleton; without it the next test would begin signed in.
        AppHost.signOut();
    }

    /** Router.fromUrl(url).open(home) as the app's callers do; the screen it started, or null. */
    private Intent open(String url) {
        SchemeHandler handler = Router.fromUrl(url);
        if (handler != null) {
            handler.open(home);
            // The handler's work may be posted to the main looper; idling up to three seconds lets
            // it start the screen before the intent is read.
            AppHost.idle();
        }
        // getNextStartedActivity removes the intent it returns, so each open sees only its own
        // screen; null when nothing started, including when fromUrl gave no handler.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * extras alternate key and expected value, e.g. "userId", 12 checks bundle.get("userId")
     * equals Integer 12; a Long or String would fail. An expected null passes when the extra is
     * absent. started must be non-null.
     */
    private static void assertOpens(Class<?> screen, Intent started, Object... extras) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getExtras();
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(screen.getSimpleName() + " " + extras[i], extras[i + 1], bundle.get((String) extras[i]));
        }
    }

    /** A link handed to the home screen (key_action 3, key_dispatch_url) opens the screen it names. */
    @Test
    public void linkHandedToHomeOpensSearch() {
        // The home, handed this intent as a new one, reads the URL from key_dispatch_url and
        // routes it itself.
        Intent dispatch = new Intent(home, MainActivity.class).putExtra("key_action", 3).putExtra("key_dispatch_url", "ilisten:///home/search?");
        new Instrumentation().callActivityOnNewIntent(home, dispatch);
        AppHost.idle();
        assertOpens(SearchStartActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** The link's query parameters reach the screen as the extras it reads. */
    @Test
    public void linkParametersGoOnAsExtras() {
        // The percent-encoded query must arrive decoded as the keyword, with auto false.
        assertOpens(SearchResultActivity.class, open("ilisten:///search/list?key=%E7%86%8A%20a"), "keyword", "熊 a", "auto", false);
        // only the path picks the route
        assertOpens(SearchResultActivity.class, open("https://other.host/search/list?key=a"), "keyword", "a");
        String category = "ilisten:///category/info?id=3&title=T";
        // cateUrl carries the whole link, not just its id.
        assertOpens(StoryListActivity.class, open(category), "title", "T", "cateUrl", category);
        assertOpens(HotAudioRankingListActivity.class, open("ilisten:///top/info?rankinglist=hot"), "toplist_type", "hot");
        assertOpens(HotRankingListActivity.class, open("ilisten:///top/list?parent=p&rankinglist=r"), "parent", "p", "rankinglist", "r");
        // The favorite and purchased paths differ only in the tab index, 0 or 1.
        assertOpens(PocketActivity.class, open("ilisten:///favorite/list?id=4"), "index", 0, "userId", 4);
        assertOpens(PocketActivity.class, open("ilisten:///purchased/list?id=4"), "index", 1, "userId", 4);
        assertOpens(OtherHomepageActivity.class, open("ilisten:///user/homepage?id=12"), "userId", 12, "refer", "other");
        assertOpens(ImageTextInfoActivity.class, open("ilisten:///trf/picture?id=150"), "cateUrl", "ilisten:///trf/picture?id=150");
        assertOpens(MainActivity.class, open("ilisten:///user/community"), "key_action", 0);
        assertOpens(GoodListActivity.class, open("ilisten:///goods/list?audio_id=1&chapter_id=2"), "audioId", 1, "chapterId", 2, "action", "custom_goodslist");
        // ids that do not parse are left out
        assertOpens(GoodListActivity.class, open("ilisten:///goods/list?audio_id=x&chapter_id=2&action=a"), "audioId", null, "chapterId", null, "action", "a");
        // The QR code screen's title comes from the link's action.
        assertEquals("a", qrTitle(open("ilisten:///qrcode/info?action=a&audio_id=x")));
    }

    /** An unknown path, an empty link, a missing required parameter or an id that is not a number opens nothing. */
    @Test
    public void linksWithoutRouteOrRequiredParameterOpenNothing() {
        assertNull(Router.fromUrl(null));
        assertNull(Router.fromUrl(""));
        assertNull(Router.fromUrl("ilisten:///no/such/page"));
        assertNull(open("ilisten:///search/list?key="));
        assertNull(open("ilisten:///trf/picture"));
        assertNull(open("ilisten:///category/info?title=T"));
        // The toast may come from any failed open above, not only the category link.
        assertTrue(ShadowToast.showedToast("参数不全"));
        assertNull(open("ilisten:///top/info"));
        assertNull(open("ilisten:///user/homepage?id=abc"));
    }

    /** Account links open the QR login (titled for the link) until a member is signed in, then their screens. */
    @Test
    public void accountLinksAskForLoginUntilSignedIn() {
        // Signed out, each account link opens the QR login, titled for that link.
        assertEquals("account", qrTitle(open("ilisten:///user/center")));
        assertEquals("redeem", qrTitle(open("ilisten:///redeem?code=XY")));
        assertEquals("login", qrTitle(open("ilisten:///experience/homepage")));

        UserInfo member = new UserInfo();
        member.member_id = 7;
        // Puts member 7 in the session directly, with no backend sign-in.
        UserSession.INSTANCE.updateMember(member);
        assertOpens(MainActivity.class, open("ilisten:///user/center"), "key_action", 2);
        assertOpens(RedeemActivity.class, open("ilisten:///redeem?code=XY"), "code", "XY");
        assertOpens(TimeMachineHomeActivity.class, open("ilisten:///experience/homepage"));
        // objId stays the String "5" while objType is parsed to Integer 2.
        assertOpens(TimeDetailsActivity.class, open("ilisten:///experience/resource/info?id=5&type=2"), "objId", "5", "objType", 2);
        assertOpens(DaddyGiftActivity.class, open("ilisten:///lottery?lottery_id=7"), "lottery_id", 7, "type", "");
        // With a member signed in, the login link opens nothing.
        assertNull(open("ilisten:///user/login"));
    }

    /**
     * Asserts the QR code screen started, then reads the title of its serialized "qr" extra.
     */
    private static String qrTitle(Intent started) {
        assertOpens(QRCodeActivity.class, started);
        return ((QrInfo) started.getSerializableExtra("qr")).title;
    }
}
