/*
 * A vertical LinearLayout that acts as a DaimuView animator callback and defines a small pair type
 * holding a text and an index.
 */
package com.evmeria.android.ilisten.watch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DaimuGroup extends LinearLayout implements DaimuView.AnimatorCallback {

    public static final int DEFAULT_VALUE = 0;


    public DaimuGroup(Context context) {
        super(context);
        // Set after the super constructor, so it overrides any orientation given in XML
        // attributes; each constructor repeats this.
        setOrientation(VERTICAL);
    }

    public DaimuGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DaimuGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Holds a string and its position; both fields are final once the object is built.
     */
    public static final class IndexedText {
        public final String text;
        public final int index;

        public IndexedText(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }


}
