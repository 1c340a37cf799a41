// Stand-in for ExoPlayer 2's PlaybackInfo under the readable name adventure.level.SwitchRunnable
// uses (media.Player), which the registry does not serve: what the player is doing, as one value
// replaced on every change; SwitchRunnable reads its timeline. Update stands for
// ExoPlayerImplInternal.PlaybackInfoUpdate, a report of the playback side: player the new
// PlaybackInfo, count the operations it answers, hasReset/resetValue a position discontinuity and
// its reason, hasRepeat/repeatMode a play-when-ready change reason.
package media;

public final class Player {
    public final Timeline timeline;

    public Player(Timeline timeline) {
        this.timeline = timeline;
    }

    public static final class Update {
        public Player player;
        public int count;
        public boolean hasReset;
        public int resetValue;
        public boolean hasRepeat;
        public int repeatMode;

        public Update(Player player) {
            this.player = player;
        }
    }
}
