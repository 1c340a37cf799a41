package playback;

/**
 * A stream of a selected track, as TrackRenderer hands it out by position.
 */
public final class SearchRequest {
}
