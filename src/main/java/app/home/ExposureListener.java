/*
 * Links the home list's exposure tracking to analytics and image loading for a HomeFragment. Each
 * change of the visible range launches an ExposureReportTask on an IO-dispatcher scope. The task
 * asks the fragment's exposure recorder which positions in that range to report, sends one event
 * per matching list item, logs the positions and writes them back to the recorder. Loading-state
 * changes pause or resume image loading for the host activity. The two paths share only the
 * fragment's recorder, adapter and activity.
 */
package app.home;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.sync.records.SyncScopeUtils;
import category.CategoryItem;
import analytics.EventBuilder;
import imageloader.ImageLoader;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import logging.Logger;
import tracking.ExposureHelper;

import java.util.ArrayList;
import java.util.List;

public final class ExposureListener implements ExposureHelper.ExposureCallback {
    public final HomeFragment fragment;

    @Override
    public final void onExposureChanged(int first, int last) {
        // The range is handed to a background coroutine, so this callback returns at once; each
        // call builds a new task that captures its own first and last.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new ExposureReportTask(fragment, first, last, null), 3);
    }

    @Override
    public final void onLoadingStateChanged(int state) {
        HomeFragment host = this.fragment;
        try {
            Activity activity = host.getActivity();
            // Does nothing once the activity is gone or destroyed; any exception from the loader
            // is printed rather than thrown to the caller.
            if ((activity != null) && !activity.isDestroyed()) {
                // State 0 resumes image loading, states 1 and 2 both pause it, and any other state
                // does nothing.
                switch (state) {
                    case 0: {
                        FragmentActivity current = host.getActivity();
                        Intrinsics.checkNotNull(current);
                        ImageLoader.INSTANCE.engine.resume(current);
                        break;
                    }
                    case 1: {
                        FragmentActivity current = host.getActivity();
                        Intrinsics.checkNotNull(current);
                        ImageLoader.pauseLoading(current);
                        break;
                    }
                    case 2: {
                        FragmentActivity current = host.getActivity();
                        Intrinsics.checkNotNull(current);
                        ImageLoader.pauseLoading(current);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ExposureListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @DebugMetadata(c = "com.evmeria.android.ilisten.watch.story.ui.HomeFragment$homeTracker$2$onExposureChanged$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
    public static final class ExposureReportTask extends SuspendLambda implements Function2<Object, Object, Object> {
        public final HomeFragment fragment;
        public final int first;
        public final int last;

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((ExposureReportTask) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        // Reports the newly exposed home items and records them as reported.
        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            HomeFragment host = fragment;
            // The recorder's positions are copied into a new list, and that same list is passed
            // back to update at the end.
            ArrayList positions = new ArrayList(host.exposureRecorder.get(first, last, "home"));
            if (positions.isEmpty()) {
                return Unit.INSTANCE;
            }
            ArrayList<CategoryItem> items = new ArrayList<>();
            // The adapter's current list is copied as well, so the indexing below works on a
            // snapshot taken at this point.
            List<CategoryItem> data = host.getAdapter().differ.getCurrentList();
            items.addAll(data);
            for (Integer position : (ArrayList<Integer>) positions) {
                int size = items.size();
                int index = position;
                // Example: first=2, last=5, the recorder returns [4, 5] and the list size is 5.
                // Position 4 is in range and sent; position 5 fails index < size and is skipped,
                // yet both reach update below.
                if ((index >= 0) && (index < size)) {
                    CategoryItem item = items.get(position);
                    if (item != null) {
                        EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "homepage_show", "1", "event_type", "item");
                        event.putString("position", "homepage");
                        int homepageId = item.homepageId;
                        event.putInt("homepage_id", new Integer(homepageId));
                        // homepageVersion must be non-null, since toString() is called on it
                        // directly.
                        event.putString("homepage_version", item.homepageVersion.toString());
                        int moduleId = item.moduleId;
                        event.putInt("module_id", new Integer(moduleId));
                        int id = item.id;
                        event.putInt("id", new Integer(id));
                        int itemType = item.itemType;
                        event.putInt("item_type", new Integer(itemType));
                        int itemStyle = item.style;
                        event.putInt("item_style", new Integer(itemStyle));
                        event.send(false);
                    }
                }
            }
            items.clear();
            String message = "\u4e0a\u4f20\u66dd\u5149\u6570\u636eposition:" + positions;
            Object[] args = new Object[0];
            Logger.log(host.logTag, message, args);
            // Every returned position is passed here, including those skipped for being out of
            // range or having a null item.
            host.exposureRecorder.update("home", positions);
            return Unit.INSTANCE;
        }

        public ExposureReportTask(HomeFragment fragment, int first, int last, Continuation<? super ExposureReportTask> completion) {
            super(2, (Continuation) completion);
            this.fragment = fragment;
            this.first = first;
            this.last = last;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation) new ExposureReportTask(fragment, first, last, (Continuation) completion);
        }
    }
}
