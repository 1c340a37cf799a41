package playback;

/**
 * The setting chosen for one renderer in a TrackSelectionResult; null there means the renderer is
 * not used.
 */
public final class RendererSetting {
}
