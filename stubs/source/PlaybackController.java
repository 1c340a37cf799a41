// Stand-in for ExoPlayer 2's ProgressiveMediaPeriod under the readable name
// adventure.level.SwitchRunnable uses (source.PlaybackController), which the registry does not
// serve: one media read start to end. The fields keep the names SwitchRunnable gives them:
// playbackPosition the seek map, metadata the stream's ICY headers (with them the media can't
// seek), trackGroupsPlaybackPosition the duration in microseconds, pendingOperation the length in
// bytes (-1 unknown), isWaitingForEventAfterStop whether the media is live, pendingOperationAcks
// its data type (1 media, 7 live progressive media), listener the one told of it, prepared whether
// it is prepared. maybeNotifyPrepared() prepares it once its seek map is known.
package source;

import seek.PlaybackPosition;

public final class PlaybackController {
    public final PlaybackListener listener;
    public PlaybackPosition playbackPosition;
    public Object metadata;
    public long trackGroupsPlaybackPosition = -9223372036854775807L;
    public long pendingOperation = -1L;
    public boolean isWaitingForEventAfterStop;
    public int pendingOperationAcks = 1;
    public boolean prepared;

    public PlaybackController(PlaybackListener listener) {
        this.listener = listener;
    }

    public void maybeNotifyPrepared() {
        if (prepared || playbackPosition == null) {
            return;
        }
        prepared = true;
        listener.onPrepared();
    }
}
