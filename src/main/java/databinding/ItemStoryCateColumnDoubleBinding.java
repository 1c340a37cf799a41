/*
 * Holds one two-column category grid item: its image, name and VIP tag under a ConstraintLayout
 * root, stored exactly as the caller passes them to the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_story_cate_column_double (category.adapter.CategoryAdapter looks the views up).
 */
public final class ItemStoryCateColumnDoubleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView itemGridCateImg;
    @NonNull
    public final TextView itemGridCateName;
    @NonNull
    public final ImageView itemGridVipTag;

    public ItemStoryCateColumnDoubleBinding(@NonNull ConstraintLayout root, @NonNull ImageView itemGridCateImg,
            @NonNull TextView itemGridCateName, @NonNull ImageView itemGridVipTag) {
        this.root = root;
        this.itemGridCateImg = itemGridCateImg;
        this.itemGridCateName = itemGridCateName;
        this.itemGridVipTag = itemGridVipTag;
    }

    /**
     * Declared to return View, so callers that need ConstraintLayout methods read the root field
     * instead.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
