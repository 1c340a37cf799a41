/*
 * Base for track selection strategies. A subclass maps renderer capabilities and the available
 * groups to a TrackSelectionResult or throws TrackSelectionException, and may read the shared
 * bandwidthMeter.
 */
package app.player.track;

import bandwidth.BandwidthEstimator;

import playback.RendererSupport;
import playback.TrackSelectionException;

import source.TrackGroupList;

/*
  轨道选择
 */
public abstract class TrackSelector {

    public BandwidthEstimator bandwidthMeter;


    public abstract void setInfo(Object info);

    public abstract TrackSelectionResult selectTracks(RendererSupport[] rendererCapabilities, TrackGroupList groups) throws TrackSelectionException;
}
