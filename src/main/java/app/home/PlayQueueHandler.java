/*
 * Stores each incoming ProgressRecord on HomeFragment as mediaController. When the adapter's first
 * row has item type 7, it copies the record into that row's progress and redraws only position 0.
 */
package app.home;

import category.CategoryItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model2.ProgressRecord;

public final class PlayQueueHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final HomeFragment host;

    @Override
    public final Unit invoke(Object obj) {
        HomeFragment homeFragment = this.host;
        homeFragment.mediaController = (ProgressRecord) obj;
        // The record is kept even when it is null or the adapter is empty. Only row 0 is checked,
        // so a type 7 item at another position is not updated.
        if (homeFragment.getAdapter().getItemCount() > 0) {
            CategoryItem item = homeFragment.getAdapter().getItem(0);
            if (item != null && item.itemType == 7) {
                CategoryItem item2 = homeFragment.getAdapter().getItem(0);
                if (item2 != null) {
                    item2.progress = homeFragment.mediaController;
                }
                homeFragment.getAdapter().notifyItemChanged(0);
            }
        }
        return Unit.INSTANCE;
    }

    public PlayQueueHandler(HomeFragment homeFragment) {
        super(1);
        this.host = homeFragment;
    }
}
