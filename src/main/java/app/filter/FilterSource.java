package app.filter;

import app.query.SearchRequest;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Something a search can filter: its text, matched against the request's query.
 */
public class FilterSource {
    public String text;

    /** True when the query's pattern is found in the text; PatternException for a bad query. */
    public boolean matches(SearchRequest request) {
        Pattern compiled;
        try {
            compiled = Pattern.compile(request.query == null ? "" : request.query);
        } catch (PatternSyntaxException e) {
            throw new PatternHolder.PatternException(e);
        }
        PatternHolder.pattern = compiled;
        return text != null && compiled.matcher(text).find();
    }
}
