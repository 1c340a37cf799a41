package exceptions;

/**
 * Base of the app's own checked errors: a message and, optionally, the exception that caused it.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Exception cause) {
        super(message, cause);
    }
}
