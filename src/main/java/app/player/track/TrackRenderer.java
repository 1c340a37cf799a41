/*
 * Declares the playback controls and the stream and format accessors that a track implementation
 * supplies. TrackReference pairs a SourceGroup with an index array and an optional extra value.
 */
package app.player.track;

import playback.SearchRequest;

import source.SourceGroup;

/**
 * 轨道渲染
 */
public interface TrackRenderer {

    /**
     * 播放开始
     */
    void start();

    /**
     * 播放暂停
     */
    void pause();

    /**
     * 播放重播
     */
    void resume();

    /**
     * 播放停止
     */
    void stop();

    /**
     * 播放重置
     */
    void reset();

    int length();

    SearchRequest getStreamAt(int currentPositionMs);

    SourceGroup getFormat();

    SearchRequest getCurrentStream();

    int getTrackType(final int index);

    /**
     * 轨道标记
     */
    interface Marker {
    }

    /**
     * 轨道信息
     */
    public static final class TrackReference {

        public final SourceGroup format;

        public final int[] indices;

        public final Object extra;


        /**
         * Delegates with type 0 and a null extra.
         */
        public TrackReference(SourceGroup format, int... indices) {
            this(format, indices, 0, null);
        }

        /**
         * The type argument is not kept in any field; the Integer extra is stored as a plain
         * Object.
         */
        public TrackReference(SourceGroup format, int[] indices, int type, Integer extra) {
            this.format = format;
            this.indices = indices;
            this.extra = extra;
        }
    }
}
