package playback;

/**
 * What one renderer can play; TrackSelector.selectTracks takes one per renderer.
 */
public interface RendererSupport {
}
