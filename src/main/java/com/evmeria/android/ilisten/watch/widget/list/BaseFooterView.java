/*
 * Abstract LinearLayout base for list footers that implements Footer, with constructors that only
 * pass through to LinearLayout. setOnFooterViewListener is an empty default that subclasses may
 * override, and FooterViewListener declares no methods.
 */
package com.evmeria.android.ilisten.watch.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import loadmore.Footer;

public abstract class BaseFooterView extends LinearLayout implements Footer{
  public BaseFooterView(Context context) {
    super(context);
  }

  public BaseFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnFooterViewListener(FooterViewListener listener){};

  public static interface FooterViewListener {};
}
