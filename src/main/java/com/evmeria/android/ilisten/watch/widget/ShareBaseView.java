/*
 * A frame holding a centred white share label. Tapping anywhere on it hands url to Router.fromUrl
 * and opens the resulting handler with this view's context. A tap does nothing until a URL is set,
 * or when the router returns no handler.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import app.router.Router;
import app.router.SchemeHandler;

/**
 * Share button of a list row: a tap opens its share link (an ilisten:///share... URL) through the
 * router.
 */
public class ShareBaseView extends FrameLayout {
    public String url;

    public ShareBaseView(Context context) {
        this(context, null);
    }

    public ShareBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText(R.string.share_g1);
        label.setTextColor(0xFFFFFFFF);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener reads url at tap time, so a URL set after construction takes effect.
        setOnClickListener(v -> {
            if (url == null) {
                return;
            }
            SchemeHandler handler = Router.fromUrl(url);
            if (handler != null) {
                handler.open(getContext());
            }
        });
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
