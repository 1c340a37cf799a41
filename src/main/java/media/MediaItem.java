package media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

/**
 * One playable entry of the player's queue: its id ("storyId_chapterId"), title, audio url and the
 * cover resolved for the media session.
 */
public class MediaItem {
    public String id = "";
    public String name = "";
    public String url = "";
    /**
     * Length in milliseconds.
     */
    public long duration;
    public Bundle extras;
    /**
     * Start offset and RC4 key of an encrypted local file.
     */
    public long fileLength;
    public byte[] key;
    /**
     * Content uri of the cover file, and the scaled cover once loaded.
     */
    public Uri uri;
    public Bitmap coverBitmap;

    /**
     * Metadata for the media session: id, title, duration and the cover when there is one.
     */
    public MediaMetadataCompat.Builder toMetadataBuilder() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, name);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, name);
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        if (uri != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uri.toString());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uri.toString());
        }
        if (coverBitmap != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coverBitmap);
        }
        return builder;
    }
}
