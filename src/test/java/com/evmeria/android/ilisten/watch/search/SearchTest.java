package com.evmeria.android.ilisten.watch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import account.qrcode.QrInfo;
import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import config.AppConfig;
import guard.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speech.recognition.RecordingRecognizer;
import util.LocalStore;

/** Search: the search entry, the voice search screen and what it does with recognized speech. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Activity home;

    @Before
    public void startApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home = AppHost.firstStart();
        ClickGuard.lastClickTime = 0; // kept from the test before, it could make the first tap a double tap
    }

    @After
    public void reset() throws Exception {
        AppConfig.sdUnloginLimit = 0;
        AppHost.endProcess();
    }

    private SearchActivity voiceSearch(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppHost.idle();
        return search;
    }

    /** The search link opens the search start, whose entry opens voice search; a guest over the day's limit is asked to log in. */
    @Test
    public void searchEntryOpensVoiceSearchWithinTheGuestLimit() {
        Router.fromUrl("ilisten:///home/search?").open(home);
        AppHost.idle();
        SearchStartActivity start = Robolectric.buildActivity(SearchStartActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppHost.idle();
        AppConfig.sdUnloginLimit = 2;
        LocalStore.putInt(1, "voice_search_num");
        AppHost.tap(start, "story_cate_search");
        Intent voice = shadowOf(start).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals("searchpage", voice.getStringExtra("refer"));

        AppConfig.sdUnloginLimit = 2;
        LocalStore.putInt(2, "voice_search_num");
        AppHost.tap(start, "story_cate_search");
        Intent login = shadowOf(start).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("searchUnloginLimit", ((QrInfo) login.getSerializableExtra("qr")).title);
    }

    /** Recognized speech is the keyword: it opens the results showing it, is counted, or goes back to a caller that asked for text. */
    @Test
    public void recognizedSpeechOpensResultsForThatKeyword() {
        SearchActivity search = voiceSearch(new Intent(home, SearchActivity.class).putExtra("refer", "searchpage"));
        int searches = LocalStore.getInt(0, "voice_search_num");
        recognizer(search).onError(null, 0, "小熊");
        AppHost.idle();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("小熊", results.getStringExtra("keyword"));
        assertEquals(searches + 1, LocalStore.getInt(0, "voice_search_num"));
        assertTrue(search.isFinishing());
        SearchResultActivity shown = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        assertEquals("小熊", shown.getBinding().searchWordText.getText().toString());

        SearchActivity input = voiceSearch(new Intent(home, SearchActivity.class).putExtra("pageType", 2));
        recognizer(input).onError(null, 0, "你好");
        AppHost.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("你好", shadowOf(input).getResultIntent().getStringExtra("inputContent"));
        assertEquals(null, shadowOf(input).getNextStartedActivity());
    }

    private static RecordingRecognizer recognizer(SearchActivity search) {
        return (RecordingRecognizer) search.getVoiceViewModel().sessionHolder.session.engine.recognizer$delegate.getValue();
    }
}
