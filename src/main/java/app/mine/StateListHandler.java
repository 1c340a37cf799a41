/*
 * Handles the result of sending a state from EditStateListActivity. Every result first sets the
 * RefreshView to done. On success it records a tracking event, toasts a confirmation and finishes
 * the activity. On failure it toasts the message and keeps the screen open so the user can try
 * again.
 */
package app.mine;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.EditStateListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.nav.ResourceIds;
import resource.Resource;
import util.ToastUtils;

public final class StateListHandler extends Lambda implements Function1 {
    public final EditStateListActivity activity;

    public StateListHandler(EditStateListActivity editStateListActivity) {
        super(1);
        this.activity = editStateListActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        ((RefreshView) this.activity.findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
        if (resource.isSuccess()) {
            this.activity.trackEvent("mine_state_sent", "state", "succeed");
            ToastUtils.show(this.activity.getString(R.string.change_success));
            this.activity.finish();
        } else {
            ToastUtils.show(resource.message);
        }
        return Unit.INSTANCE;
    }
}
