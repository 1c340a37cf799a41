/*
 * Forwards each SpeechRecognizer call to a RecordingRecognizer built on first use through a Kotlin
 * lazy delegate, logging start, release and addCallback under the tag field.
 */
package speech.recognition;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.app.Application;

import logging.Logger;
import app.speech.SpeechErrorListener;

/**
 * 外观类
 * <p/>
 *
 */
public final class SpeechRecognitionFacade implements SpeechRecognizer {
    public final Lazy recognizer$delegate;
    public final String tag = "SpeechRecognition";

    public SpeechRecognitionFacade(final Application application) {
        // The factory runs on the first getValue, and even release triggers it, so releasing an
        // unused facade first builds a recognizer, which reuses or fetches a record token and
        // registers with the manager, and then tears it down.
        this.recognizer$delegate = LazyKt.lazy(new RecognizerFactory(application));
    }

    @Override
    public void release() {
        Logger.log(tag, "release speech", new Object[0]);
        ((SpeechRecognizer) this.recognizer$delegate.getValue()).release();
    }

    @Override
    public void stop() {
        ((SpeechRecognizer) this.recognizer$delegate.getValue()).stop();
    }

    @Override
    public void start() {
        Logger.log(tag, "start speech", new Object[0]);
        ((SpeechRecognizer) this.recognizer$delegate.getValue()).start();
    }

    @Override
    public void addCallback(final SpeechErrorListener listener) {
        Logger.log(tag, "add callback", new Object[0]);
        ((SpeechRecognizer) this.recognizer$delegate.getValue()).addCallback(listener);
    }


}
