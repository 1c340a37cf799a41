/*
 * Builds a compound button by inflating an icon-and-label layout into a centered horizontal
 * LinearLayout, then applies optional XML attributes to the icon and label. Every constructor
 * funnels into initAttributes, which fills the public icon and label fields before setIcon and
 * setText can use them.
 */
package com.evmeria.android.ilisten.watch.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;

import resources.Styleables;

public class QButton extends LinearLayout {
	public ImageView icon;
	public TextView label;

	public QButton(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public QButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public QButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * Must run once per instance, because each call inflates another copy of the button layout
	 * into this view and re-points icon and label at the children it finds. Every attribute is
	 * guarded by hasValue, so attributes absent from the XML leave the layout's own defaults in
	 * place.
	 */
	public final void initAttributes(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.widget_button, this);
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		icon = findViewById(R.id.mButtonIconImg);
		label = findViewById(R.id.mButtonLabel);

		TypedArray mArray = context.obtainStyledAttributes(attrs, Styleables.QButton);

		// icon resource
		if (mArray.hasValue(0)) {
			icon.setImageResource(mArray.getResourceId(0, 0));
		}
		// icon size, applied to both width and height
		if (mArray.hasValue(1)) {
			ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
			layoutParams.width = (int) mArray.getDimension(1, 2.1311653E9F);
			// Height copies width so the icon stays square; for example, a 24dp value on a
			// density-2 screen becomes 48 px for both sides.
			layoutParams.height = layoutParams.width;
			icon.setLayoutParams(layoutParams);
		}
		// text color
		if (mArray.hasValue(3)) {
			label.setTextColor(mArray.getColor(3, Color.WHITE));
		}
		// text
		if (mArray.hasValue(2)) {
			label.setText(mArray.getString(2));
		}
		// text size
		if (mArray.hasValue(4)) {
			// Unit PX is used because getDimension has already converted the value to pixels; with
			// the default sp unit, setTextSize would scale it a second time.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mArray.getDimension(4, 12));
		}
		mArray.recycle();
	}

	public void setIcon(int drawableId) {
		icon.setImageResource(drawableId);
	}

	public void setText(int textId) {
		label.setText(textId);
	}

	public void setText(CharSequence text) {
		label.setText(text);
	}
}
