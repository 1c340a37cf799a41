package app.filter;

import java.util.regex.Pattern;

/**
 * The pattern of the search in force, and the filter callback that sorts sources by it.
 */
public final class PatternHolder {
    /** The last pattern a FilterSource compiled from a SearchRequest, or null before any. */
    public static Pattern pattern;

    /** 1 when the source matches, 0 when it does not, -1 when the query is no valid pattern. */
    public interface FilterCallback {
        int filter(Object source);
    }

    /** A search query that is not a valid regular expression. */
    public static final class PatternException extends RuntimeException {
        public PatternException(Throwable cause) {
            super(cause);
        }
    }
}
