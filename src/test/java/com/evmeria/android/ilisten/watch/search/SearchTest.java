package com.evmeria.android.ilisten.watch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import account.qrcode.QrInfo;
import app.player.callback.PlaybackListener;
import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import config.AppConfig;
import guard.ClickGuard;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import recognizer.RecognizerManager;
import speech.recognition.RecordingRecognizer;
import util.LocalStore;

/** Search: the search entry, the voice search screen and what it does with recognized speech. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Activity home;
    private final BlockingQueue<String> recognition = new ArrayBlockingQueue<>(16);
    private final PlaybackListener recognitionEvents = new PlaybackListener() {
        public void onStart() { }
        public void onPause() { recognition.add("sent"); }
        public void onStop() { }
        public void onError(String url, int code, String text) { recognition.add("error " + code); }
    };

    @Before
    public void startApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home = AppHost.launch();
        if (AppHost.shown(home, "mPrivacyAgreeBtn")) { // unless a test before kept the process
            AppHost.tap(home, "mPrivacyAgreeBtn");
            AppHost.tap(home, "mConfirmLabel");
            AppHost.tap(home, "mConfirmLabel");
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        ClickGuard.lastClickTime = 0; // kept from the test before, it could make the first tap a double tap
    }

    @After
    public void reset() throws Exception {
        AppConfig.sdUnloginLimit = 0;
        ShadowAudioRecord.clearSource();
        RecognizerManager.listeners.remove(recognitionEvents);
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

    /** Holding the voice button records; releasing it sends the MP3 for recognition, which offline ends in the failure message. */
    @Test
    public void heldVoiceButtonRecordsAndSendsTheRecording() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                SystemClock.sleep(size / 16); // as long as the microphone takes to fill it
                return size;
            }
        });
        SearchActivity search = voiceSearch(new Intent(home, SearchActivity.class).putExtra("refer", "searchpage"));
        RecognizerManager.listeners.add(recognitionEvents);
        View button = search.getBinding().voiceButton;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("聆听中...", search.getBinding().statusText.getText().toString());
        Thread.sleep(500);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the recording stops half a second later
        assertEquals("sent", recognition.poll(20, TimeUnit.SECONDS));
        // without a speech service (none yet, offline or in the stand-in backend) recognition fails
        assertTrue(String.valueOf(recognition.poll(20, TimeUnit.SECONDS)).startsWith("error "));
        for (int i = 0; i < 500 && search.getBinding().errorText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
        assertEquals(home.getString(R.string.speech_fail), search.getBinding().errorText.getText().toString());
    }
}
