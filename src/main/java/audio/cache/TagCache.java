/*
 * A list item holding a label and a map from each tag string to its count.
 */
package audio.cache;

import id.ListItem;

import java.util.HashMap;

public final class TagCache extends ListItem{
    public String label;
    public final HashMap<String, Integer> tagCounts = new HashMap<>();
}
