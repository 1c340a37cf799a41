/*
 * Holds a setting for each renderer next to the TrackRenderer chosen for that slot, plus an info
 * object. Two results can be compared slot by slot to see whether one renderer's choice changed.
 */
package app.player.track;

import playback.RendererSetting;

import util.ObjectUtil;

/**
 * 轨道选择结果
 */
public final class TrackSelectionResult {

    public final int length;

    public final RendererSetting[] renderers;

    public final Object info;

    public final TrackGroupArray selections;

    public TrackSelectionResult(RendererSetting[] renderers, TrackRenderer[] selections, TrackMapping.Info info) {
        this.renderers = renderers;
        this.selections = new TrackGroupArray(selections);
        this.info = info;
        // length counts renderers only. isSameSelection indexes the selections array with the same
        // slot, so it must be at least as long.
        this.length = renderers.length;
    }

    /**
     * A null setting marks the slot as unused. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isRendererUsed(int index) {
        return renderers[index] != null;
    }

    public boolean isSameSelection(TrackSelectionResult other, int index) {
        if (other == null) {
            return false;
        }
        // Returns false for a null other. Otherwise the setting and the renderer in that slot must
        // both match according to ObjectUtil.equal.
        return ObjectUtil.equal(renderers[index], other.renderers[index])
                && ObjectUtil.equal(selections.trackGroups[index], other.selections.trackGroups[index]);
    }
}
