/*
 * Forwards a row tap to OnDailyTaskClickListener in one of two modes, fixed by which constructor
 * built it. The (item, listener) form sets mode 0 and routes by the item's type: 0 calls
 * onReceiveClick, 1 calls onFinishClick, and any other type does nothing. The (listener, item)
 * form sets mode 1 and passes the item to onItemClick. Argument order is the only thing that picks
 * the mode, so swapping it changes the callback.
 */
package app.plaza.adapter;

import android.view.View;

import app.plaza.model.DailyTaskItem;
import kotlin.jvm.internal.Intrinsics;

public final class DailyTaskClickListener implements View.OnClickListener {
    public final DailyTaskAdapter.OnDailyTaskClickListener onItemClickListener;
    public final DailyTaskItem item;
    // 0: 领奖/登录按钮点击，1: 任务条目点击
    public final int type;

    public DailyTaskClickListener(DailyTaskItem item, DailyTaskAdapter.OnDailyTaskClickListener onItemClickListener) {
        this.type = 0;
        this.item = item;
        this.onItemClickListener = onItemClickListener;
    }

    public DailyTaskClickListener(DailyTaskAdapter.OnDailyTaskClickListener onItemClickListener, DailyTaskItem item) {
        this.type = 1;
        this.onItemClickListener = onItemClickListener;
        this.item = item;
    }

    @Override
    public void onClick(View it) {
        switch (this.type) {
            case 0: {
                // Null checks run at click time, so a null item or listener throws on tap, not
                // when the listener is built.
                Intrinsics.checkNotNullParameter(item, "$vo");
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                switch (item.type) {
                    case 0:
                        onItemClickListener.onReceiveClick();
                        break;
                    case 1:
                        onItemClickListener.onFinishClick();
                        break;
                }
                break;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(item, "$vo");
                onItemClickListener.onItemClick(item);
                break;
            }
        }
    }

}
