/*
 * Decides for specs that need any connected network (NetworkType.CONNECTED), reading the shared
 * network state tracker.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

public final class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // From API 26, a connection counts only once validated, so connected but unvalidated
        // blocks; below 26, being connected is enough.
        boolean atLeastO = Build.VERSION.SDK_INT >= 26;
        boolean isConnected = networkState.isConnected();
        return atLeastO ? !(isConnected && networkState.isValidated()) : !isConnected;
    }
}
