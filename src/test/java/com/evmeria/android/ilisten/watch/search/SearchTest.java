package com.evmeria.android.ilisten.watch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.qrcode.QrInfo;
import app.database.SettingDaoImpl;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.seldatra.android.common.util.SharedPlayState;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import config.AppConfig;
import guard.ClickGuard;
import player.PlayerManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import speech.recognition.RecordingRecognizer;
import util.LocalStore;

/** Search: the search entry, the voice search screen and what it does with recognized speech, the results. */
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
        ShadowAudioRecord.clearSource();
        SharedPlayState.mobileDataAllowed = false;
        AppConfig.sdUnloginLimit = 0;
        AppHost.endProcess();
    }

    private SearchActivity voiceSearch(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppHost.idle();
        return search;
    }

    /**
     * The story page's header row opens the search start, which shows the search page's modules and whose entry
     * opens voice search; a guest over the day's limit is asked to log in.
     */
    @Test
    public void searchEntryOpensVoiceSearchWithinTheGuestLimit() {
        AppHost.await(() -> AppHost.shown(home, "clItemSearch"));
        AppHost.tap(home, "clItemSearch");
        SearchStartActivity start = AppHost.next(home, SearchStartActivity.class).get();
        // catalogue.json's search page: module "Everyone is searching" with a story for the child's age.
        AppHost.await(() -> AppHost.text(AppHost.find(start, "story_cate_content"), "Journey to the Snow Mountain") != null);
        assertTrue(AppHost.text(AppHost.find(start, "story_cate_content"), "Everyone is searching") != null);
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

    /** Speech input for a caller that asked for text (pageType 2): the recognized text goes back to it. */
    @Test
    public void recognizedSpeechGoesBackToACallerThatAskedForText() {
        SearchActivity input = voiceSearch(new Intent(home, SearchActivity.class).putExtra("pageType", 2));
        recognizer(input).onError(null, 0, "你好");
        AppHost.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("你好", shadowOf(input).getResultIntent().getStringExtra("inputContent"));
        assertEquals(null, shadowOf(input).getNextStartedActivity());
    }

    /**
     * Voice search as a child uses it: the voice screen shows the settings' hot words; "little" spoken
     * (espeak-ng's speech in the microphone) is recognized by the backend, whose results show the three
     * stories with it in their names, with names and covers, and a tap plays one.
     */
    @Test
    public void spokenWordShowsItsStoriesAndATapPlaysOne() throws Exception {
        // the settings' hot words stored (the database is read off the main thread)
        AppHost.await(() -> java.util.concurrent.CompletableFuture.supplyAsync(() ->
                ((SettingDaoImpl) AppDbManager.getInstance().getSettingDao()).findSetting("key_search_worlds")).join() != null);
        SearchActivity search = voiceSearch(new Intent(home, SearchActivity.class).putExtra("refer", "searchpage"));
        // data/catalogue.json's settings: search_hotwords "dragon,moon,stars", two a line
        TextSwitcher hotWords = search.getBinding().searchInput;
        AppHost.await(() -> "dragon\nmoon".contentEquals(((TextView) hotWords.getCurrentView()).getText()));

        short[] speech = speech("little");
        AtomicInteger at = new AtomicInteger();
        java.util.Random hiss = new java.util.Random(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // the word, then a quiet room's hiss
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    int n = at.getAndIncrement();
                    data[offset + i] = (short) ((n < speech.length ? speech[n] : 0) + hiss.nextInt(61) - 30);
                }
                SystemClock.sleep(size / 16); // as long as the microphone takes to fill it
                return size;
            }
        });
        View button = search.getBinding().voiceButton;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppHost.await(() -> at.get() > speech.length + 4000); // the word and a quarter second after it
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        SearchResultActivity results = AppHost.next(search, SearchResultActivity.class).get();
        assertEquals("little", results.getBinding().searchWordText.getText().toString());
        RecyclerView list = results.getBinding().resultList;
        String[] names = {"The Little Star Who Could Not Sleep", "The Brave Little Kite", "Stars and Planets for Little Ones"};
        AppHost.await(() -> list.getAdapter().getItemCount() == 3 && Arrays.stream(names).allMatch(name -> AppHost.text(list, name) != null));
        for (String name : names) { // each cover loaded from its audio_icon
            ImageView cover = list.findContainingItemView(AppHost.text(list, name)).findViewById(R.id.item_grid_cate_img);
            AppHost.await(() -> cover.getDrawable() instanceof BitmapDrawable);
        }

        ClickGuard.lastClickTime = 0;
        list.findContainingItemView(AppHost.text(list, "The Brave Little Kite")).performClick();
        AppHost.idle();
        AppHost.tapInDialog(results, "btn_continue"); // Robolectric's network is mobile data: the app asks once
        AppHost.await(() -> PlayerManager.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("1004", PlayerManager.playerControl.controller.getMetadata().getDescription().getMediaId().split("_")[0]);
    }

    /** espeak-ng's speech of the words as the microphone gives it: 16 kHz mono 16-bit samples (sox). */
    private static short[] speech(String words) throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "espeak-ng --stdout \"$0\" | sox -t wav - -t raw -r 16000 -c 1 -b 16 -e signed-integer -L -", words).start();
        byte[] raw = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        short[] samples = new short[raw.length / 2];
        ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        assertTrue(samples.length > 4000);
        return samples;
    }


    private static RecordingRecognizer recognizer(SearchActivity search) {
        return (RecordingRecognizer) search.getVoiceViewModel().sessionHolder.session.engine.recognizer$delegate.getValue();
    }
}
