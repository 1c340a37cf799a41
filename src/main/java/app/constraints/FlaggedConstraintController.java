package app.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.trackers.BatteryChargingTracker;
import app.trackers.BatteryNotLowTracker;
import app.trackers.ConstraintTracker;
import app.trackers.NetworkStateTracker;
import app.trackers.StorageNotLowTracker;
import app.trackers.Trackers;

import app.work.NetworkState;

import app.workcore.NetworkType;

import app.workmodel.WorkSpec;

/**
 * One class serves four constraints; kind picks both the tracker and the WorkSpec flag that is
 * checked.
 */
public final class FlaggedConstraintController extends ConstraintController {
    public final int kind;

    public FlaggedConstraintController(Context context, TaskExecutor taskExecutor, int kind) {
        super(trackerFor(context, taskExecutor, kind));
        this.kind = kind;
    }

    // kind 0: charging, 1: battery not low, 2: unmetered network, 3: storage not low
    private static ConstraintTracker<?> trackerFor(Context context, TaskExecutor taskExecutor, int kind) {
        Trackers trackers = Trackers.getInstance(context, taskExecutor);
        if (kind != 1) {
            // Any kind other than 1, 2 or 3 falls through to the charging tracker, just as kind 0
            // does.
            return kind != 2 ? kind != 3 ? (BatteryChargingTracker) trackers.batteryChargingTracker : (StorageNotLowTracker) trackers.storageNotLowTracker : (NetworkStateTracker) trackers.networkStateTracker;
        }
        return (BatteryNotLowTracker) trackers.batteryNotLowTracker;
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesSpec(WorkSpec workSpec) {
        int kind = this.kind;
        if (kind == 0) {
            return workSpec.constraints.requiresCharging;
        }
        if (kind == 1) {
            return workSpec.constraints.requiresBatteryNotLow;
        }
        // Any kind other than 0, 1 or 2 checks the storage flag.
        if (kind != 2) {
            return workSpec.constraints.requiresStorageNotLow;
        }
        return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isConstrainedState(Object obj) {
        switch (this.kind) {
            case 0:
                // Boolean trackers report whether the condition holds, so false means constrained;
                // null never reaches here because notifyListener handles it first.
                return negate((Boolean) obj);
            case 1:
                return negate((Boolean) obj);
            case 2: {
                NetworkState networkState = (NetworkState) obj;
                // The network kind is met only when connected and unmetered.
                return !networkState.isConnected || networkState.isMetered;
            }
            default:
                return negate((Boolean) obj);
        }
    }

    public final boolean negate(Boolean value) {
        return !value;
    }
}
