/*
 * Listener for track lifecycle events: change, start, progress, end and error. Only onTrackError
 * has a default empty body. Defaults.selectTrack is a static helper that does nothing with the
 * listener and media id.
 */
package app.audio;

public interface PlayerEvents {

    final class Defaults {
        // Default does nothing
        public static void selectTrack(PlayerEvents events, String mediaId) {
        }
    }

    void onTrackChanged(String str);

    void onTrackEnd(String str, int i, long j, int i2);

    default void onTrackError(int i, long j, String str) {
    }

    void onTrackProgress(String str, long j, int i, String str2);

    void onTrackStart(String str, String str2);
}
