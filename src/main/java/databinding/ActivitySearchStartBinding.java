/*
 * Holds the search start page's views and builds itself from a layout. inflate creates the view
 * tree and hands it to bind, which looks up four required child views by id and either wraps them
 * with the root or throws, naming the first id it could not find. The root must be a
 * CoordinatorLayout, because bind casts it without a check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/** View binding of R.layout.activity_search_start (the search start page). */
public final class ActivitySearchStartBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final EditText mSystemContentEdt;
    @NonNull
    public final RecyclerView storyCateContent;
    @NonNull
    public final TextView storyCateSearch;
    @NonNull
    public final LinearLayout storyCateToolbar;

    private ActivitySearchStartBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText mSystemContentEdt,
            @NonNull RecyclerView storyCateContent, @NonNull TextView storyCateSearch,
            @NonNull LinearLayout storyCateToolbar) {
        this.rootView = rootView;
        this.mSystemContentEdt = mSystemContentEdt;
        this.storyCateContent = storyCateContent;
        this.storyCateSearch = storyCateSearch;
        this.storyCateToolbar = storyCateToolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, while attaching is
        // left to the flag below; with attachToParent true the parent must not be null, or addView
        // fails.
        View root = inflater.inflate(R.layout.activity_search_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchStartBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this labelled block
        // leaves id naming the view that was not found; only a complete set of four reaches the
        // return inside the block.
        missingId: {
            id = R.id.mSystemContentEdt;
            EditText mSystemContentEdt = ViewBindings.findChildViewById(rootView, id);
            if (mSystemContentEdt == null) break missingId;
            id = R.id.story_cate_content;
            RecyclerView storyCateContent = ViewBindings.findChildViewById(rootView, id);
            if (storyCateContent == null) break missingId;
            id = R.id.story_cate_search;
            TextView storyCateSearch = ViewBindings.findChildViewById(rootView, id);
            if (storyCateSearch == null) break missingId;
            id = R.id.story_cate_toolbar;
            LinearLayout storyCateToolbar = ViewBindings.findChildViewById(rootView, id);
            if (storyCateToolbar == null) break missingId;
            return new ActivitySearchStartBinding((CoordinatorLayout) rootView, mSystemContentEdt,
                    storyCateContent, storyCateSearch, storyCateToolbar);
        }
        // getResourceName turns the int id into its package:type/name form, so the exception names
        // the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
