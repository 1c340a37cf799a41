/*
 * Binds the time machine fragment's already-inflated root. bind finds the refresh layout, the
 * RecyclerView and the month-news TextView in that order and wraps them with the root cast to
 * ConstraintLayout. There is no inflate, so the caller must supply a root view, and a view that
 * cannot be found ends binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of tim_time_machine_fragment: the refresh layout around the grid of type summaries and
 * the "month news" entry that opens all experiences.
 */
public final class TimTimeMachineFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvTimeList;
    @NonNull
    public final TextView monthNews;

    /**
     * Private, so bind is the only way to build an instance, and every field has passed its null
     * check.
     */
    private TimTimeMachineFragmentBinding(@NonNull ConstraintLayout root, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTimeList, @NonNull TextView monthNews) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.rvTimeList = rvTimeList;
        this.monthNews = monthNews;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static TimTimeMachineFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.refreshLayout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout != null) {
            id = R.id.rvTimeList;
            RecyclerView rvTimeList = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeList != null) {
                // The layout id is tvMonthNews while the field is monthNews; renaming either one
                // must keep this lookup on the layout's id.
                id = R.id.tvMonthNews;
                TextView monthNews = ViewBindings.findChildViewById(rootView, id);
                if (monthNews != null) {
                    return new TimTimeMachineFragmentBinding((ConstraintLayout) rootView, refreshLayout, rvTimeList, monthNews);
                }
            }
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
