/*
 * Binds a collapsing-toolbar list screen rooted at a CoordinatorLayout: a SmartRefreshLayout
 * around a RecyclerView, a collapsing toolbar, a name text, and a 'more' row with its text.
 * inflate builds the layout without a parent and checks each required id in turn. It either
 * constructs the binding or throws naming the first missing id. The app bar and footer are
 * required but not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public final class HotStoryListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Parameters follow lookup order: the first TextView is tvMore and becomes moreText, and the
     * second is tv_name and becomes nameText.
     */
    public HotStoryListBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout linearLayout,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView textView,
            @NonNull TextView textView2) {
        root = coordinatorLayout;
        moreLayout = linearLayout;
        refreshLayout = smartRefreshLayout;
        list = recyclerView;
        toolbarLayout = collapsingToolbarLayout;
        moreText = textView;
        nameText = textView2;
    }

    @NonNull
    public static HotStoryListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root's layout_ attributes produce no layout params; the caller
        // supplies them when attaching.
        View inflate = layoutInflater.inflate(R.layout.activity_hot_story_list, null, false);
        // i tracks the id under lookup, so the final throw reports the first view found missing;
        // if app_bar is absent, the message names app_bar.
        int i = R.id.app_bar;
        // Only the presence of the AppBarLayout, and next the ClassicsFooter, is tested; neither
        // result is stored.
        if (((AppBarLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
            i = R.id.footer;
            if (((ClassicsFooter) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.llMore;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                if (linearLayout != null) {
                    i = R.id.refreshLayout;
                    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, i);
                    if (smartRefreshLayout != null) {
                        // The root is cast here, in the middle of the chain, so a layout whose top
                        // view is not a CoordinatorLayout fails with ClassCastException before the
                        // remaining ids are checked.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate;
                        i = R.id.rvHotStoryList;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                        if (recyclerView != null) {
                            i = R.id.toolbar_layout;
                            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate, i);
                            if (collapsingToolbarLayout != null) {
                                i = R.id.tvMore;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                                if (textView != null) {
                                    i = R.id.tv_name;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView2 != null) {
                                        return new HotStoryListBinding(coordinatorLayout, linearLayout,
                                                smartRefreshLayout, recyclerView, collapsingToolbarLayout, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName converts the numeric id in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
