package speech.recognition;

/**
 * 识别事件回调: the recognizer reports a failed recognition with its error code and message.
 */
public interface SpeechEventListener {
    void onError(int code, String msg);
}
