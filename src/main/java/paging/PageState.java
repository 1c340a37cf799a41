package paging;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of a list: the page size, the token of the next page and the items loaded so far.
 */
public class PageState<T> {
    public final int limit;
    public String pageToken;
    public boolean noMoreData;
    private final ArrayList<T> items = new ArrayList<>();

    public PageState(int limit) {
        this.limit = limit;
    }

    /** A copy of the items loaded so far, so a list adapter sees a new list each time. */
    public List<T> items() {
        return new ArrayList<>(items);
    }

    /** True while a next page can still be loaded. */
    public boolean hasMore() {
        return !noMoreData;
    }

    public boolean isEmptyPage() {
        return items.isEmpty();
    }

    /** Starts again from the first page. */
    public void reset() {
        pageToken = null;
        noMoreData = false;
        items.clear();
    }

    /**
     * Adds a loaded page: the first page (no token yet) replaces the items, later pages are
     * appended. An empty next token means there is no more data.
     */
    public static <T> void update(PageState<T> state, String nextToken, List<? extends T> page) {
        if (state.pageToken == null || state.pageToken.isEmpty()) {
            state.items.clear();
        }
        if (page != null) {
            state.items.addAll(page);
        }
        state.pageToken = nextToken;
        state.noMoreData = nextToken == null || nextToken.isEmpty();
    }
}
