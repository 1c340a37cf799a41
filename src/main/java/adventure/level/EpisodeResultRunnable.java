package adventure.level;

import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.seldatra.android.network.ResponseResult;

import app.question.NpcEpisodeList;

/**
 * Shows a loaded episode list on the main thread (kind 0, the only one: target is the
 * CheckPointListFragment). The list replaces the shown one; no episodes shows the empty state.
 */
public final class EpisodeResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final ResponseResult result;

    public EpisodeResultRunnable(int kind, Object target, ResponseResult result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        CheckPointListFragment fragment = (CheckPointListFragment) target;
        NpcEpisodeList data = (NpcEpisodeList) result.getData();
        fragment.items.clear();
        if (data != null && data.list != null) {
            fragment.items.addAll(data.list);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshView.setState(fragment.items.isEmpty() ? RefreshView.RefreshState.empty : RefreshView.RefreshState.done);
    }
}
