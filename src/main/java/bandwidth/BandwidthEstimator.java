package bandwidth;

/**
 * Estimates the bandwidth available to a TrackSelector.
 */
public interface BandwidthEstimator {
}
