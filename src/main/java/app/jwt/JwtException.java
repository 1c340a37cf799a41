/*
 * Unchecked exception carrying a message, and optionally the Exception that caused it.
 */
package app.jwt;

public class JwtException extends RuntimeException {

    public JwtException(String message) {
        super(message);
    }

    public JwtException(String message, Exception ex) {
        super(message, ex);
    }
}
