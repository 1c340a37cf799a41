/*
 * Holds the pocket screen's two tab rows, their two labels and the ViewPager2 under a LinearLayout
 * root. inflate creates the layout and bind looks up five ids in order, building the binding only
 * if all are found and otherwise throwing with the first missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of story_pocket_activity.xml (PocketActivity).
 */
public final class StoryPocketBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout llMyBuy;
    @NonNull
    public final LinearLayout llMyCollect;
    @NonNull
    public final ViewPager2 tabPager;
    @NonNull
    public final TextView tvMyBuy;
    @NonNull
    public final TextView tvMyCollect;

    /**
     * Public, so views can be supplied directly, bypassing bind's lookups.
     */
    public StoryPocketBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMyBuy, @NonNull LinearLayout llMyCollect, @NonNull ViewPager2 tabPager, @NonNull TextView tvMyBuy, @NonNull TextView tvMyCollect) {
        this.rootView = rootView;
        this.llMyBuy = llMyBuy;
        this.llMyCollect = llMyCollect;
        this.tabPager = tabPager;
        this.tvMyBuy = tvMyBuy;
        this.tvMyCollect = tvMyCollect;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryPocketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryPocketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params to the inflater; attaching follows below when
        // requested and then requires a non-null parent.
        View root = inflater.inflate(R.layout.story_pocket_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryPocketBinding bind(@NonNull View rootView) {
        // Order is llMyBuy, llMyCollect, tabPager, tvMyBuy, tvMyCollect; id is set before each
        // search, so on failure it names the first absent view and the rest are skipped.
        int id = R.id.llMyBuy;
        LinearLayout llMyBuy = ViewBindings.findChildViewById(rootView, id);
        if (llMyBuy != null) {
            id = R.id.llMyCollect;
            LinearLayout llMyCollect = ViewBindings.findChildViewById(rootView, id);
            if (llMyCollect != null) {
                id = R.id.tabPager;
                ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
                if (tabPager != null) {
                    id = R.id.tvMyBuy;
                    TextView tvMyBuy = ViewBindings.findChildViewById(rootView, id);
                    if (tvMyBuy != null) {
                        id = R.id.tvMyCollect;
                        TextView tvMyCollect = ViewBindings.findChildViewById(rootView, id);
                        if (tvMyCollect != null) {
                            // The root must be a LinearLayout, or this cast throws after all five
                            // views were found.
                            return new StoryPocketBinding((LinearLayout) rootView, llMyBuy, llMyCollect, tabPager, tvMyBuy, tvMyCollect);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
