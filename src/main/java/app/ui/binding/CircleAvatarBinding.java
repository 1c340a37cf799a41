/*
 * Holds the views of two different layouts in one class; the constructor that is called sets mode
 * and decides what each shared field contains. The first constructor stores a ConstraintLayout
 * root in topView and sets mode 0. The second stores an ImageView there, keeps the LinearLayout
 * container as the root and sets mode 1. getRoot reads mode to return the matching root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.utils.view.CircleImageView;

public final class CircleAvatarBinding implements ViewBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final View groupView;
    @NonNull
    public final ImageView imageA;
    @NonNull
    public final ImageView imageB;
    // 0: layout rooted at a ConstraintLayout, 1: layout rooted at the LinearLayout container
    public final int mode;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View topView;

    /**
     * In this form groupView is a TextView and avatar is a CircleImageView.
     */
    public CircleAvatarBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout,
            @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2,
            @NonNull CircleImageView circleImageView, @NonNull TextView groupView, @NonNull ImageView imageView2) {
        mode = 0;
        topView = constraintLayout;
        container = linearLayout;
        imageA = imageView;
        textA = textView;
        titleText = textView2;
        avatar = circleImageView;
        this.groupView = groupView;
        imageB = imageView2;
    }

    /**
     * In this form topView is an ImageView and groupView is a ConstraintLayout Group, so code that
     * reads topView as a layout must check mode first.
     */
    public CircleAvatarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull ImageView imageView3,
            @NonNull Group group, @NonNull TextView textView2, @NonNull ImageView imageView4) {
        mode = 1;
        container = linearLayout;
        imageA = imageView;
        imageB = imageView2;
        textA = textView;
        topView = imageView3;
        this.groupView = group;
        titleText = textView2;
        avatar = imageView4;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Only the first constructor sets mode 0, and it always stores a ConstraintLayout in
        // topView, so this cast holds; mode 1 returns container.
        switch (mode) {
            case 0:
                return (ConstraintLayout) topView;
            default:
                return container;
        }
    }
}
