/*
 * Binds the detail screen layout's views to typed fields. bind looks up twenty-one required ids
 * from a table in order and throws a NullPointerException naming the first one that is missing.
 * Only a complete set reaches the private constructor, which casts each entry by its index.
 * Because the constructor is private, bind is the only way to create the binding, so the index
 * order in bind and in the constructor must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of activity_tim_detail: an object's cover, score and stars, description, people who
 * have been there, comment entry and the action button. descText and tvProjectInfo are the same
 * description view (R.id.tvProjectInfo).
 */
public final class ActivityTimDetailBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final com.google.android.material.button.MaterialButton btnSubmit;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clComment;
    @NonNull
    public final android.widget.TextView commentCountText;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView coverImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout descContainer;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.ImageView descTipView;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView mBottom;
    @NonNull
    public final android.view.View mMoreBottomBg;
    @NonNull
    public final android.widget.ImageView mQrDescOpenIcon;
    @NonNull
    public final com.evmeria.android.ilisten.watch.time.view.DetailsPeopleView peopleView;
    @NonNull
    public final android.widget.LinearLayout scoreLayout;
    @NonNull
    public final android.widget.TextView scoreText;
    @NonNull
    public final android.widget.ImageView star1;
    @NonNull
    public final android.widget.ImageView star2;
    @NonNull
    public final android.widget.ImageView star3;
    @NonNull
    public final android.widget.ImageView star4;
    @NonNull
    public final android.widget.ImageView star5;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView tvBeenTo;
    @NonNull
    public final android.widget.TextView tvProjectInfo;

    /**
     * views must have 21 entries, index for index with the id table in bind. The casts assume, for
     * example, that index 11 is the DetailsPeopleView and that indexes 14 to 18 are the five
     * stars.
     */
    private ActivityTimDetailBinding(@NonNull NestedScrollView root, View[] views) {
        this.root = root;
        this.btnSubmit = (com.google.android.material.button.MaterialButton) views[0];
        this.clComment = (androidx.constraintlayout.widget.ConstraintLayout) views[1];
        this.commentCountText = (android.widget.TextView) views[2];
        this.coverImage = (com.google.android.material.imageview.ShapeableImageView) views[3];
        this.descContainer = (androidx.constraintlayout.widget.ConstraintLayout) views[4];
        // Index 5 is looked up as R.id.tvProjectInfo. Several field names differ from their ids:
        // commentCountText is tvCommentCount, coverImage is ivCover, descContainer is clDesc, and
        // scoreLayout is llScore.
        this.descText = (android.widget.TextView) views[5];
        this.descTipView = (android.widget.ImageView) views[6];
        this.labelText = (android.widget.TextView) views[7];
        this.mBottom = (android.widget.TextView) views[8];
        this.mMoreBottomBg = (android.view.View) views[9];
        this.mQrDescOpenIcon = (android.widget.ImageView) views[10];
        this.peopleView = (com.evmeria.android.ilisten.watch.time.view.DetailsPeopleView) views[11];
        this.scoreLayout = (android.widget.LinearLayout) views[12];
        this.scoreText = (android.widget.TextView) views[13];
        this.star1 = (android.widget.ImageView) views[14];
        this.star2 = (android.widget.ImageView) views[15];
        this.star3 = (android.widget.ImageView) views[16];
        this.star4 = (android.widget.ImageView) views[17];
        this.star5 = (android.widget.ImageView) views[18];
        this.subtitleText = (android.widget.TextView) views[19];
        this.tvBeenTo = (android.widget.TextView) views[20];
        // tvProjectInfo has no slot in views, so the table holds 21 ids for 22 view fields. Text
        // set through either field lands in the one view.
        this.tvProjectInfo = this.descText;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTimDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind receives its own root, and the
        // NestedScrollView cast holds. Attaching happens only on request.
        View root = inflater.inflate(R.layout.activity_tim_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimDetailBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.btnSubmit, R.id.clComment, R.id.tvCommentCount, R.id.ivCover, R.id.clDesc, R.id.tvProjectInfo, R.id.ivDescTip, R.id.tvLabel, R.id.mBottom, R.id.mMoreBottomBg, R.id.mQrDescOpenIcon, R.id.peopleView, R.id.llScore, R.id.tvScore, R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5, R.id.tvSubtitle, R.id.tvBeenTo};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // Each id is checked right after its lookup, so the message names the first missing
            // one in table order. With ivCover and tvScore both absent, it reports ivCover at
            // index 3.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
            }
        }
        // The root is cast to NestedScrollView before construction, so a layout whose top element
        // is another type fails here.
        return new ActivityTimDetailBinding((NestedScrollView) rootView, views);
    }
}
