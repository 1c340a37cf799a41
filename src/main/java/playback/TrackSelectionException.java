package playback;

/**
 * Thrown by TrackSelector.selectTracks when no selection can be made.
 */
public final class TrackSelectionException extends Exception {
}
