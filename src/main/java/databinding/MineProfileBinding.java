/*
 * Holds the profile screen's four tappable rows and its text line under a ScrollView root. inflate
 * creates the layout and bind looks up five ids in a fixed order, constructing the binding only
 * when every one is found and otherwise throwing with the name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of mine_profile_activity.xml (ProfileActivity).
 */
public final class MineProfileBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final LinearLayout mChildProtect;
    @NonNull
    public final LinearLayout mPrivacyPolicy;
    @NonNull
    public final LinearLayout mProfileIconLayout;
    @NonNull
    public final LinearLayout mServicePolicy;
    @NonNull
    public final TextView tvICP;

    /**
     * Public, so a caller holding the views may build the binding without the checks in bind.
     */
    public MineProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout mChildProtect, @NonNull LinearLayout mPrivacyPolicy, @NonNull LinearLayout mProfileIconLayout, @NonNull LinearLayout mServicePolicy, @NonNull TextView tvICP) {
        this.rootView = rootView;
        this.mChildProtect = mChildProtect;
        this.mPrivacyPolicy = mPrivacyPolicy;
        this.mProfileIconLayout = mProfileIconLayout;
        this.mServicePolicy = mServicePolicy;
        this.tvICP = tvICP;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MineProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.mine_profile_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineProfileBinding bind(@NonNull View rootView) {
        // Order is child protection, privacy policy, icon row, service policy, then tvICP; id is
        // reassigned before each search, so it names the first absent view, and later ones are not
        // searched.
        int id = R.id.mChildProtect;
        LinearLayout mChildProtect = ViewBindings.findChildViewById(rootView, id);
        if (mChildProtect != null) {
            id = R.id.mPrivacyPolicy;
            LinearLayout mPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (mPrivacyPolicy != null) {
                id = R.id.mProfileIconLayout;
                LinearLayout mProfileIconLayout = ViewBindings.findChildViewById(rootView, id);
                if (mProfileIconLayout != null) {
                    id = R.id.mServicePolicy;
                    LinearLayout mServicePolicy = ViewBindings.findChildViewById(rootView, id);
                    if (mServicePolicy != null) {
                        id = R.id.tvICP;
                        TextView tvICP = ViewBindings.findChildViewById(rootView, id);
                        if (tvICP != null) {
                            // The root must be a ScrollView, or this cast throws even though all
                            // five views were found.
                            return new MineProfileBinding((ScrollView) rootView, mChildProtect, mPrivacyPolicy, mProfileIconLayout, mServicePolicy, tvICP);
                        }
                    }
                }
            }
        }
        // getResourceName gives the failing id's resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
