/*
 * Drives a Lottie trim path. The constructor builds float keyframe animations for the path's
 * start, end and offset, and registers them with the owning layer so the layer advances them. It
 * then subscribes itself to all three. A change in any of them calls onValueChanged, which
 * forwards the notice to each listener added through addListener, in the order they were added.
 * setContents does nothing here.
 */
package app.anim;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public final class AnimationSet implements Content, BaseKeyframeAnimation.AnimationListener {

    public final String name;
    public final boolean hidden;
    /**
     * Filled only by addListener and walked in insertion order on every value change.
     */
    public final ArrayList<BaseKeyframeAnimation.AnimationListener> listeners;
    public final ShapeTrimPath.Type type;
    public final FloatKeyframeAnimation startAnim;
    public final FloatKeyframeAnimation endAnim;
    /**
     * Holds the animation created from the trim path's offset, not from a separate step value.
     */
    public final FloatKeyframeAnimation stepAnim;

    public AnimationSet(BaseLayer baseLayer, ShapeTrimPath trimPath) {
        this.listeners = new ArrayList<>();
        this.name = trimPath.getName();
        this.hidden = trimPath.isHidden();
        this.type = trimPath.getType();
        BaseKeyframeAnimation<Float, Float> create = trimPath.getStart().createAnimation();
        // The cast needs createAnimation to return a FloatKeyframeAnimation; any other type throws
        // ClassCastException.
        this.startAnim = (FloatKeyframeAnimation) create;
        BaseKeyframeAnimation<Float, Float> create2 = trimPath.getEnd().createAnimation();
        this.endAnim = (FloatKeyframeAnimation) create2;
        BaseKeyframeAnimation<Float, Float> create3 = trimPath.getOffset().createAnimation();
        this.stepAnim = (FloatKeyframeAnimation) create3;
        // Adding the animations to the layer is what makes the layer's progress update them.
        // Without it, no value change would reach this object.
        baseLayer.addAnimation(create);
        baseLayer.addAnimation(create2);
        baseLayer.addAnimation(create3);
        // Subscribing to all three means a change to the start, end or offset each triggers one
        // round of listener notifications.
        create.addUpdateListener(this);
        create2.addUpdateListener(this);
        create3.addUpdateListener(this);
    }

    @Override
    public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void onValueChanged() {
        // Uses an index loop, so a listener added during notification is also called in that same
        // round.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    public final void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }
}
