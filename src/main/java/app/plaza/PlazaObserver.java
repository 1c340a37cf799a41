/*
 * Observer whose kind picks what a change does to the plaza fragment. Kind 0 takes an Attachment
 * and stores it as the owner of the "watch_pet_star" entry in the plaza adapter, refreshing that
 * one item only when the owner's id changes. Any other kind treats the value as a tick: it places
 * the next queued friend notice on the radar layout at a random unused angle, capped at five
 * views, and signals loadMoreNotice once the queue is empty.
 */
package app.plaza;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.plaza.view.PlazaFriendView;

import app.plaza.adapter.PlazaAdapter;
import app.plaza.model.ItemGroup;
import app.plaza.model.MessageItem;

import app.common.item.Attachment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class PlazaObserver implements Observer {
    public final int kind;
    public final PlazaFragment fragment;

    public PlazaObserver(PlazaFragment plazaFragment, int kind) {
        this.kind = kind;
        this.fragment = plazaFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        PlazaFragment plazaFragment = this.fragment;
        switch (kind) {
            case 0:
                Attachment it = (Attachment) value;
                PlazaAdapter plazaAdapter = plazaFragment.getPlazaAdapter();
                int selected = plazaAdapter.selectedPosition;
                androidx.recyclerview.widget.AsyncListDiffer differ = plazaAdapter.differ;
                // A negative selectedPosition means no lookup has succeeded yet. Once it is set,
                // later calls reuse it without scanning.
                if (selected < 0) {
                    // Look up the pet star entry once and remember its position
                    Iterable iterable = differ.getCurrentList();
                    Iterator iterator = iterable.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        ItemGroup.Entry entry = (ItemGroup.Entry) iterator.next();
                        int next = index + 1;
                        // The scan doesn't stop at a match, so with several matching keys the last
                        // index wins. With no match the position stays negative and the update is
                        // skipped.
                        if (Objects.equals(entry.key, "watch_pet_star")) {
                            plazaAdapter.selectedPosition = index;
                        }
                        index = next;
                    }
                }
                int position = plazaAdapter.selectedPosition;
                if (position >= 0) {
                    // If the entry already has an owner with the same id, the call returns without
                    // refreshing. A null owner always leads to the assignment and refresh.
                    if (((ItemGroup.Entry) differ.getCurrentList().get(position)).owner != null) {
                        Attachment attachment = ((ItemGroup.Entry) differ.getCurrentList().get(plazaAdapter.selectedPosition)).owner;
                        boolean same = true;
                        if (!(attachment != null && attachment.id == it.id)) {
                            same = false;
                        }
                        if (same) {
                            return;
                        }
                    }
                    ((ItemGroup.Entry) differ.getCurrentList().get(plazaAdapter.selectedPosition)).owner = it;
                    plazaAdapter.refreshItem(plazaAdapter.selectedPosition);
                    return;
                }
                return;
            default:
                // The Integer value is not read; only the arrival of a change matters.
                Integer signal = (Integer) value;
                FrameLayout frameLayout = plazaFragment.radarLayout;
                if (frameLayout != null) {
                    ConcurrentHashMap concurrentHashMap = plazaFragment.friendViews;
                    // Each guard below ends the call: no radar layout, five or more views already
                    // shown, no queued notice, or no angle left.
                    if (concurrentHashMap.size() < 5) {
                        ArrayList<MessageItem> notices = plazaFragment.friendList;
                        if (notices.size() > 0) {
                            ArrayList<Double> angles = plazaFragment.positions;
                            if (angles.size() > 0) {
                                MessageItem notice = notices.get(0);
                                // Pick a random free angle slot for the new friend view
                                int anglePosition = kotlin.ranges.RangesKt.random(kotlin.ranges.RangesKt.until(0, angles.size()), kotlin.random.Random.Default);
                                int viewKey = anglePosition;
                                // Walk up from the chosen index to the first free key. For
                                // example, with index 2 and keys 2 and 3 taken, the key is 4.
                                while (concurrentHashMap.containsKey(Integer.valueOf(viewKey))) {
                                    viewKey++;
                                }
                                // rank keeps the view's map key (the slot index as chosen before
                                // removal, or the next unused one), and score keeps the angle.
                                // Removing the angle means it cannot be picked again.
                                notice.rank = viewKey;
                                Double angle = angles.get(anglePosition);
                                double doubleValue = angle.doubleValue();
                                // The angle is removed by its list index, not by the view key.
                                angles.remove(anglePosition);
                                notice.score = doubleValue;
                                FragmentActivity activity = plazaFragment.getActivity();
                                // Without an activity no view is built, yet the notice below is
                                // still removed and its angle has already been consumed.
                                if (activity != null) {
                                    PlazaFriendView plazaFriendView = new PlazaFriendView(activity, frameLayout, plazaFragment);
                                    plazaFriendView.setTag(notice);
                                    frameLayout.addView(plazaFriendView);
                                    concurrentHashMap.put(Integer.valueOf(viewKey), plazaFriendView);
                                }
                                notices.remove(0);
                                // Setting loadMoreNotice to "1" after taking the last notice
                                // signals that more notices should be loaded.
                                if (notices.isEmpty()) {
                                    plazaFragment.getPlazaViewModel().loadMoreNotice.setValue("1");
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
