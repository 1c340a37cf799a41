// Part of the stand-in for ExoPlayer 2 (its AudioListener, not named by the app): told t(attributes)
// when the player's audio attributes change; the app's player code tells each one.
package v8;

public interface AudioListener {
    default void t(c_2 audioAttributes) {
    }
}
