package source;

/**
 * The track groups offered to TrackSelector.selectTracks.
 */
public final class TrackGroupList {
}
