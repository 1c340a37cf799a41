// Stand-in for ExoPlayer 2's ExoPlaybackException under the readable name
// adventure.level.SwitchRunnable uses (media.PlayerException), which the registry does not serve: a
// playback failure, here one that a message's target (Message.Target) raises.
package media;

public final class PlayerException extends Exception {
    public PlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
