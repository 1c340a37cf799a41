/*
 * A LiveData observer that copies a list into DanmakuSwitchHeadColorListActivity's items and sets
 * the recycler's RefreshView state. The two index branches run identical code. A non-empty list
 * replaces the items, notifies the adapter and sets the state to done. An empty list only sets the
 * state to empty, leaving the old items and the adapter untouched.
 */
package app.danmaku;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.danmaku.DanmakuSwitchHeadColorListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {
    public final int index;
    public final DanmakuSwitchHeadColorListActivity activity;

    public ListObserver(DanmakuSwitchHeadColorListActivity danmakuSwitchHeadColorListActivity, int i) {
        this.index = i;
        this.activity = danmakuSwitchHeadColorListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RefreshView.RefreshState refreshState;
        RefreshView refreshView;
        RefreshView.RefreshState refreshState2 = RefreshView.RefreshState.done;
        RefreshView.RefreshState refreshState3 = RefreshView.RefreshState.empty;
        DanmakuSwitchHeadColorListActivity danmakuSwitchHeadColorListActivity = this.activity;
        switch (this.index) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                int i = DanmakuSwitchHeadColorListActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(danmakuSwitchHeadColorListActivity, "this$0");
                // A null value fails this check and throws, so the observed LiveData must not post
                // null.
                Intrinsics.checkNotNullExpressionValue(arrayList, "it");
                if (!arrayList.isEmpty()) {
                    ArrayList arrayList2 = danmakuSwitchHeadColorListActivity.items;
                    // Clearing and then adding replaces the contents in place, keeping the same
                    // list object.
                    arrayList2.clear();
                    arrayList2.addAll(arrayList);
                    // notifyDataSetChanged rebinds every row, since the whole list may have
                    // changed.
                    danmakuSwitchHeadColorListActivity.adapter.notifyDataSetChanged();
                    refreshState = refreshState2;
                    refreshView = danmakuSwitchHeadColorListActivity.recycler;
                } else {
                    refreshState = refreshState3;
                    refreshView = danmakuSwitchHeadColorListActivity.recycler;
                }
                // The state is set last, after the adapter has been told about the new data.
                refreshView.setState(refreshState);
                return;
            default:
                ArrayList arrayList3 = (ArrayList) obj;
                int i2 = DanmakuSwitchHeadColorListActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(danmakuSwitchHeadColorListActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(arrayList3, "it");
                if (!arrayList3.isEmpty()) {
                    ArrayList arrayList4 = danmakuSwitchHeadColorListActivity.items;
                    arrayList4.clear();
                    arrayList4.addAll(arrayList3);
                    danmakuSwitchHeadColorListActivity.adapter.notifyDataSetChanged();
                    refreshState = refreshState2;
                    refreshView = danmakuSwitchHeadColorListActivity.recycler;
                } else {
                    refreshState = refreshState3;
                    refreshView = danmakuSwitchHeadColorListActivity.recycler;
                }
                refreshView.setState(refreshState);
                return;
        }
    }
}
