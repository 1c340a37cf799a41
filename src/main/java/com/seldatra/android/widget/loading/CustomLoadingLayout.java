/*
 * Frames a page's content together with loading, retry, empty and error views and shows one of
 * them at a time. Callers assign the five view fields directly, then call switchState with a state
 * number; each branch hides the others and reveals the chosen view if it is set. Entering the
 * loading state also restarts every Lottie animation found directly under the loading view's
 * tip_bg container, turning reversed ones forward. The inflater is built from the context at
 * construction and exposed through getMInflater, and isMainThread lets callers check their thread.
 */
package com.seldatra.android.widget.loading;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.nav.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class CustomLoadingLayout extends FrameLayout {
    /**
     * The only state given a name; switchState tests content 0, error 2, empty 3 and retry 4 as
     * plain literals. Because it is assigned in a static block it is not a compile-time constant,
     * so other classes read it at run time instead of inlining 1.
     */
    public static final int STATE_LOADING;

    static {
        STATE_LOADING = 1;
    }

    /**
     * Set from the constructor's context in all three constructors; setMInflater can later replace
     * it with any value, null included.
     */
    public LayoutInflater mInflater;
    /**
     * All five views start null and are only assigned by writing these public fields; switchState
     * skips any still null, so an unset state simply shows nothing.
     */
    public View contentView;
    public View loadingView;
    public View retryView;
    public View emptyView;
    public View errorView;

    public CustomLoadingLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mInflater = inflater;
    }

    public CustomLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mInflater = inflater;
    }

    public CustomLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        mInflater = inflater;
    }

    /**
     * States are 0 content, 1 loading, 2 error, 3 empty and 4 retry, as LoadingLayoutHelper's show
     * methods switch them; any other value changes nothing. Each branch hides the other four
     * views first, so a null target view leaves none of them visible.
     */
    public final void switchState(final int state) {
        if (state == STATE_LOADING) {
            View retry = this.retryView;
            if (retry != null) {
                retry.setVisibility(View.GONE);
            }
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }
            View error = this.errorView;
            if (error != null) {
                error.setVisibility(View.GONE);
            }
            View content = this.contentView;
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            // Reads loadingView again for the animation pass; the child with id tip_bg must be a
            // ViewGroup, or the cast throws ClassCastException.
            View loadingRoot = this.loadingView;
            if (loadingRoot != null) {
                ViewGroup root = (ViewGroup) loadingRoot.findViewById(ViewIds.tip_bg);
                if (root != null) {
                    int size = root.getChildCount();
                    // Only direct children of tip_bg are scanned, so a Lottie view nested deeper
                    // is not restarted; with three children where only index 1 is a
                    // LottieAnimationView, just that one plays.
                    for (int i = 0; i < size; i++) {
                        View childView = root.getChildAt(i);
                        if (childView == null || !(childView instanceof LottieAnimationView)) continue;
                        LottieAnimationView lottie = (LottieAnimationView)childView;
                        // play forward again if the animation was reversed
                        if (lottie.getSpeed() < 0.0f) {
                            lottie.setSpeed(-lottie.getSpeed());
                        }
                        // Runs on each switch into loading, even when the layout is already in
                        // that state.
                        lottie.playAnimation();
                    }
                }
            }
        } else if (state == 0) {
            // content
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            View retry = this.retryView;
            if (retry != null) {
                retry.setVisibility(View.GONE);
            }
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }
            View error = this.errorView;
            if (error != null) {
                error.setVisibility(View.GONE);
            }
            View content = this.contentView;
            // A null content view returns here with the other four views already hidden.
            if (content == null) {
                return;
            }
            content.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            // empty
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            View retry = this.retryView;
            if (retry != null) {
                retry.setVisibility(View.GONE);
            }
            View content = this.contentView;
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            View error = this.errorView;
            if (error != null) {
                error.setVisibility(View.GONE);
            }
            View empty = this.emptyView;
            if (empty == null) {
                return;
            }
            empty.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            // retry
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            View content = this.contentView;
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }
            View error = this.errorView;
            if (error != null) {
                error.setVisibility(View.GONE);
            }
            View retry = this.retryView;
            if (retry == null) {
                return;
            }
            retry.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            // error
            View loading = this.loadingView;
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            View content = this.contentView;
            if (content != null) {
                content.setVisibility(View.GONE);
            }
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }
            View retry = this.retryView;
            if (retry != null) {
                retry.setVisibility(View.GONE);
            }
            // Only errorView is revealed; retryView stays hidden, so this method never shows the
            // two together.
            View error = this.errorView;
            if (error == null) {
                return;
            }
            error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Intrinsics.areEqual compares null-safely; a thread with no Looper gets null from myLooper,
     * which never equals the main looper, so the result is false.
     */
    public static boolean isMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * The getters return the fields as they stand, possibly null; the views have no setters and
     * are changed only through the public fields.
     */
    public final View getContentView() {
        return this.contentView;
    }

    public final View getEmptyView() {
        return this.emptyView;
    }

    public final View getErrorView() {
        return this.errorView;
    }

    public final View getLoadingView() {
        return this.loadingView;
    }

    public final LayoutInflater getMInflater() {
        return this.mInflater;
    }

    public final View getRetryView() {
        return this.retryView;
    }

    public final void setMInflater(LayoutInflater layoutInflater) {
        this.mInflater = layoutInflater;
    }
}
