/*
 * A keyed list item for one audio track variant, whose cache key joins five fields with dashes and
 * leaves extra out.
 */
package audio.cache;

import id.KeyedItem;

public final class TrackKey extends KeyedItem{
    public String trackId;
    public String format;
    public int bitrate;
    public String sourceUrl;
    public String quality;
    public String extra;

    @Override
    public final String getCacheKey() {
        // Null fields print as "null", for example "t1-mp3-128-null-high".
        return (trackId + "-" + format + "-" + bitrate + "-" + sourceUrl + "-" + quality);
    }

    @Override
    public final String getExtra() {
        // A null extra is returned as an empty string.
        return (null == extra) ? "" : extra;
    }
}
