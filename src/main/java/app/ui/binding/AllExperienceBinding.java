/*
 * Binds the views of a list screen rooted at a LinearLayout: an action text, a title, a
 * SmartRefreshLayout and a RecyclerView of experiences. inflate builds the layout and looks up
 * each required child by id in a fixed order. It then hands them to the constructor, or throws
 * naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmeria.android.ilisten.watch.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class AllExperienceBinding implements ViewBinding {
    @NonNull
    public final TextView actionButton;

    @NonNull
    public final RecyclerView experienceList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout root;

    /**
     * Arguments come in lookup order, not field order: the first TextView becomes actionButton and
     * the second becomes titleText.
     */
    public AllExperienceBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView2) {
        this.root = linearLayout;
        this.actionButton = textView;
        this.refreshLayout = smartRefreshLayout;
        this.experienceList = recyclerView;
        this.titleText = textView2;
    }

    @NonNull
    public static AllExperienceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root's own layout_ attributes are not turned into layout params;
        // the caller attaches the returned root itself.
        View inflate = layoutInflater.inflate(R.layout.activity_tim_all_experi, null, false);
        // i holds the id being looked up, so when a lookup fails the throw at the end names that
        // exact view.
        int i = R.id.btnAciton;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.footer;
            // The footer must exist but is not kept; if it is absent, inflation fails like it does
            // for any other required view.
            if (((ClassicsFooter) ViewBindings.findChildViewById(inflate, i)) != null) {
                i = R.id.refreshLayout;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(inflate, i);
                if (smartRefreshLayout != null) {
                    i = R.id.rvExperienceList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
                    if (recyclerView != null) {
                        i = R.id.tvTitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView2 != null) {
                            // The root is cast to LinearLayout, so the layout's top view must be
                            // one; otherwise a ClassCastException is thrown instead of the
                            // missing-view error.
                            return new AllExperienceBinding((LinearLayout) inflate, textView, smartRefreshLayout, recyclerView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
