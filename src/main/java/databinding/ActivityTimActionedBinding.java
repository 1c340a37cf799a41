/*
 * Wraps the plan screen's three text views under a ConstraintLayout root. inflate creates the
 * layout and passes it to bind, which looks the views up in a fixed order and constructs the
 * binding only when all three are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of activity_tim_actioned: the plan text of an object, the button to make a new plan and
 * the link that cancels it.
 */
public final class ActivityTimActionedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView btnToAciton;
    @NonNull
    public final TextView tvAcitonInfo;
    @NonNull
    public final TextView tvNoAciton;

    /**
     * Private, so every instance comes from bind with all three views found.
     */
    private ActivityTimActionedBinding(@NonNull ConstraintLayout root, @NonNull TextView btnToAciton, @NonNull TextView tvAcitonInfo, @NonNull TextView tvNoAciton) {
        this.root = root;
        this.btnToAciton = btnToAciton;
        this.tvAcitonInfo = tvAcitonInfo;
        this.tvNoAciton = tvNoAciton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTimActionedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimActionedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater; attaching happens below when
        // asked, and then the parent must be non-null.
        View root = inflater.inflate(R.layout.activity_tim_actioned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimActionedBinding bind(@NonNull View rootView) {
        // The nested checks run btnToAciton, tvAcitonInfo and tvNoAciton in turn; id is reassigned
        // before each search, so on failure it names the first absent one and later ones are not
        // searched.
        int id = R.id.btnToAciton;
        TextView btnToAciton = ViewBindings.findChildViewById(rootView, id);
        if (btnToAciton != null) {
            id = R.id.tvAcitonInfo;
            TextView tvAcitonInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAcitonInfo != null) {
                id = R.id.tvNoAciton;
                TextView tvNoAciton = ViewBindings.findChildViewById(rootView, id);
                if (tvNoAciton != null) {
                    return new ActivityTimActionedBinding((ConstraintLayout) rootView, btnToAciton, tvAcitonInfo, tvNoAciton);
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
