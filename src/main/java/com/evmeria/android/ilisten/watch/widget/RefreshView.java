/*
 * Wraps content children in a frame and lays one of three status views over them, each created
 * when first needed, according to state. done shows the content, ing a centred progress bar, empty
 * a centred text, and error an inflated layout that calls the retry listener when tapped. setState
 * is the single switch: it makes content children INVISIBLE so they keep their layout, creates the
 * status view for the new state if missing, and sets each status view to VISIBLE or GONE. Touches
 * also pass through a GestureDetector that reports a mostly rightward fling to the swipe listener.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

/**
 * Container that shows its content, or over it a loading, empty or error view, by state. The error
 * view retries on a tap; a swipe to the right is reported to its listener.
 */
public class RefreshView extends FrameLayout {

    public enum RefreshState {
        ing, done, empty, error
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnSwipeRightListener {
        void onSwipeRight();
    }

    public RefreshState state = RefreshState.done;
    public OnRetryListener retryListener;
    public OnSwipeRightListener swipeRightListener;
    public View loadingView;
    public TextView emptyView;
    public View errorView;
    public String errorText;
    public String emptyText;
    public final GestureDetector gestureDetector;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling can arrive without its down event, and with no listener there is nothing
                // to report.
                if (e1 == null || e2 == null || swipeRightListener == null) {
                    return false;
                }
                // Distances run from touch-down to lift. dx 100 with dy 40 counts as a right
                // swipe, but dx 100 with dy 60 does not, because the sideways move must be more
                // than twice the vertical one.
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A mostly horizontal fling to the right counts.
                if (dx > 0 && Math.abs(dx) > Math.abs(dy) * 2) {
                    swipeRightListener.onSwipeRight();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector also sees events bound for child views, so a swipe over scrollable content
        // still registers, while the return value keeps the FrameLayout's normal interception.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    public RefreshState getState() {
        return state;
    }

    public void setState(RefreshState state) {
        this.state = state;
        boolean showContent = state == RefreshState.done;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The status views are children too, so they are skipped here and set separately
            // below.
            if (child != loadingView && child != emptyView && child != errorView) {
                child.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
            }
        }
        if (state == RefreshState.ing) {
            ensureLoadingView();
        }
        if (state == RefreshState.empty) {
            ensureEmptyView();
        }
        if (state == RefreshState.error) {
            ensureErrorView();
        }
        if (loadingView != null) {
            loadingView.setVisibility(state == RefreshState.ing ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == RefreshState.empty ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == RefreshState.error ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnSwipeRightListener(OnSwipeRightListener listener) {
        this.swipeRightListener = listener;
    }

    /**
     * Uses the given layout as the error view; its tips_error_text, if any, shows the error text.
     */
    public void setErrorView(int layoutRes) {
        // The old error view is removed so that replacing the layout leaves a single error view
        // attached.
        if (errorView != null) {
            removeView(errorView);
        }
        errorView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        errorView.setOnClickListener(v -> retry());
        addView(errorView);
        // The new view shows any error text set before it existed, and it takes the current
        // state's visibility rather than appearing over the content.
        applyErrorText();
        errorView.setVisibility(state == RefreshState.error ? View.VISIBLE : View.GONE);
    }

    public void setErrorText(String text) {
        this.errorText = text;
        applyErrorText();
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
        if (emptyView != null) {
            emptyView.setText(text);
        }
    }

    public void retry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    private void applyErrorText() {
        // An unset or empty text leaves the layout's own label unchanged.
        if (errorView == null || errorText == null || errorText.length() == 0) {
            return;
        }
        // A layout that is a bare TextView is its own label; otherwise the label is looked up by
        // id and may be absent.
        TextView label = errorView instanceof TextView ? (TextView) errorView : (TextView) errorView.findViewById(R.id.tipslayout_error_text);
        if (label != null) {
            label.setText(errorText);
        }
    }

    private void ensureLoadingView() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = progressBar;
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            // A text set earlier through setEmptyText wins over the default string.
            emptyView.setText(emptyText != null ? emptyText : getContext().getString(R.string.refresh_view_empty_g1));
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void ensureErrorView() {
        if (errorView == null) {
            setErrorView(R.layout.tips_error_layout);
        }
    }
}
