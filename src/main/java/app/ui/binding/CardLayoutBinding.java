/*
 * Holds the views of a card rooted at a ConstraintLayout: a divider view plus title and subtitle
 * texts. It is built only through its constructor, so whoever creates it must already have found
 * every view. getRoot hands back the ConstraintLayout that was passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class CardLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public CardLayoutBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ShapeableImageView shapeableImageView, @NonNull ShapeableImageView shapeableImageView2,
            @NonNull ShapeableImageView shapeableImageView3, @NonNull View view, @NonNull TextView textView,
            @NonNull TextView textView2) {
        root = constraintLayout;
        divider = view;
        titleText = textView;
        subtitleText = textView2;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
