/*
 * Binds a personal experience-list screen rooted at a CoordinatorLayout: a collapsing toolbar, a
 * SmartRefreshLayout with a RecyclerView, an add text and a name text. inflate checks the required
 * ids in order and throws naming the first one missing. The constructor then fetches the app bar
 * from the root again and exposes the add text under two field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class MyExperienceBinding implements ViewBinding {
    @NonNull
    public final RecyclerView experienceList;
    @NonNull
    public final TextView addText;
    @NonNull
    public final TextView nameText;
    /** The add button (tvAdd) as the comment screen's title collector names it: 评论 or 修改. */
    @NonNull
    public final TextView title;
    @NonNull
    public final CoordinatorLayout root;
    /** The app_bar that inflate checks for; its scroll flags follow whether the list has rows. */
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Takes the add text once and stores it in both addText and title, so both fields always refer
     * to the same view.
     */
    public MyExperienceBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.root = coordinatorLayout;
        // The app bar is found from the root instead of being passed in, so a root given here must
        // contain R.id.app_bar; inflate has already checked that one exists.
        this.appBar = coordinatorLayout.findViewById(R.id.app_bar);
        this.refreshLayout = smartRefreshLayout;
        this.experienceList = recyclerView;
        this.toolbarLayout = collapsingToolbarLayout;
        this.addText = textView;
        this.title = textView;
        this.nameText = textView2;
    }

    @NonNull
    public static MyExperienceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root's layout_ attributes give no layout params until the caller
        // attaches it.
        View inflate = layoutInflater.inflate(R.layout.activity_tim_my_experience, null, false);
        int i = R.id.app_bar;
        if (((AppBarLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
            // The footer has to exist but is not passed on.
            i = R.id.footer;
            if (((ClassicsFooter) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.refreshLayout;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, i);
                if (smartRefreshLayout != null) {
                    // Cast before the remaining lookups, so a root that is not a CoordinatorLayout
                    // fails with ClassCastException rather than the missing-view message.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                    i = R.id.rvExperienceList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                    if (recyclerView != null) {
                        i = R.id.toolbar_layout;
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate, i);
                        if (collapsingToolbarLayout != null) {
                            i = R.id.tvAdd;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView != null) {
                                i = R.id.tvName;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                if (textView2 != null) {
                                    return new MyExperienceBinding(coordinatorLayout, smartRefreshLayout, recyclerView, collapsingToolbarLayout, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; i still holds that id, and getResourceName turns
        // it into its name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
