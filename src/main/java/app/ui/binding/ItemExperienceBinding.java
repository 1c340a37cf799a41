/*
 * Binds one row of an experience list under a ConstraintLayout root: a cover image, a dot image,
 * five star images, a star-row layout, name and number texts, and a feed date. inflate takes the
 * RecyclerView as parent without attaching to it and looks up the eleven child ids in a fixed
 * order. It passes them to the constructor, or throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemExperienceBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final AppCompatImageView dot;

    @NonNull
    public final AppCompatTextView feedDate;

    /**
     * The five star fields map one to one to the ids ivStar1 through ivStar5 and keep their
     * numbering.
     */
    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    /**
     * From id llStarLayout; it is held as a LinearLayout apart from the five star image fields.
     */
    @NonNull
    public final LinearLayout starLayout;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * name and num come from tvName and tvNum; feedDate comes from txtFeedDate and is an
     * AppCompatTextView rather than a plain TextView.
     */
    @NonNull
    public final TextView name;

    @NonNull
    public final TextView num;

    /**
     * Parameter order matches inflate's lookup order, with the root first; the star images arrive
     * as imageView to imageView5 in star order.
     */
    public ItemExperienceBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ShapeableImageView shapeableImageView, @NonNull AppCompatImageView appCompatImageView,
            @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.cover = shapeableImageView;
        this.dot = appCompatImageView;
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
        this.starLayout = linearLayout;
        this.name = textView;
        this.num = textView2;
        this.feedDate = appCompatTextView;
    }

    @NonNull
    public static ItemExperienceBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable RecyclerView recyclerView) {
        // Passing the RecyclerView as parent with attachToRoot false turns the root's layout_
        // attributes into RecyclerView layout params but leaves attaching to the RecyclerView; a
        // null parent drops those attributes.
        View inflate = layoutInflater.inflate(R.layout.item_tim_experience, recyclerView, false);
        // i holds the id of the lookup in progress, so the throw at the end reports the first
        // missing view. For example, it reports ivStar3 when the first two stars exist and the
        // third does not.
        int i = R.id.ivCover;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, i);
        if (shapeableImageView != null) {
            i = R.id.ivDot;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, i);
            if (appCompatImageView != null) {
                // The stars are checked in order from ivStar1 to ivStar5; one missing star stops
                // the chain before later ids are tried.
                i = R.id.ivStar1;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView != null) {
                    i = R.id.ivStar2;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                    if (imageView2 != null) {
                        i = R.id.ivStar3;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                        if (imageView3 != null) {
                            i = R.id.ivStar4;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                            if (imageView4 != null) {
                                i = R.id.ivStar5;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                if (imageView5 != null) {
                                    i = R.id.llStarLayout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                    if (linearLayout != null) {
                                        i = R.id.tvName;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (textView != null) {
                                            i = R.id.tvNum;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (textView2 != null) {
                                                i = R.id.txtFeedDate;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, i);
                                                if (appCompatTextView != null) {
                                                    // Casts the inflated root to ConstraintLayout; a
                                                    // different root type throws ClassCastException
                                                    // after all eleven lookups have succeeded.
                                                    return new ItemExperienceBinding((ConstraintLayout) inflate, shapeableImageView,
                                                            appCompatImageView, imageView, imageView2, imageView3, imageView4, imageView5,
                                                            linearLayout, textView, textView2, appCompatTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; getResourceName turns the failing id into its
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
