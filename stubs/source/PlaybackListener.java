// Stand-in for ExoPlayer 2's ProgressiveMediaPeriod.Listener with its MediaPeriod.Callback under the
// readable name adventure.level.SwitchRunnable uses (source.PlaybackListener), which the registry
// does not serve: told onTimelineChanged(durationUs, seekable, live) once a media's seek map is
// known (ExoPlayer's onSourceInfoRefreshed), and onPrepared() once the period is prepared.
package source;

public interface PlaybackListener {
    void onTimelineChanged(long durationUs, boolean seekable, boolean live);

    void onPrepared();
}
