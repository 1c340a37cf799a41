/*
 * A card that lays out three cover images together with a count and a title. The constructor
 * inflates a fixed layout and checks that the background container, the three covers, a default
 * view and two text views all exist, then wraps them in a CardLayoutBinding. If any of these views
 * is absent, it throws NullPointerException naming the first one missing. It also fills constant
 * tables: two ratio strings and, for each cover index, offset and scale values in a large set and
 * a small set. All fields are public, and nothing in this class applies the tables to the views.
 */
package com.evmeria.android.ilisten.watch.time.view;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.ui.binding.CardLayoutBinding;

public final class TypeSummaryView extends ConstraintLayout {
    public final ShapeableImageView[] covers;
    /**
     * Each of these four arrays has three entries, and index i belongs to covers[i]. Offsets run
     * from 0 to 1, while scales shrink as the index grows; for example the large set holds 0.539,
     * 0.4965 and 0.4609.
     */
    public final Float[] largeOffsets;
    public final Float[] largeScales;
    public final Float[] smallOffsets;
    public final Float[] smallScales;
    public final CardLayoutBinding binding;
    /**
     * This is only a stored value: the setter triggers no redraw, and nothing here copies it into
     * the text views.
     */
    public int textColor;
    public final String squareRatio;
    public final String tallRatio;

    public TypeSummaryView(Context context) {
        this(context, null, 6, 0);
    }

    public TypeSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
    }

    public TypeSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.item_time_machine_sort, this, false);
        addView(root);
        // The container at clDmkItemBg is checked first but not kept; only its presence is
        // required.
        int missingId = R.id.clDmkItemBg;
        if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.clDmkItemBg) != null) {
            missingId = R.id.ivCover1;
            ShapeableImageView cover1 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover1);
            if (cover1 != null) {
                missingId = R.id.ivCover2;
                ShapeableImageView cover2 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover2);
                if (cover2 != null) {
                    missingId = R.id.ivCover3;
                    ShapeableImageView cover3 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover3);
                    if (cover3 != null) {
                        missingId = R.id.ivdef;
                        View defView = ViewBindings.findChildViewById(root, R.id.ivdef);
                        if (defView != null) {
                            missingId = R.id.txtSmyNum;
                            TextView numText = (TextView) ViewBindings.findChildViewById(root, R.id.txtSmyNum);
                            if (numText != null) {
                                missingId = R.id.txtSmyTitle;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(root, R.id.txtSmyTitle);
                                if (titleText != null) {
                                    // The root is cast to ConstraintLayout, so the layout's root
                                    // must be one or this line throws ClassCastException.
                                    this.binding = new CardLayoutBinding((ConstraintLayout) root, cover1, cover2, cover3, defView, numText, titleText);
                                    this.covers = new ShapeableImageView[]{cover1, cover2, cover3};
                                    // These are dimension ratios in ConstraintLayout's
                                    // "width:height" form: a square 76 by 76 and a narrower 54 by
                                    // 76.
                                    this.squareRatio = "76:76";
                                    this.tallRatio = "54:76";
                                    this.largeOffsets = new Float[]{Float.valueOf(0.0f), Float.valueOf(0.59f), Float.valueOf(1.0f)};
                                    this.smallOffsets = new Float[]{Float.valueOf(0.0f), Float.valueOf(0.55f), Float.valueOf(1.0f)};
                                    this.largeScales = new Float[]{Float.valueOf(0.539f), Float.valueOf(0.4965f), Float.valueOf(0.4609f)};
                                    this.smallScales = new Float[]{Float.valueOf(0.3829f), Float.valueOf(0.3475f), Float.valueOf(0.3192f)};
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null; missingId then names that view's
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    // Bit 2 of mask set means no attrs were supplied.
    public TypeSummaryView(Context context, AttributeSet attributeSet, int mask, int marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    public final CardLayoutBinding getBinding() {
        return binding;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(int i) {
        this.textColor = i;
    }
}
