/*
 * Passes a tap on a category item to OnCateClickListener.onItemClick, along with the adapter's
 * whole current list, and drops taps that come too soon after the last accepted one. The last
 * accepted time lives in ClickGuard.lastClickTime, which is reached through the class, so every
 * listener reading it shares one window rather than having one per view.
 */
package app.plaza.adapter;

import android.os.SystemClock;
import android.view.View;

import java.util.List;

import app.plaza.model.AudioItem;
import guard.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    public final OtherHomepageCateAdapter.OnCateClickListener onItemClickListener;
    public final AudioItem item;
    public final OtherHomepageCateAdapter adapter;

    public DebouncedClickListener(OtherHomepageCateAdapter.OnCateClickListener onItemClickListener, AudioItem item, OtherHomepageCateAdapter adapter) {
        this.onItemClickListener = onItemClickListener;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
        long time = SystemClock.elapsedRealtime();
        long delta = time - ClickGuard.lastClickTime;
        // 500ms 内的重复点击忽略
        boolean isTooQuick;
        // Example: with the last accepted tap at 1000 ms, a tap at 1300 (delta 300) is dropped and
        // one at 1600 (delta 600) goes through. A zero or negative delta is not treated as too
        // quick.
        if (0L < delta && delta < 500L) {
            isTooQuick = true;
        } else {
            isTooQuick = false;
        }

        if (!isTooQuick) {
            // Only accepted taps move the timestamp, so the 500 ms window is measured from the
            // last tap that went through, not from dropped ones.
            ClickGuard.lastClickTime = time;
            List items = this.adapter.differ.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(items, "data");
            this.onItemClickListener.onItemClick(this.item, items);
        }
    }
}
