package app.anim;

import keyframe.BaseKeyframeAnimation;
import keyframe.FloatKeyframeAnimation;
import layer.BaseLayer;
import shape.ShapeStroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards updates from its start, end and step animations to its own listeners, so a change in
 * any of the three reaches every registered listener.
 */
public final class AnimationSet implements Content, BaseKeyframeAnimation.AnimationListener {

    public final boolean hidden;
    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners;
    public final int type;
    public final FloatKeyframeAnimation startAnim;
    public final FloatKeyframeAnimation endAnim;
    public final FloatKeyframeAnimation stepAnim;

    public AnimationSet(BaseLayer baseLayer, ShapeStroke trimPath) {
        this.listeners = new ArrayList<>();
        this.hidden = trimPath.hidden;
        this.type = trimPath.type;
        BaseKeyframeAnimation<Float, Float> create = trimPath.start.createAnimation();
        this.startAnim = (FloatKeyframeAnimation) create;
        BaseKeyframeAnimation<Float, Float> create2 = trimPath.end.createAnimation();
        this.endAnim = (FloatKeyframeAnimation) create2;
        BaseKeyframeAnimation<Float, Float> create3 = trimPath.step.createAnimation();
        this.stepAnim = (FloatKeyframeAnimation) create3;
        baseLayer.addAnimation(create);
        baseLayer.addAnimation(create2);
        baseLayer.addAnimation(create3);
        create.addUpdateListener(this);
        create2.addUpdateListener(this);
        create3.addUpdateListener(this);
    }

    /**
     * Left empty, so this content reads nothing from the contents before or after it.
     */
    @Override
    public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public final void onAnimationUpdate() {
        // Loops by index over the live list and re-reads size() each pass, so a listener added
        // during dispatch is also called in the same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onAnimationUpdate();
        }
    }

    public final void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }
}
