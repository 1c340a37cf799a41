/*
 * Wraps a primary and a secondary view whose root type depends on kind: kinds 0 and 1 treat
 * primaryView as a ConstraintLayout, and any other kind treats it as an AppCompatTextView. The
 * constructor does not check that kind matches the views, so a mismatch shows up as a
 * ClassCastException in the getters.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableViewBinding implements ViewBinding {
    // 0 and 1 wrap a ConstraintLayout root, any other value an AppCompatTextView root
    public final int kind;
    @NonNull
    public final View primaryView;
    @NonNull
    public final View secondaryView;

    public SwitchableViewBinding(@NonNull View view, @NonNull View view2, int kind) {
        this.kind = kind;
        primaryView = view;
        secondaryView = view2;
    }

    @NonNull
    public ConstraintLayout getConstraintLayout() {
        // Both branches cast primaryView, so this succeeds only if primaryView is a
        // ConstraintLayout, whatever kind is.
        switch (kind) {
            case 0:
                return (ConstraintLayout) primaryView;
            default:
                return (ConstraintLayout) primaryView;
        }
    }

    @NonNull
    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            default:
                return (AppCompatTextView) primaryView;
        }
    }
}
