// Stand-in for ExoPlayer 2's MediaItem (shrunk name t8.v_2), which the registry does not serve: a is
// the item's id. b_2 is its clipping (ClippingProperties; the stand-in plays items whole), d_2 where it is read from
// (PlaybackProperties: the URI and a custom cache key); the stand-in keeps what its player uses.
package t8;

import android.net.Uri;

import java.util.List;

public final class v_2 {
    public final String a;
    public final d_2 playbackProperties;

    public v_2(String mediaId, b_2 clippingProperties, d_2 playbackProperties, w_2 mediaMetadata) {
        this.a = mediaId;
        this.playbackProperties = playbackProperties;
    }

    /** The stand-in plays items whole, so the clipping the app gives (none) is not kept. */
    public static final class b_2 {
        public b_2(long startPositionMs, long endPositionMs, boolean relativeToLiveWindow,
                   boolean relativeToDefaultPosition, boolean startsAtKeyFrame) {
        }
    }

    public static final class d_2 {
        public final Uri uri;
        public final String customCacheKey;

        public d_2(Uri uri, String mimeType, Object drmConfiguration, List<Object> streamKeys,
                   String customCacheKey, List<Object> subtitles, Object adsConfiguration, Object tag) {
            this.uri = uri;
            this.customCacheKey = customCacheKey;
        }
    }
}
