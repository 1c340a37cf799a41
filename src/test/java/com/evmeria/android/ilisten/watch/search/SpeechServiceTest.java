package com.evmeria.android.ilisten.watch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.player.callback.PlaybackListener;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.PreferencesHelper;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import recognizer.RecognizerManager;

/** Voice search against the speech service: a token with its expiry is kept, and speech it recognizes nothing in asks the child to say it again. */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {
    private final BlockingQueue<String> recognition = new ArrayBlockingQueue<>(16);
    private final PlaybackListener recognitionEvents = new PlaybackListener() {
        public void onStart() { }
        public void onPause() { recognition.add("sent"); }
        public void onStop() { }
        public void onError(String url, int code, String text) { recognition.add("answer " + code + " [" + text + "]"); }
    };

    @After
    public void reset() throws Exception {
        ShadowAudioRecord.clearSource();
        RecognizerManager.listeners.remove(recognitionEvents);
        AppHost.endProcess();
    }

    @Test
    public void speechRecognizedAsNothingAsksToSayItAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // a hum (the recorder drops silence itself)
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
        AppHost.firstStart();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("refer", "searchpage")).setup().get();
        // The voice screen's recognizer asks for a token and keeps it with its expiry (seconds), valid for more than 4 hours.
        AppHost.await(() -> RecognizerManager.recordToken != null);
        long expireAt = PreferencesHelper.Factory.getInstance(RecognizerManager.PREFS_NAME).preferences.getLong("record_token_expire_at_s", 0L);
        assertTrue(expireAt * 1000 - 4 * 3600_000L > System.currentTimeMillis());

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
        // The service answered (code 0, no token or network failure) with an empty text: nothing recognized.
        assertEquals("answer 0 []", recognition.poll(20, TimeUnit.SECONDS));
        AppHost.await(() -> search.getBinding().errorText.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.speech_fail), search.getBinding().errorText.getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
