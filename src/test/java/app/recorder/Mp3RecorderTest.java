package app.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.player.callback.PlaybackListener;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Speech input's recorder: the microphone's 16 kHz PCM becomes the MP3 file that is sent for recognition. */
@RunWith(RobolectricTestRunner.class)
public class Mp3RecorderTest {
    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(8);
    private final AtomicInteger reads = new AtomicInteger();

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    private Mp3Recorder record(int amplitude) throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int n = reads.getAndIncrement();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (amplitude * Math.sin(2 * Math.PI * 440 * (n * size + i) / 16000.0));
                }
                return size;
            }
        });
        Mp3Recorder recorder = new Mp3Recorder();
        new File(recorder.cacheDir, recorder.mp3FileName).delete(); // one left by an earlier recording
        recorder.listener = new PlaybackListener() {
            public void onStart() { events.add("start"); }
            public void onPause() { events.add("pause"); }
            public void onStop() { events.add("stop"); }
            public void onError(String url, int what, String text) { events.add("error " + what); }
        };
        recorder.startSpeech();
        assertEquals("start", events.poll(5, TimeUnit.SECONDS));
        while (reads.get() < 20) {
            Thread.sleep(5);
        }
        recorder.recording = false; // what RecognizerManager.resetRecording does when the button is released
        return recorder;
    }

    /** A recorded voice ends as an MP3 file (the PCM file is removed) and the listener hears the stop. */
    @Test
    public void recordedSpeechBecomesAnMp3File() throws Exception {
        Mp3Recorder recorder = record(3000);
        assertEquals("stop", events.poll(20, TimeUnit.SECONDS));
        byte[] mp3 = Files.readAllBytes(recorder.mp3File.toPath());
        // an MPEG audio frame header: 11 sync bits, then layer III
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE2, mp3[1] & 0xE6);
        assertTrue(mp3.length > 1000);
        assertFalse(recorder.pcmFile.exists());
    }

    /** Silence (Robolectric's microphone as it is) is no speech: error 10, no MP3 file. */
    @Test
    public void silenceIsReportedAsFailedRecording() throws Exception {
        Mp3Recorder recorder = record(0);
        assertEquals("error 10", events.poll(20, TimeUnit.SECONDS));
        assertFalse(recorder.mp3File.exists());
        assertEquals(null, events.poll(1, TimeUnit.SECONDS));
    }
}
