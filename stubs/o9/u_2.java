// Stand-in for ExoPlayer 2's ProgressiveMediaSource (shrunk name o9.u_2), which the registry does not
// serve: one media file read start to end from a data source. b_2 is its factory: b_2(dataSourceFactory)
// then a(mediaItem).
package o9;

import android.net.Uri;

import java.util.Collections;

import r9.j_2;
import t8.g_2;
import t8.v_2;

public final class u_2 extends m_2 {
    public final v_2 mediaItem;
    private final j_2.a_2 dataSourceFactory;

    private u_2(v_2 mediaItem, j_2.a_2 dataSourceFactory) {
        super(new SingleItemTimeline(mediaItem, g_2.TIME_UNSET));
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri uri() {
        return mediaItem.playbackProperties == null ? null : mediaItem.playbackProperties.uri;
    }

    public j_2 createDataSource() {
        return dataSourceFactory.createDataSource();
    }

    /** The spec of the whole media, keyed by its custom cache key when it has one. */
    public r9.m_2 dataSpec() {
        String key = mediaItem.playbackProperties == null ? null : mediaItem.playbackProperties.customCacheKey;
        return new r9.m_2(uri(), 0L, 1, null, Collections.<String, String>emptyMap(), 0L, -1L, key, 0, null);
    }

    public static final class b_2 {
        private final j_2.a_2 dataSourceFactory;

        public b_2(j_2.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public u_2 a(v_2 mediaItem) {
            if (mediaItem.playbackProperties == null) {
                throw new NullPointerException("mediaItem has no playback properties");
            }
            return new u_2(mediaItem, dataSourceFactory);
        }
    }
}
