/*
 * Turns the gender editor layout into typed references. inflate builds the view tree and passes
 * its root to bind, which looks up four child views by id and wraps them with the root cast to
 * LinearLayout. A lookup that yields null ends binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of bady_gender_editor_activity.xml (GenderEditorFragment).
 */
public final class GenderEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView boyImg;
    @NonNull
    public final TextView confirmLabel;
    @NonNull
    public final ImageView girlImg;
    @NonNull
    public final Button skipBtn;

    public GenderEditorBinding(@NonNull LinearLayout rootView, @NonNull ImageView boyImg, @NonNull TextView confirmLabel, @NonNull ImageView girlImg, @NonNull Button skipBtn) {
        this.rootView = rootView;
        this.boyImg = boyImg;
        this.confirmLabel = confirmLabel;
        this.girlImg = girlImg;
        this.skipBtn = skipBtn;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenderEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the new layout root rather than the
        // parent, and bind needs that root. The parent still supplies layout params, and
        // attaching, if asked, happens separately below.
        View root = inflater.inflate(R.layout.bady_gender_editor_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenderEditorBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was not found. The order of lookups decides which id is reported.
        int id = R.id.mBoyImg;
        ImageView boyImg = ViewBindings.findChildViewById(rootView, id);
        if (boyImg != null) {
            id = R.id.mConfirmLabel;
            TextView confirmLabel = ViewBindings.findChildViewById(rootView, id);
            if (confirmLabel != null) {
                id = R.id.mGirlImg;
                ImageView girlImg = ViewBindings.findChildViewById(rootView, id);
                if (girlImg != null) {
                    id = R.id.mSkipBtn;
                    Button skipBtn = ViewBindings.findChildViewById(rootView, id);
                    if (skipBtn != null) {
                        return new GenderEditorBinding((LinearLayout) rootView, boyImg, confirmLabel, girlImg, skipBtn);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
