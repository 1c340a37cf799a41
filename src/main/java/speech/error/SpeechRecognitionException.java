/*
 * Base exception for speech recognition failures that passes a message, and optionally the causing
 * exception, to BaseException.
 */
package speech.error;

import exceptions.BaseException;

/**
 * 识别异常
 * <p/>
 *
 */
public class SpeechRecognitionException extends BaseException {
    public SpeechRecognitionException(final String str) {
        super(str);
    }

    public SpeechRecognitionException(final String str, final Exception exc) {
        super(str, exc);
    }
}
