/*
 * Callbacks a player sends when playback completes, pauses or resets.
 */
package app.audio;

public interface PlaybackCallback {
    void onPlayCompleted();

    void onPause();

    void onReset();
}
