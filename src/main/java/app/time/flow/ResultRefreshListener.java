/*
 * Reloads TimeObjExperienceListActivity's list with loadData(true) when a launched activity
 * returns 200, and calls loadData(false) when the list asks for more.
 */
package app.time.flow;

import androidx.activity.result.ActivityResultCallback;

import com.evmeria.android.ilisten.watch.time.ui.TimeObjExperienceListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class ResultRefreshListener implements ActivityResultCallback, OnLoadMoreListener {
    public final TimeObjExperienceListActivity f$0;

    public ResultRefreshListener(TimeObjExperienceListActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Integer integer = (Integer) obj;
        TimeObjExperienceListActivity activity = this.f$0;
        // A null result or any other code leaves the list untouched.
        if (integer != null && integer.intValue() == 200) {
            activity.loadData(true);
        }
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.f$0.loadData(false);
    }
}
