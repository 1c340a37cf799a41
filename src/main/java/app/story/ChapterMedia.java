/*
 * Represents one playable chapter as a media item whose id combines the story and chapter ids.
 * Equality and hashing use only storyId, chapterId, playName and playUrl. The mutable cover,
 * download, progress, duration and eId fields therefore never affect them.
 */
package app.story;

import kotlin.jvm.internal.Intrinsics;

import media.MediaItem;
import util.HashHelper;

public final class ChapterMedia extends MediaItem {
    public final String storyId;
    public final String chapterId;
    public final String playName;
    public final String playUrl;
    public String coverUrl;
    public boolean isDownloaded;
    public int progressSeconds;
    public int durationSeconds;
    /** The chapter's own id (its e_id); id stays the media id "storyId_chapterId". */
    public String eId;

    static {
        new ChapterMedia("", "", "", "");
    }

    public ChapterMedia(String storyId, String chapterId, String playName, String playUrl) {
        super();
        // For example, storyId "12" and chapterId "3" give the id "12_3".
        id = storyId + "_" + chapterId;
        name = playName;
        // A null playUrl leaves the inherited url untouched instead of overwriting it.
        if (playUrl != null) {
            url = playUrl;
        }
        this.storyId = storyId;
        this.chapterId = chapterId;
        this.playName = playName;
        this.playUrl = playUrl;
    }

    @Override
    public final int hashCode() {
        // storyId must be non-null or this throws; a null playUrl adds 0 at the end.
        int result = storyId.hashCode() * 31;
        result = HashHelper.combine(chapterId, result, 31);
        result = HashHelper.combine(playName, result, 31);
        String playUrl = this.playUrl;
        return result + (playUrl == null ? 0 : playUrl.hashCode());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChapterMedia)) {
            return false;
        }
        ChapterMedia other = (ChapterMedia) o;
        // areEqual treats two nulls as equal, so null fields compare without throwing.
        if (!Intrinsics.areEqual(this.storyId, other.storyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(chapterId, other.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playName, other.playName)) {
            return false;
        }
        if (!Intrinsics.areEqual(playUrl, other.playUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "ChapterMedia(storyId=" + storyId + ", chapterId=" + chapterId + ", playName=" + playName + ", playUrl=" + playUrl + ")";
    }
}
