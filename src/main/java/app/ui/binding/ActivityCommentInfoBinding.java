/*
 * Binds the views of the rating-summary screen layout to typed fields. bind walks a table of
 * resource ids in order and fails fast with a NullPointerException naming the first id not found
 * under the root. It then casts each found view by its position in the table and passes it to the
 * constructor. The two inflate overloads only create the layout and hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

/**
 * Binding for activity_comment_info: the star statistics of one work, the user's own rating (or
 * the button to rate) and the entry to all comments.
 */
public final class ActivityCommentInfoBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;
    @NonNull
    public final RefreshView refreshView;
    @NonNull
    public final ProgressBar progress1;
    @NonNull
    public final ProgressBar progress2;
    @NonNull
    public final ProgressBar progress3;
    @NonNull
    public final ProgressBar progress4;
    @NonNull
    public final ProgressBar progress5;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final LinearLayout myCommentLayout;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView headwear;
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
    @NonNull
    public final TextView submitBtn;
    @NonNull
    public final TextView allCommentBtn;

    public ActivityCommentInfoBinding(@NonNull ScrollView root, @NonNull RefreshView refreshView,
            @NonNull ProgressBar progress1, @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
            @NonNull ProgressBar progress4, @NonNull ProgressBar progress5, @NonNull ImageView emptyImage,
            @NonNull LinearLayout myCommentLayout, @NonNull ImageView avatar, @NonNull ImageView headwear,
            @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
            @NonNull ImageView star4, @NonNull ImageView star5, @NonNull TextView submitBtn,
            @NonNull TextView allCommentBtn) {
        this.root = root;
        this.refreshView = refreshView;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.emptyImage = emptyImage;
        this.myCommentLayout = myCommentLayout;
        this.avatar = avatar;
        this.headwear = headwear;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.submitBtn = submitBtn;
        this.allCommentBtn = allCommentBtn;
    }

    @NonNull
    public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout's own root, which
        // bind and its ScrollView cast need. The parent is joined afterwards only when the caller
        // asks for it.
        View root = inflater.inflate(R.layout.activity_comment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentInfoBinding bind(@NonNull View rootView) {
        // The order of this array is the contract with the constructor call below, and
        // R.id.mRefreshView is what fills the refreshView field. Inserting or swapping an id here
        // without shifting the casts below gives a ClassCastException, or puts a view in the wrong
        // field.
        int[] ids = {R.id.mRefreshView, R.id.progress1, R.id.progress2, R.id.progress3, R.id.progress4,
                R.id.progress5, R.id.emptyImage, R.id.myCommentLayout, R.id.avatar, R.id.headwear, R.id.star1,
                R.id.star2, R.id.star3, R.id.star4, R.id.star5, R.id.submitBtn, R.id.allCommentBtn};
        View[] views = new View[ids.length];
        // Each lookup is checked at once, so only the first missing id is reported. If progress3
        // and star2 are both absent, the message names progress3 (index 3), and star2 is never
        // looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts go by index: 0 is the RefreshView, 1 to 5 are progress1 to progress5, 6 is
        // emptyImage, 7 is myCommentLayout, 8 and 9 are avatar and headwear, 10 to 14 are star1 to
        // star5, 15 is submitBtn and 16 is allCommentBtn. The root must itself be a ScrollView.
        return new ActivityCommentInfoBinding((ScrollView) rootView, (RefreshView) views[0],
                (ProgressBar) views[1], (ProgressBar) views[2], (ProgressBar) views[3], (ProgressBar) views[4],
                (ProgressBar) views[5], (ImageView) views[6], (LinearLayout) views[7], (ImageView) views[8],
                (ImageView) views[9], (ImageView) views[10], (ImageView) views[11], (ImageView) views[12],
                (ImageView) views[13], (ImageView) views[14], (TextView) views[15], (TextView) views[16]);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
