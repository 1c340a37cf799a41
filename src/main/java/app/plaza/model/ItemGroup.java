/*
 * Holds a titled group of Entry items: four header strings plus an entries list, with getters that
 * return the fields unchanged; each Entry is a list Item identified by its key.
 */
package app.plaza.model;

import app.common.item.Attachment;
import app.common.item.Item;
import com.seldatra.android.common.util.GsonUtils;
import com.seldatra.android.common.util.StringUtils;

import java.util.ArrayList;

//一组类似的项目
public final class ItemGroup {
    public String title;
    public String subtitle;
    public String description;
    public String footer;
    /**
     * Stays null until assigned; getEntries returns this same list, so a caller's changes show up
     * here.
     */
    public ArrayList<ItemGroup.Entry> entries;

    /** The plaza's background colour, as "#RRGGBB". */
    public String getTitle() {
        return title;
    }

    /** The colour of the user bubbles, as "#RRGGBB". */
    public String getSubtitle() {
        return subtitle;
    }

    /** The image above the radar. */
    public String getDescription() {
        return description;
    }

    /** The image of the radar disk. */
    public String getFooter() {
        return footer;
    }

    public ArrayList<ItemGroup.Entry> getEntries() {
        return entries;
    }

    //内容项
    public static final class Entry implements Item {
        public String key;
        public String label;
        public String value;
        public String hint;
        /**
         * Both page and pageSize start at 1 until overwritten.
         */
        public int page = 1;
        public int pageSize = 1;
        public Attachment owner;

        @Override
        public String idString() {
            // Appending "" only turns key into a string, so a null key gives "null" and entries
            // with the same key share an id.
            return new StringBuilder().append(key).append("").toString();
        }

        @Override
        public String describe() {
            return toString();
        }

        @Override
        public String toString() {
            // owner is written as JSON through GsonUtils.toJson2, so its contents appear in
            // describe().
            return StringUtils.format("%s,%s,%s,%s,%d,%d,%s",
                    key, label, value, hint, page, pageSize, GsonUtils.toJson2(owner));
        }
    }
}
