/*
 * Receives the answer to the question request made when a checkpoint row is tapped. It carries the
 * tapped holder, its loading dialog and a position value, which the tap handler fills with the
 * episode id. A successful response goes to ChallengeSuccessRunnable on the main thread, and that
 * runnable later hands this object on to GamePlayStartListener. A failure hands an ActionRunnable
 * to a coroutine launch instead.
 */
package adventure.level;

import com.seldatra.android.network.ResponseResult;

import app.action.ActionRunnable;
import app.core.AppExecutors;
import app.network.ResponseCallback;
import app.sync.records.SyncScopeUtils;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import drawing.LoadingDialog;
import kotlinx.coroutines.Dispatchers;
public final class ChallengeRequestCallback extends ResponseCallback {

    /**
     * Holder of the tapped row; the success path reads its fragment, goLayout and checkPoint
     * through this field.
     */
    public final CheckPointListFragment.CheckPointViewHolder holder;
    public final LoadingDialog dialog;
    public final int position;

    public ChallengeRequestCallback(CheckPointListFragment.CheckPointViewHolder holder, LoadingDialog dialog, int position) {
        super();
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onResponse(Object o) {
        ResponseResult result = (ResponseResult) o;
        // The result is posted to the main thread only when holder.fragment.isAdded() is true.
        if (holder.fragment.isAdded()) {
            AppExecutors.MainThreadExecutor.INSTANCE.execute(new ChallengeSuccessRunnable(this, dialog, result, position));
        }
    }

    @Override
    public final void onFailure() {
        ActionRunnable action = new ActionRunnable(3, this);
        // run the action on the main dispatcher
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getMain()), null, 0,
                new app.core.MainThreadRunnableCoroutine(action, null), 3);
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
