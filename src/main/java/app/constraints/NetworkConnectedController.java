package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.work.NetworkState;

import app.workcore.NetworkType;

import app.trackers.NetworkStateTracker;
import app.trackers.Trackers;

import app.workmodel.WorkSpec;

/**
 * Handles WorkSpecs that require any connected network.
 */
public final class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // From API 26 the connection must also be validated. Before that, being connected is
        // enough.
        boolean atLeastO = Build.VERSION.SDK_INT >= 26;
        boolean isConnected = networkState.isConnected;
        return atLeastO ? !(isConnected && networkState.isValidated) : !isConnected;
    }
}
