/*
 * Wraps a LinearLayout root, returned by getRoot; the caller builds it through the constructor
 * from that root and two PullRecyclerView instances.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView;

public final class PullRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public PullRecyclerBinding(@NonNull LinearLayout linearLayout, @NonNull PullRecyclerView pullRecyclerView,
            @NonNull PullRecyclerView pullRecyclerView2) {
        root = linearLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
