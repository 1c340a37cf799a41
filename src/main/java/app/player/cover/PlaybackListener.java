package app.player.cover;

/**
 * Receives playback events. The defaults class supplies a shorter call without the buffering
 * values.
 */
public interface PlaybackListener {

    final class PlaybackListenerDefaults {
        // Forwards to notifyEvent with 0 and null for the last two arguments.
        public static void notifyEventDefault(PlaybackListener listener, int actionCode, String msg, long progress, int type) {
            listener.notifyEvent(actionCode, msg, progress, type, 0, null);
        }
    }

    /**
     * Reports a playback event.
     */
    void notifyEvent(int actionCode, String msg, long progress, int type, int bufferedPercent, String bufferingState);

}
