/*
 * Mutable public-field record; of its strings only url starts non-null, as empty.
 */
package app.model2;

public final class AlbumInfo {
    public String url = "";
    public String title;
    public String artist;
    public String album;
    public String note;
    public int duration;
    public String path;
}
