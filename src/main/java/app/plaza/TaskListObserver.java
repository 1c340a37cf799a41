/*
 * Acts only on a Resource whose mapped status is 1 and whose payload is non-empty; every other
 * update returns without change. The payload replaces activity.items, and the header count always
 * equals items.size(). The adapter's current rows then decide how the header is placed.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import resource.Resource;

import app.plaza.model.DailyTaskItem;

import resource.ResultCodes;

/**
 * Copies a loaded task list into activity.items and keeps a type-1 header row at the top of the
 * adapter showing the count.
 */
public final class TaskListObserver extends Lambda implements Function1 {

    public final DailyTaskListActivity activity;

    public TaskListObserver(
        final DailyTaskListActivity targetActivity
    ) {
        super(1);
        this.activity = targetActivity;
    }

    @Override
    public final Object invoke(
        final Object data
    ) {
        Resource resource = (Resource) data;
        ResultCodes statusValue = resource.status;
        // statusMapping sends ordinal 0 to 1 and every other ordinal to 0, so only the first
        // status constant gets past this check.
        int statusCode = WhenMappings.statusMapping[statusValue.ordinal()];
        if (statusCode != 1) {
            return Unit.INSTANCE;
        }
        
        Collection items = (Collection)resource.data;
        boolean hasItems = false;
        if (items != null) {
            boolean isEmpty = items.isEmpty();
            hasItems = !isEmpty;
        }
        
        if (!hasItems) {
            return Unit.INSTANCE;
        }
        
        // Clearing first makes items equal to the payload instead of a merge; for example, a
        // 5-task payload leaves 5 items and a header count of 5.
        activity.items.clear();
        Collection itemsRef = (Collection)resource.data;
        activity.items.addAll(itemsRef);
        
        Collection listRef = activity.getAdapter().differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(listRef, "mAdapter.data");
        // an existing header item only needs its count refreshed
        if (!listRef.isEmpty()
            && ((DailyTaskItem)activity.getAdapter().differ.getCurrentList().get(0)).type == 1) {
            List dataList = activity.getAdapter().differ.getCurrentList();
            DailyTaskItem firstItem = (DailyTaskItem)dataList.get(0);
            int newCount = activity.items.size();
            // The header object is changed in place while the list itself stays the same, so
            // notifyItemChanged(0) is what redraws that row.
            firstItem.count = newCount;
            activity.getAdapter().notifyItemChanged(0);
            return Unit.INSTANCE;
        }

        // If the list starts with a type-2 (task) item, a new type-1 header carrying the count is placed in
        // front of the existing rows.
        Collection listRef2 = activity.getAdapter().differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(listRef2, "mAdapter.data");
        
        ArrayList newList;
        
        if (!listRef2.isEmpty()
            && ((DailyTaskItem)activity.getAdapter().differ.getCurrentList().get(0)).type == 2) {
            // For example, rows [task, task] with 5 items become [header(5), task, task],
            // submitted as a new list.
            newList = new ArrayList();
            DailyTaskItem newItem1 = new DailyTaskItem();
            newItem1.type = 1;
            newItem1.count = activity.items.size();
            newList.add(newItem1);
            
            List currentList = activity.getAdapter().differ.getCurrentList();
            Intrinsics.checkNotNullExpressionValue(currentList, "mAdapter.data");
            newList.addAll(currentList);
        } else {
            // A non-empty list whose first item has any other type is left as it is.
            if (!activity.getAdapter().differ.getCurrentList().isEmpty()) {
                return Unit.INSTANCE;
            }
            // An empty adapter gets a list that holds only the header.
            newList = new ArrayList();
            DailyTaskItem newItem = new DailyTaskItem();
            newItem.type = 1;
            newItem.count = activity.items.size();
            newList.add(newItem);
        }
        
        activity.getAdapter().submitList(newList);
        
        return Unit.INSTANCE;
    }

    public static final class WhenMappings {

        public static final int[] statusMapping;

        static {
            // The array has one slot per ResultCodes constant, all zero except slot 0, and the try
            // block with its NoSuchFieldError catch wraps that single store.
            int[] mapping = new int[ResultCodes.values().length];
            try {
                mapping[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            statusMapping = mapping;
        }
    }
}
