/*
 * Handles a tap in TimeAddActivity's type list. The tapped position is mapped to an object type
 * through the types array, which must line up with the list's rows. Type -1 shows a fixed toast
 * instead of navigating; any other type opens TimeSearchStartActivity with that type as the "id"
 * extra.
 */
package app.time.flow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ilisten.watch.time.ui.TimeAddActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeSearchStartActivity;
import com.seldatra.android.common.util.ToastRunnable;

import app.core.MainThreadRunnableCoroutine;
import app.sync.records.SyncScopeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Dispatchers;
public final class TimeTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final Integer[] types;

    public final TimeAddActivity activity;

    public TimeTypeItemClickListener(Integer[] types, TimeAddActivity activity) {
        this.types = types;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        int defaultIndex = TimeAddActivity.defaultIndex;
        Integer[] types = this.types;
        Intrinsics.checkNotNullParameter(types, "$types");
        TimeAddActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        // position indexes types directly, so a row with no matching array slot throws
        // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException when
        // unboxed.
        int objType = (Integer)types[position];
        if (objType == -1) {
            ToastRunnable toast = new ToastRunnable(activity, "敬请期待", 1);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The toast runnable is launched as a coroutine in a scope on the main dispatcher,
            // because toasts must be shown on the main thread.
            SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getMain()), null, 0, new MainThreadRunnableCoroutine(toast, null), 3);
        } else {
            Intent intent = new Intent(activity, TimeSearchStartActivity.class);
            intent.putExtra("id", objType);
            activity.startActivity(intent);
        }
    }
}
