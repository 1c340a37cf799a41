/*
 * Groups a header, a list of chapters and an untyped item list.
 */
package app.model5;

import java.util.ArrayList;
import java.util.List;

public final class ListResult {
    public Story header;
    public ArrayList<Chapter> groups;
    public List items;

    /**
     * Returns null for a null or empty list; otherwise it casts the first element to Segment.
     */
    public final Segment getFirstItem() {
        List list = this.items;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (Segment) this.items.get(0);
    }
}
