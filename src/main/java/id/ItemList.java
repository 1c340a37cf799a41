package id;

import paging.PageState;

/**
 * A paged list made with the page size its subclass asks for: the app's PageState, with the two
 * flags the list collectors read as properties (hasMore, isEnd).
 */
public class ItemList<T> extends PageState<T> {
    public ItemList(int limit) {
        super(limit);
    }

    /** hasMore() under the getter name, so Kotlin callers read it as data.hasMore. */
    public boolean getHasMore() {
        return hasMore();
    }

    /** True once the last page has been loaded. */
    public boolean isEnd() {
        return noMoreData;
    }
}
