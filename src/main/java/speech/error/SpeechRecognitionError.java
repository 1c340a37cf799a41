/*
 * Final speech recognition error subtype built from a message alone.
 */
package speech.error;

/**
 * 识别错误
 * <p/>
 *
 */
public final class SpeechRecognitionError extends SpeechRecognitionException {
    public SpeechRecognitionError(final String str) {
        super(str);
    }
}
