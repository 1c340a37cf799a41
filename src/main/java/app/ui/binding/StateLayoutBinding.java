/*
 * Binds an existing state layout, a ConstraintLayout with empty, error and loading panels below
 * it, rather than inflating one. bind confirms in a fixed order that each panel and its inner
 * image, text or progress bar exists. It keeps only the three panels and throws naming the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.R;

import androidx.viewbinding.ViewBindings;

public final class StateLayoutBinding implements ViewBinding {
    /**
     * Declared as View, though the constructor only accepts a ConstraintLayout.
     */
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    public StateLayoutBinding(@NonNull ConstraintLayout view, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3) {
        this.root = view;
        this.emptyLayout = linearLayout;
        this.errorLayout = linearLayout2;
        this.loadingLayout = linearLayout3;
    }

    @NonNull
    public static StateLayoutBinding bind(@NonNull ConstraintLayout view) {
        // i tracks the id being checked, so a missing error_img, for example, is reported as
        // error_img even though empty and error were found.
        int i = R.id.empty;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.empty_image;
            // empty_image and empty_text, like error_img, error_text and progressBar later, only
            // have to exist; none of them is stored.
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, i)) != null) {
                i = R.id.empty_text;
                if (((AppCompatTextView) ViewBindings.findChildViewById(view, i)) != null) {
                    i = R.id.error;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.error_img;
                        if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
                            i = R.id.error_text;
                            if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                i = R.id.loading;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout3 != null) {
                                    i = R.id.progressBar;
                                    if (((ProgressBar) ViewBindings.findChildViewById(view, i)) != null) {
                                        // Reached only when all eight ids have resolved; the
                                        // panels are passed in the order empty, error, loading.
                                        return new StateLayoutBinding(view, linearLayout, linearLayout2, linearLayout3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
