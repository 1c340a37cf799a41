package speech.recognition;

import app.speech.SpeechErrorListener;

/**
 * 语音识别
 * <p/>
 *
 */
public interface SpeechRecognizer {
    /**
     * start speech recognition
     */
    void start();

    /**
     * stop speech recognition
     */
    void stop();

    /**
     * add session callback
     *
     * @param listener SpeechErrorListener
     */
    void addCallback(final SpeechErrorListener listener);

    /**
     * 释放资源
     */
    void release();
}
