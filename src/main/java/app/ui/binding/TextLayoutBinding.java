/*
 * Holds a single label TextView and the LinearLayout root returned by getRoot; the caller passes
 * both in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView label;

    public TextLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.root = linearLayout;
        this.label = textView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
