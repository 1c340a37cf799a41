package app.player.track;

/**
 * How tracks were mapped to renderers; Info travels with a TrackSelectionResult.
 */
public final class TrackMapping {
    public static final class Info {
    }
}
