/*
 * Pairs the two gift option buttons with their LinearLayout root. inflate creates the layout and
 * bind finds the buttons by the ids mAnwGiftBkOneLabel and mAnwGiftBkTwoLabel, kept here as
 * oneLabel and twoLabel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.button.QButton;

/**
 * Binding for contact_anw_gift_bk_activity: the two gift choices offered to a friend.
 */
public final class ContactAnwGiftBkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final QButton oneLabel;
    @NonNull
    public final QButton twoLabel;

    /**
     * Public, so a caller may build the binding from views it already holds, skipping the id
     * checks bind performs.
     */
    public ContactAnwGiftBkBinding(@NonNull LinearLayout root, @NonNull QButton oneLabel, @NonNull QButton twoLabel) {
        this.root = root;
        this.oneLabel = oneLabel;
        this.twoLabel = twoLabel;
    }

    @NonNull
    public static ContactAnwGiftBkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params; attaching is done below, and needs a non-null
        // parent when the flag is true.
        View root = inflater.inflate(R.layout.contact_anw_gift_bk_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactAnwGiftBkBinding bind(@NonNull View rootView) {
        // The first button is searched first; if it is absent, the second is not looked up and the
        // message names the first id.
        int id = R.id.mAnwGiftBkOneLabel;
        QButton oneLabel = ViewBindings.findChildViewById(rootView, id);
        if (oneLabel != null) {
            id = R.id.mAnwGiftBkTwoLabel;
            QButton twoLabel = ViewBindings.findChildViewById(rootView, id);
            if (twoLabel != null) {
                return new ContactAnwGiftBkBinding((LinearLayout) rootView, oneLabel, twoLabel);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
