package source;

/**
 * The format of a group of tracks that a TrackRenderer plays.
 */
public final class SourceGroup {
}
