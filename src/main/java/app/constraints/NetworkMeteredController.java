/*
 * Decides for specs that require a METERED network, reading NetworkState from the shared network
 * state tracker.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredController extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        boolean atLeastO = Build.VERSION.SDK_INT >= 26;
        // Below API 26 the metered flag is ignored and any connection satisfies the spec; the
        // debug line is logged on every such check.
        if (!atLeastO) {
            Logger.get().debug("NetworkMeteredCtrlr", "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !networkState.isConnected();
        }
        // From API 26 both must hold. Connected and metered gives false (met); connected but
        // unmetered, or offline, gives true (blocked).
        if (networkState.isConnected() && networkState.isMetered()) {
            return false;
        }
        return true;
    }
}
