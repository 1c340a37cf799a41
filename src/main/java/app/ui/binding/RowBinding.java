package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that serves two row layouts: mode 0 is item_hot_ranking_layout (image and name text),
 * mode 1 is item_image_text_column_n (image and share view, content holds its ShareBinding).
 */
public final class RowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView image;
    /** A TextView in mode 0, a ShareBinding in mode 1. */
    @NonNull
    public final Object content;
    public final int mode;

    public RowBinding(@NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull TextView text, int mode) {
        this.container = container;
        this.image = image;
        this.content = text;
        this.mode = mode;
    }

    public RowBinding(@NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull ShareBinding share, int mode) {
        this.container = container;
        this.image = image;
        this.content = share;
        this.mode = mode;
    }

    /** Mode 1's views under their layout names (item_grid_cate_img, itemShareView). */
    @NonNull
    public ImageView getItemGridCateImg() {
        return image;
    }

    @NonNull
    public ShareBinding getItemShareView() {
        return (ShareBinding) content;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
