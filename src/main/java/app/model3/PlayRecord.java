/*
 * A serializable play record for a story chapter that builds its Item identity and description
 * from its own fields.
 */
package app.model3;

import app.common.item.Item;

import com.seldatra.android.common.util.StringUtils;

import java.io.Serializable;

public final class PlayRecord implements Item, Serializable {
    public String author;
    public String coverUrl;
    public String extraInfo;
    public String storyName;
    public int position;
    public String syncTime;
    public String chapterName;
    public Integer chapterId;
    public String key;
    public Integer status;
    public Integer id;
    public Integer storyId;

    @Override
    public final String describe() {
        return toString();
    }

    @Override
    public final String idString() {
        // Plain string concatenation: id 7 with key "ab" gives "7ab", and a null part prints as
        // "null".
        return id + key;
    }

    @Override
    public final String toString() {
        // Fields appear in a fixed order that differs from declaration order, and describe returns
        // this same text.
        return StringUtils.format("%d,%s,%s,%d,%d,%s,%s,%s,%s,%d,%s", id, storyName, chapterName, storyId, position, chapterId, coverUrl, key, extraInfo, status, syncTime);
    }
}
