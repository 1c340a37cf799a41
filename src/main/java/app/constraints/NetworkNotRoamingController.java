/*
 * Decides for specs that require a NOT_ROAMING network, reading NetworkState from the shared
 * network state tracker.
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

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super((NetworkStateTracker) Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        boolean atLeastN = Build.VERSION.SDK_INT >= 24;
        // Below API 24 roaming is not checked and any connection satisfies the spec; the debug
        // line is logged on every such check.
        if (!atLeastN) {
            Logger.get().debug("NetworkNotRoamingCtrlr", "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !networkState.isConnected();
        }
        // From API 24 both must hold. Connected and not roaming gives false (met); roaming or
        // offline gives true (blocked).
        if (networkState.isConnected() && networkState.isNotRoaming()) {
            return false;
        }
        return true;
    }
}
