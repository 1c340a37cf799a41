/*
 * Holds a GridView together with the LinearLayout root that getRoot returns; the caller supplies
 * both through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridBinding implements ViewBinding {
    @NonNull
    public final GridView grid;

    @NonNull
    public final LinearLayout root;

    public GridBinding(@NonNull LinearLayout linearLayout, @NonNull GridView gridView) {
        this.root = linearLayout;
        this.grid = gridView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
