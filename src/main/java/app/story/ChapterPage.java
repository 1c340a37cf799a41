/*
 * Holds one page of a story's chapter list together with its paging state. The main constructor
 * lets a caller ask for defaults on four paging fields through a bit mask.
 */
package app.story;

import java.util.ArrayList;
import java.util.List;

public final class ChapterPage {
    public final String storyId;
    public final String title;
    public final String coverUrl;
    public final int total;
    public final List<ChapterMedia> chapters;
    public final int offset;
    public final String nextCursor;
    public final int pageSize;
    public final boolean hasMore;

    // Bits set in defaultsMask select the default value for offset, nextCursor, pageSize and hasMore.
    public ChapterPage(String storyId, String title, String coverUrl, int total, List chapters, int offset, String nextCursor, int pageSize, boolean hasMore, int defaultsMask) {
        // Example: defaultsMask 0x440 gives offset 0 and hasMore true, while nextCursor and
        // pageSize keep the values passed in; other bits are ignored.
        int resolvedOffset = (defaultsMask & 0x40) != 0 ? 0 : offset;
        String resolvedCursor = (defaultsMask & 0x80) != 0 ? null : nextCursor;
        int resolvedPageSize = (defaultsMask & 0x100) != 0 ? 0 : pageSize;
        boolean resolvedHasMore = (defaultsMask & 0x400) != 0 ? true : hasMore;
        this.storyId = storyId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.total = total;
        // The list is stored as given.
        this.chapters = chapters;
        this.offset = resolvedOffset;
        this.nextCursor = resolvedCursor;
        this.pageSize = resolvedPageSize;
        this.hasMore = resolvedHasMore;
    }

    // Not meant to be called; always throws.
    public ChapterPage() {
        // throw null raises a NullPointerException.
        throw null;
    }
}
