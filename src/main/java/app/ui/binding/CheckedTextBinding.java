/*
 * Wraps two checked text options, where the first option is itself the root view that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

public final class CheckedTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatCheckedTextView firstOption;

    @NonNull
    public final AppCompatCheckedTextView secondOption;

    public CheckedTextBinding(@NonNull AppCompatCheckedTextView appCompatCheckedTextView,
            @NonNull AppCompatCheckedTextView appCompatCheckedTextView2) {
        this.firstOption = appCompatCheckedTextView;
        this.secondOption = appCompatCheckedTextView2;
    }

    @NonNull
    @Override
    public View getRoot() {
        // getRoot() is firstOption itself rather than a separate container, and secondOption is
        // held as a separate field.
        return this.firstOption;
    }
}
