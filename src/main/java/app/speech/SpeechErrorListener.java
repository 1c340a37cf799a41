/*
 * Passes recognition engine errors on to its session: each error sets the session state to 5 and
 * sends the error text to the session's callback, which must be set by then.
 */
package app.speech;

import speech.recognition.SpeechEventListener;

public final class SpeechErrorListener implements SpeechEventListener {

    public final SpeechSession session;

    public SpeechErrorListener(SpeechSession session) {
        this.session = session;
    }

    @Override // speech.recognition.SpeechEventListener
    public void onError(int i10, String str) {
        this.session.state = 5;
        this.session.callback.onMessage(str);
    }
}
