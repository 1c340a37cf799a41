package loadmore;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.widget.list.Recycler;

/**
 * Asks the Recycler for the next page once its list is scrolled to the end, while pull-to-end is
 * on, no load is running (state 1) and the footer says there is more.
 */
public final class PullScrollListener extends RecyclerView.OnScrollListener {
    public final Recycler recycler;

    public PullScrollListener(Recycler recycler) {
        this.recycler = recycler;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recycler.enablePullToEnd || recycler.state != 1 || recycler.adapter == null) {
            return;
        }
        if (recycler.adapter.loadState == 1 && !recyclerView.canScrollVertically(1)) {
            recycler.finishLoading();
        }
    }
}
