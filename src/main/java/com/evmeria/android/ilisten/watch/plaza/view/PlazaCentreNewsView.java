/*
 * Builds a floating news badge that centres itself in a given parent frame and keeps bobbing
 * vertically while it is attached. The constructor inflates the layout, sets the chat icon and
 * records the frame's size once. The view's own width, height and shake distance come from lazy
 * values that are computed on first use. onAttachedToWindow hides the plaza item, shows the news
 * block, places and pivots the view, starts the animation if the system scale allows it and
 * installs the click handler. onDetachedFromWindow cancels and drops the animator, so each attach
 * builds a fresh one.
 */
package com.evmeria.android.ilisten.watch.plaza.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;

import app.core2.AppHelper;
import app.ui.dimens.ContextDp50Getter;
import app.ui.dimens.ContextDp50GetterAlt;
import app.ui.dimens.ContextDp5Getter;
import adventure.level.ClickDispatcher;
import app.core.AppGlobals;
import logging.Logger;

import app.support.ViewHelper;
import kotlin.Lazy;
import app.nav.ResourceIds;

import java.util.LinkedHashMap;

public final class PlazaCentreNewsView extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public final NewsClickListener newsListener;
    public ObjectAnimator shakeAnimator;
    public final String tag;
    /**
     * Width, height and shake distance in pixels, each computed once from the context by its
     * getter on first getValue(); all placement maths reads them through the private getters
     * below.
     */
    public final Lazy<Integer> widthLazy = kotlin.LazyKt.lazy(new ContextDp50GetterAlt(getContext()));
    public final Lazy<Integer> heightLazy = kotlin.LazyKt.lazy(new ContextDp50Getter(getContext()));
    public final Lazy<Integer> shakeLazy = kotlin.LazyKt.lazy(new ContextDp5Getter(getContext()));
    public final int parentWidth;
    public final int parentHeight;
    /**
     * Id-to-View cache filled by findViewCached, so repeated lookups of the same id skip
     * findViewById.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    public PlazaCentreNewsView(Context context, FrameLayout frameLayout, NewsClickListener newsClickListener) {
        super(context, null, 0);
        this.newsListener = newsClickListener;
        this.tag = "PlazaCentreNewsView";

        LayoutInflater.from(context).inflate(R.layout.view_plaza_friend, this, true);
        // The frame's size is read only here; later resizes of the frame are not seen, and a frame
        // that has not been laid out yet reports 0 for both.
        int width = frameLayout.getWidth();
        this.parentWidth = width;
        int height = frameLayout.getHeight();
        this.parentHeight = height;

        AppHelper.initCrash();
        ImageView imageView = (ImageView) findViewCached(ResourceIds.iv_news);
        imageView.setImageResource(R.drawable.ic_chat);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConstraintLayout news = (ConstraintLayout) findViewCached(ResourceIds.cl_news);
        news.setVisibility(VISIBLE);

        ConstraintLayout plazaitem = (ConstraintLayout) findViewCached(ResourceIds.cl_plaza_item);
        ViewHelper.hideView(plazaitem);

        int width = parentWidth;
        // Centres horizontally with float division, e.g. parent width 400 and own width 100 give
        // 200 - 50 = 150.
        setTranslationX(width / 2f - getThisWidth() / 2f);
        int height = parentHeight;
        // Subtracts the full own height, so the bottom edge sits on the parent's vertical centre,
        // e.g. parent 400 and height 100 give 100, spanning 100 to 200.
        setTranslationY(height / 2f - getThisHeight());
        Logger.log(tag, "parentWidth=" + width + " parentHeight=" + height + " X=" + getTranslationX() + " Y=" + getTranslationY(), new Object[0]);
        // The pivot is the view's centre, using integer division of the lazy sizes.
        setPivotX(getThisWidth() / 2);
        setPivotY(getThisHeight() / 2);

        // The shake only runs when the system animator duration scale is exactly 1
        float scale;
        // If the setting is absent the system default 1 applies. If reading it fails, 0 is used
        // and the shake is skipped.
        try {
            scale = Settings.Global.getFloat(AppGlobals.getApplication().getContentResolver(), "animator_duration_scale", 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
            scale = 0.0f;
        }

        // An exact float comparison, so any scale other than 1.0, such as 0.5 or the 0 fallback,
        // leaves shakeAnimator null.
        if (scale == 1.0f) {
            // The three keyframes go from the current Y down by the shake distance at the halfway
            // point and back, e.g. Y 100 and shake 10 give 100, 110, 100 over 1500 ms, repeated
            // forever with linear motion in each half.
            Keyframe ofFloat = Keyframe.ofFloat(0.0f, getTranslationY());
            ofFloat.setInterpolator(new LinearInterpolator());
            Keyframe ofFloat1 = Keyframe.ofFloat(0.5f, getTranslationY() + getShakePX());
            ofFloat1.setInterpolator(new LinearInterpolator());
            Keyframe ofFloat2 = Keyframe.ofFloat(1.0f, getTranslationY());
            ofFloat2.setInterpolator(new LinearInterpolator());
            // ObjectAnimator resolves "translationY" to this view's setTranslationY by name.
            PropertyValuesHolder ofKeyframe = PropertyValuesHolder.ofKeyframe("translationY", ofFloat, ofFloat1, ofFloat2);
            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(this, ofKeyframe);
            this.shakeAnimator = ofPropertyValuesHolder;
            if (ofPropertyValuesHolder != null) {
                ofPropertyValuesHolder.setRepeatCount(ObjectAnimator.INFINITE);
            }
            ObjectAnimator objectAnimator = this.shakeAnimator;
            if (objectAnimator != null) {
                objectAnimator.setDuration(1500);
            }
            ObjectAnimator objectAnimator2 = this.shakeAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.start();
            }
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(ResourceIds.cl_news);
        // A new listener is set on every attach and replaces the previous one.
        constraintLayout.setOnClickListener(new ClickDispatcher(24, this));
    }

    private final int getShakePX() {
        return ((Number) shakeLazy.getValue()).intValue();
    }

    private final int getThisHeight() {
        return ((Number) heightLazy.getValue()).intValue();
    }

    private final int getThisWidth() {
        return ((Number) widthLazy.getValue()).intValue();
    }

    /**
     * Returns the cached view for the id, or else looks it up and caches it; only non-null results
     * are stored, so an id that is absent is looked up again on each call and yields null.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Integer valueOf = i;
        View view = (View) linkedHashMap.get(valueOf);
        if (view == null && (view = findViewById(i)) != null) {
            linkedHashMap.put(valueOf, view);
        }
        return view;
    }

    public final ObjectAnimator getObjectAnimator() {
        return this.shakeAnimator;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The animator repeats forever, so it is cancelled here; nulling it lets the next attach
        // create a new one.
        ObjectAnimator objectAnimator = this.shakeAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.shakeAnimator = null;
    }

    public final void setNewsGone() {
        ImageView imageView = (ImageView) findViewCached(ResourceIds.item_news_flag);
        ViewHelper.hideView(imageView);
    }

    public final void setNewsShow() {
        ImageView imageView = (ImageView) findViewCached(ResourceIds.item_news_flag);
        ViewHelper.showView(imageView);
    }

    /**
     * Replacing the stored animator does not cancel the one it held before.
     */
    public final void setObjectAnimator(ObjectAnimator objectAnimator) {
        this.shakeAnimator = objectAnimator;
    }

    /**
     * Callback type kept in newsListener for taps on the news block.
     */
    public interface NewsClickListener {
        void onNewsClick();
    }
}
