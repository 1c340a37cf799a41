package app.query;

/**
 * A search as a filter gets it: the query, a regular expression the sources' text is matched
 * against (FilterSource.matches).
 */
public class SearchRequest {
    public String query;
}
