/*
 * inflate builds the row without attaching it, optionally adds it to the parent, and hands the
 * root to bind. bind looks up ten child views in a fixed order and wraps them with the root cast
 * to ConstraintLayout. The first lookup that returns null stops binding with a
 * NullPointerException naming that view's resource. After construction the fields are plain final
 * handles and nothing in the class changes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;

/**
 * Binding for item_user_comment: one user's avatar, headwear, id and either text or star rating.
 */
public final class ItemUserCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final QCircleImageView ivHead;
    @NonNull
    public final AppCompatImageView ivHeadwear;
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
    public final LinearLayout llStarLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvUserId;

    /**
     * Stores already-found views without checking them; bind is the path that makes sure each one
     * is non-null before calling this.
     */
    public ItemUserCommentBinding(@NonNull ConstraintLayout root, @NonNull QCircleImageView ivHead,
            @NonNull AppCompatImageView ivHeadwear, @NonNull ImageView ivStar1, @NonNull ImageView ivStar2,
            @NonNull ImageView ivStar3, @NonNull ImageView ivStar4, @NonNull ImageView ivStar5,
            @NonNull LinearLayout llStarLayout, @NonNull TextView tvContent, @NonNull TextView tvUserId) {
        this.root = root;
        this.ivHead = ivHead;
        this.ivHeadwear = ivHeadwear;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.llStarLayout = llStarLayout;
        this.tvContent = tvContent;
        this.tvUserId = tvUserId;
    }

    /**
     * Only this three-argument form exists in this class, so callers always give a parent, which
     * may be null, and say whether to attach.
     */
    @NonNull
    public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the row's own root. Attaching through inflate
        // would return the parent instead, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.item_user_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserCommentBinding bind(@NonNull View rootView) {
        // Each lookup searches the root's descendants, and id is overwritten before every lookup
        // so a failure can report it. Example: if ivStar3 is absent, then ivHead, ivHeadwear,
        // ivStar1 and ivStar2 are found, id holds R.id.ivStar3, and the exception names it.
        int id = R.id.ivHead;
        QCircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
        if (ivHead != null) {
            id = R.id.ivHeadwear;
            AppCompatImageView ivHeadwear = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadwear != null) {
                id = R.id.ivStar1;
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
                                    id = R.id.llStarLayout;
                                    LinearLayout llStarLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (llStarLayout != null) {
                                        id = R.id.tvContent;
                                        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                                        if (tvContent != null) {
                                            id = R.id.tvUserId;
                                            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
                                            if (tvUserId != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // cast assumes the layout's root is a
                                                // ConstraintLayout.
                                                return new ItemUserCommentBinding((ConstraintLayout) rootView, ivHead,
                                                        ivHeadwear, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5,
                                                        llStarLayout, tvContent, tvUserId);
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
        // Control falls through from whichever check failed first, and the views after it are not
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the narrower ConstraintLayout type, which the ViewBinding contract allows through a
     * covariant return.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
