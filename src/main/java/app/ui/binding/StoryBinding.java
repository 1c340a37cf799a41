/*
 * Holds five views of a story row as handed to its constructor and returns the ConstraintLayout
 * root through getRoot. It has no inflate or bind, so the caller must find the views itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_hot_story_item: cover, rank badge (image and number text) and name.
 */
public final class StoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView topInText;
    @NonNull
    public final ImageView topOutImage;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;

    /**
     * topInText and name are both TextView, and topOutImage and icon are both ImageView, so
     * swapping either pair still compiles; keep the argument order.
     */
    public StoryBinding(@NonNull ConstraintLayout root, @NonNull TextView topInText, @NonNull ImageView topOutImage,
            @NonNull ImageView icon, @NonNull TextView name) {
        this.root = root;
        this.topInText = topInText;
        this.topOutImage = topOutImage;
        this.icon = icon;
        this.name = name;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
