/*
 * Owns one SpeechSession, which is created with the application when the holder is built.
 */
package app.speech;

import android.app.Application;

public final class SpeechSessionHolder {

    public final SpeechSession session;

    public SpeechSessionHolder(Application application) {
        session = new SpeechSession(application);
    }
}
