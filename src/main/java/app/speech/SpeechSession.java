/*
 * Creates a recognition engine for the application and registers an error listener on it; state
 * starts at 1, and callback must be set before any error arrives.
 */
package app.speech;

import android.app.Application;

import speech.recognition.SpeechRecognitionFacade;

public final class SpeechSession {

    public int state = 1;
    public SpeechRecognitionFacade engine;
    public SpeechCallback callback;

    public SpeechSession(Application application) {
        engine = new SpeechRecognitionFacade(application);
        engine.addCallback(new SpeechErrorListener(this));
    }
}
