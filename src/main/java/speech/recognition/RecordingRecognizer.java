/*
 * Drives speech recognition through the shared RecognizerManager and turns its listener events
 * into state changes and callbacks on the attached session. Construction makes sure a record token
 * exists and registers this object as a manager listener. start, stop and release control
 * recording. Session state becomes 2 on start, 3 on pause, 1 on stop and 4 on a recognized result.
 * Recording state lives in RecognizerManager's static fields and INSTANCE, so release tears down
 * shared state and a later start rebuilds it through init.
 */
package speech.recognition;

import android.content.Context;
import android.os.Handler;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.PreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;

import app.player.callback.PlaybackListener;
import app.core.AppGlobals;
import logging.Logger;
import recognizer.RecognizerManager;
import app.recorder.Mp3Recorder;
import session.RecordingSession;
import app.speech.SpeechErrorListener;
import app.speech.SpeechSession;

/**
 * 语音识别实现
 */
public final class RecordingRecognizer implements SpeechRecognizer, PlaybackListener {
    public SpeechEventListener callback;

    public RecordingRecognizer(Context context) {
        String prefsName = RecognizerManager.PREFS_NAME;
        // A missing token becomes the empty string, so the length check below fails and a fresh
        // token is fetched.
        String token = PreferencesHelper.Factory.getInstance(prefsName).preferences.getString("record_token", null);
        if (token == null) {
            token = "";
        }
        // Expiry is stored in seconds and scaled to milliseconds below, and 14400000 ms is four
        // hours: a token expiring five hours from now is reused, while one expiring in three
        // hours, or a missing value read as 0, leads to fetchRecordToken.
        long expireAt = PreferencesHelper.Factory.getInstance(prefsName).preferences.getLong("record_token_expire_at_s", 0L);
        // 缓存的 token 距过期超过 4 小时且不为空时直接复用
        if (1000 * expireAt - 14400000 >= System.currentTimeMillis() && token.length() != 0) {
            Logger.log("RecordManager", "initRecordToken, expire_at = " + expireAt);
            RecognizerManager.recordToken = token;
        } else {
            RecognizerManager.INSTANCE.fetchRecordToken();
        }
        ArrayList<PlaybackListener> listeners = RecognizerManager.listeners;
        // The contains check keeps one registration per instance, so each manager event reaches
        // this object once.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        RecognizerManager.INSTANCE.setDelayMs(500L);
    }

