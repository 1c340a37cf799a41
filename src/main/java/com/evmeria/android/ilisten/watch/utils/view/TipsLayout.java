/*
 * Builds an error view and a loading view from layout resources on first request, then returns the
 * same instances on later requests. The getters only return the views, so the caller decides where
 * to add them. A click listener set on this layout goes to its first child, not to the layout
 * itself.
 */
package com.evmeria.android.ilisten.watch.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

public class TipsLayout extends RelativeLayout {
    /**
     * Created from the constructor's context and used by both view getters.
     */
    public final LayoutInflater inflater;
    public View errorView;


    public TipsLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates once and caches the view in errorView; every call, the first and all later ones,
     * then clears that view's click listener.
     */
    public View getErrorLayout() {
        if (errorView == null) {
            // A null root means the layout params of the XML root are not applied; the caller sets
            // params when it adds the view.
            errorView = inflater.inflate(R.layout.tips_error_layout, null);
            TextView tv_error = (TextView) errorView.findViewById(R.id.tipslayout_error_text);
            ImageView img_error = (ImageView) errorView.findViewById(R.id.tipslayout_error_img);
        }
        errorView.setOnClickListener(null);
        return errorView;
    }

    public View loadingView;
    public View getLoadingLayout() {
        if (loadingView == null) {
            loadingView = inflater.inflate(R.layout.tips_loading_layout, null);
            TextView tv_error = (TextView) loadingView.findViewById(R.id.tipslayout_loading_text);
            ImageView img_error = (ImageView) loadingView.findViewById(R.id.progress_img);
        }
        return loadingView;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    /**
     * Only the child at index 0 gets the listener. With no children yet, the listener is dropped,
     * so call this after a child has been added.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if(getChildCount()>0){
            getChildAt(0).setOnClickListener(l);
        }

    }
}
