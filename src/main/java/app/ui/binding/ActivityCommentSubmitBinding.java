/*
 * Binds the views of the rating-submission layout to typed fields. bind looks up the seven
 * required children one after another, each lookup nested inside the success of the one before.
 * The binding is created only at the innermost level, once all seven are found. If any lookup
 * fails, the nesting unwinds to a single throw that names the failing id. inflate creates the
 * layout and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/**
 * Binding for activity_comment_submit: five rating stars, the submit button and the rating text.
 */
public final class ActivityCommentSubmitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivStar1;
    @NonNull
    public final ImageView ivStar2;
    @NonNull
    public final ImageView ivStar3;
    @NonNull
    public final ImageView ivStar4;
    @NonNull
    public final ImageView ivStar5;
    @NonNull
    public final TextView submitBtn;
    @NonNull
    public final TextView tvCommentContent;

    public ActivityCommentSubmitBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivStar1,
            @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull ImageView ivStar4,
            @NonNull ImageView ivStar5, @NonNull TextView submitBtn, @NonNull TextView tvCommentContent) {
        this.root = root;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.submitBtn = submitBtn;
        this.tvCommentContent = tvCommentContent;
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that bind gets the layout's own root, not the
        // parent. Attaching happens by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_comment_submit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentSubmitBinding bind(@NonNull View rootView) {
        // id tracks the lookup being tried, and it is updated before each find rather than after.
        // So the final throw reports the id that came back null: R.id.ivStar4 when the fourth star
        // is missing, even though three stars were found.
        int id = R.id.ivStar1;
        ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
        if (ivStar1 != null) {
            id = R.id.ivStar2;
            ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
            if (ivStar2 != null) {
                id = R.id.ivStar3;
                ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
                if (ivStar3 != null) {
                    id = R.id.ivStar4;
                    ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
                    if (ivStar4 != null) {
                        id = R.id.ivStar5;
                        ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
                        if (ivStar5 != null) {
                            id = R.id.submitBtn;
                            TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
                            if (submitBtn != null) {
                                id = R.id.tvCommentContent;
                                TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
                                if (tvCommentContent != null) {
                                    // This line is reached only when all seven lookups succeeded.
                                    // The root itself is cast to ConstraintLayout, so a different
                                    // top element in the layout fails here rather than in the
                                    // lookups.
                                    return new ActivityCommentSubmitBinding((ConstraintLayout) rootView, ivStar1,
                                            ivStar2, ivStar3, ivStar4, ivStar5, submitBtn, tvCommentContent);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached by falling out of any failed nesting level. getResourceName turns
        // the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