    @Override
    public void start() {
        boolean recording = RecognizerManager.INSTANCE.getRecording();
        ArrayList<PlaybackListener> listeners = RecognizerManager.listeners;
        // Starting during an active recording first cancels it and sends code 12 to every
        // listener, this one included; here that lands in onError's default branch and delivers
        // the speech_fail message.
        if (recording) {
            RecognizerManager.INSTANCE.cancel();
            for (PlaybackListener listener : listeners) {
                listener.onError(null, 12, null);
            }
            RecognizerManager.INSTANCE.reportError(9, "\u53d6\u6d88\u672c\u6b21\u8bed\u97f3\u8bc6\u522b");
        }
        RecognizerManager.INSTANCE.setRecording(true);
        for (PlaybackListener listener : listeners) {
            listener.onStart();
        }
        // release sets the client and recorder to null, so the first start after it runs init
        // again.
        if (RecognizerManager.INSTANCE.getRecognizeClient() == null || RecognizerManager.INSTANCE.getRecorder() == null) {
            RecognizerManager.init();
        }
        try {
            // startRecord may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            RecognizerManager.INSTANCE.startRecord();
        } catch (IOException e) {
            // On IOException the manager is reset, listeners get code 99, and the recording flag
            // is cleared so the next start does not treat this attempt as active.
            RecognizerManager.INSTANCE.resetRecording();
            for (PlaybackListener listener : listeners) {
                listener.onError(null, 99, null);
            }
            RecognizerManager.INSTANCE.reportError(99, "\u672a\u77e5\u9519\u8bef");
            RecognizerManager.INSTANCE.setRecording(false);
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        RecognizerManager.INSTANCE.stopRecording(false);
    }

    @Override
    public void addCallback(final SpeechErrorListener listener) {
        // Only one callback is held, and a later call replaces it; until one is set, the manager
        // events below are only logged.
        this.callback = listener;
    }

    @Override
    public void release() {
        ArrayList<PlaybackListener> listeners = RecognizerManager.listeners;
        // This object is removed first and then the whole shared list is cleared, so listeners
        // registered by other recognizers are dropped too.
        listeners.remove(this);
        RecognizerManager.INSTANCE.cancel();
        listeners.clear();
        Mp3Recorder recorder = RecognizerManager.INSTANCE.getRecorder();
        if (recorder != null) {
            recorder.cancelled = true;
            if (recorder.recording) {
                recorder.recording = false;
            }
            try {
                RecordingSession session = recorder.speechSink;
                if (session != null) {
                    Handler handler = session.handler;
                    // A session without a handler throws here and is caught just below, so message
                    // 1 is skipped but the recorder teardown continues.
                    if (handler == null) {
                        throw new IllegalStateException();
                    }
                    handler.sendEmptyMessage(1);
                }
            } catch (IllegalStateException e) {
                // no handler to notify
            }
            recorder.listener = null;
            recorder.stopRecording();
            recorder.mp3File = null;
            recorder.pcmFile = null;
            recorder.speechSink = null;
        }
        RecognizerManager.INSTANCE.setRecognizeClient(null);
        RecognizerManager.INSTANCE.setRecorder(null);
    }

    @Override
    public void onStart() {
        Logger.log("AcmeRecognition", "onStartRecording");
        SpeechEventListener safeCallback = this.callback;
        if (safeCallback != null) {
            ((SpeechErrorListener) safeCallback).session.state = 2;
        }
    }

    @Override
    public void onPause() {
        // onPause and onStop both call the session callback's onStop and differ only in the state
        // written: 3 here, 1 there.
        Logger.log("AcmeRecognition", "onRecognizering");
        SpeechEventListener safeCallback = this.callback;
        if (safeCallback != null) {
            SpeechSession session = ((SpeechErrorListener) safeCallback).session;
            session.state = 3;
            session.callback.onStop();
        }
    }

    @Override
    public void onStop() {
        Logger.log("AcmeRecognition", "onEndRecord");
        SpeechEventListener safeCallback = this.callback;
        if (safeCallback != null) {
            SpeechSession session = ((SpeechErrorListener) safeCallback).session;
            session.state = 1;
            session.callback.onStop();
        }
    }

    @Override
    public void onError(String requestID, int errorCode, String errorMsg) {
        // Code 0 means the request finished and errorMsg carries the recognized text: non-empty
        // text sets state 4 and goes to onRecognized, while null or empty text is reported with
        // speech_fail. Code 4 reports no_record_permission, and any other code reports
        // speech_fail, each passing the original code.
        switch (errorCode) {
            case 0: {
                // 识别成功
                Logger.log("AcmeRecognition", "onRecordFinished");
                if (errorMsg != null && errorMsg.length() > 0) {
                    SpeechEventListener safeCallback = this.callback;
                    if (safeCallback != null) {
                        SpeechSession session = ((SpeechErrorListener) safeCallback).session;
                        session.state = 4;
                        session.callback.onRecognized(errorMsg);
                    }
                    return;
                }
                SpeechEventListener safeCallback = this.callback;
                if (safeCallback != null) {
                    String string = AppGlobals.getApplication().getString(R.string.speech_fail);
                    ((SpeechErrorListener) safeCallback).onError(errorCode, string);
                    return;
                }
                return;
            }
            case 4: {
                Logger.log("AcmeRecognition", "onRecognizerResult:您无录音权限");
                SpeechEventListener safeCallback = this.callback;
                if (safeCallback == null) {
                    return;
                }
                String string = AppGlobals.getApplication().getString(R.string.no_record_permission);
                ((SpeechErrorListener) safeCallback).onError(errorCode, string);
                return;
            }
            default: {
                Logger.log("AcmeRecognition", "onRecognitionFailed:" + (requestID == null ? "" : requestID));
                SpeechEventListener safeCallback = this.callback;
                if (safeCallback != null) {
                    String string = AppGlobals.getApplication().getString(R.string.speech_fail);
                    ((SpeechErrorListener) safeCallback).onError(errorCode, string);
                    return;
                }
            }
        }
    }
}
