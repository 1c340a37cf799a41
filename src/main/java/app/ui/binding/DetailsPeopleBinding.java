/*
 * Stores a root ConstraintLayout and three ShapeableImageView references exactly as passed, and
 * returns the root, typed as View, from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of view_tim_details_people (built by DetailsPeopleView): three avatars.
 */
public final class DetailsPeopleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ShapeableImageView cover1;
    @NonNull
    public final ShapeableImageView cover2;
    @NonNull
    public final ShapeableImageView cover3;

    /**
     * No lookup or null check happens here, and there is no bind or inflate, so the caller must
     * find each view and pass them in this order.
     */
    public DetailsPeopleBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView cover1, @NonNull ShapeableImageView cover2, @NonNull ShapeableImageView cover3) {
        this.root = root;
        this.cover1 = cover1;
        this.cover2 = cover2;
        this.cover3 = cover3;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
