/*
 * Receives recognized text, a stop notice and messages from a speech session; SpeechErrorListener
 * passes engine error text to onMessage.
 */
package app.speech;

public interface SpeechCallback {

    void onRecognized(String str);

    void onStop();

    void onMessage(String str);
}
