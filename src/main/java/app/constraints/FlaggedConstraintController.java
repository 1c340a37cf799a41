/*
 * One controller for four on/off constraints, chosen by kind when it is built. kind selects the
 * shared tracker the controller listens to. It also selects which spec requirement matchesSpec
 * checks and how isConstrainedState reads the tracker's state. Kinds 0, 1 and 3 take a Boolean
 * state that blocks work when false; kind 2 takes a NetworkState.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.NetworkType;

import androidx.work.impl.model.WorkSpec;

public final class FlaggedConstraintController extends ConstraintController {
    public final int kind;

    public FlaggedConstraintController(Context context, TaskExecutor taskExecutor, int kind) {
        super(trackerFor(context, taskExecutor, kind));
        this.kind = kind;
    }

    // kind 0: charging, 1: battery not low, 2: unmetered network, 3: storage not low
    private static ConstraintTracker<?> trackerFor(Context context, TaskExecutor taskExecutor, int kind) {
        // Any kind other than 1, 2 or 3 gets the charging tracker.
        Trackers trackers = Trackers.getInstance(context, taskExecutor);
        if (kind != 1) {
            return kind != 2 ? kind != 3 ? (BatteryChargingTracker) trackers.getBatteryChargingTracker() : (StorageNotLowTracker) trackers.getStorageNotLowTracker() : (NetworkStateTracker) trackers.getNetworkStateTracker();
        }
        return (BatteryNotLowTracker) trackers.getBatteryNotLowTracker();
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        int kind = this.kind;
        if (kind == 0) {
            return workSpec.constraints.requiresCharging();
        }
        if (kind == 1) {
            return workSpec.constraints.requiresBatteryNotLow();
        }
        // Every kind other than 0, 1 and 2 checks requiresStorageNotLow.
        if (kind != 2) {
            return workSpec.constraints.requiresStorageNotLow();
        }
        // Matches only UNMETERED; specs needing CONNECTED, METERED or NOT_ROAMING have their own
        // controllers.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        switch (this.kind) {
            case 0:
                return negate((Boolean) obj);
            case 1:
                return negate((Boolean) obj);
            case 2: {
                NetworkState networkState = (NetworkState) obj;
                // Blocks when offline or metered. For example, connected and not metered gives
                // false, so the ids go to onConstraintsChanged.
                return !networkState.isConnected() || networkState.isMetered();
            }
            default:
                return negate((Boolean) obj);
        }
    }

    /**
     * notifyListener handles a null state before calling isConstrainedState, so value is non-null
     * on that path; unboxing a null would throw NullPointerException.
     */
    public final boolean negate(Boolean value) {
        return !value;
    }
}
