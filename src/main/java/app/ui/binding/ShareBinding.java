/*
 * Wraps a ShareBaseView as a ViewBinding. The constructor stores root, viewShare and an int mode
 * without checks, and getRoot returns root; nothing in the class requires root and viewShare to be
 * the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.widget.ShareBaseView;

/**
 * Binding of a share view; the share view is its own root.
 */
public final class ShareBinding implements ViewBinding {
    @NonNull
    public final ShareBaseView root;
    @NonNull
    public final ShareBaseView viewShare;
    public final int mode;

    public ShareBinding(@NonNull ShareBaseView root, @NonNull ShareBaseView viewShare, int mode) {
        this.root = root;
        this.viewShare = viewShare;
        this.mode = mode;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
