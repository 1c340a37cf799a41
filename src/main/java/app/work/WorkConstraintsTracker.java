/*
 * Combines several constraint controllers into a single verdict per work spec id for WorkManager.
 * Controllers hold their own state and the list of ids they match; a work item is constrained when
 * any controller has a non-null state it considers constraining and lists that id.
 * replaceWorkSpecs hands a new spec collection to every controller and registers this tracker as
 * their listener, reset drops all matches, and controllers call onConstraintsChanged, which
 * forwards the ids that are now unconstrained to the callback. All of this runs under one lock
 * object.
 */
package app.work;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import app.constraints.ConstraintController;
import app.constraints.FlaggedConstraintController;
import app.constraints.NetworkConnectedController;
import app.constraints.NetworkMeteredController;
import app.constraints.NetworkNotRoamingController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;

public final class WorkConstraintsTracker implements ConstraintController.ConstraintListener {
    /**
     * May be null; onConstraintsChanged checks for null before calling it.
     */
    public final WorkConstraintsCallback callback;
    public final ConstraintController<?>[] trackers;
    /**
     * Guards every public method; Java monitors are reentrant, so onConstraintsChanged can call
     * isWorkUnconstrained while already holding it.
     */
    public final Object lock;

    static {
        Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // Seven controllers, four of them FlaggedConstraintController created with different int
        // arguments, plus three network ones; every check and update loops over this fixed array.
        this.trackers = new ConstraintController[]{new FlaggedConstraintController(appContext, taskExecutor, 0), new FlaggedConstraintController(appContext, taskExecutor, 1), new FlaggedConstraintController(appContext, taskExecutor, 3), new NetworkConnectedController(appContext, taskExecutor),
                new FlaggedConstraintController(appContext, taskExecutor, 2), new NetworkNotRoamingController(appContext, taskExecutor), new NetworkMeteredController(appContext, taskExecutor)};
        this.lock = new Object();
    }

    /**
     * Returns true only if no controller constrains workSpecId. Example: one controller holds a
     * constraining state and lists "a"; for "a" the method returns false, while for "b" it returns
     * true.
     */
    public final boolean isWorkUnconstrained(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.trackers) {
                Object currentState = controller.state;
                // A null state counts as not constraining, so a controller that has not reported a
                // state yet never blocks work.
                if ((currentState != null && controller.isConstrainedState(currentState) && controller.matchingIds.contains(workSpecId) ? 1 : 0) != 0) {
                    Logger logger = Logger.get();
                    // The formatted message is built but not handed to the logger.
                    String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName());
                    logger.debug("WorkConstraintsTracker", "Work constrained");
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Collection liveWorkSpecs) {
        // The lock is held across all three passes, so other threads cannot check or receive
        // constraint changes while the controllers hold a partly updated set.
        synchronized (this.lock) {
            // Detach this tracker from all controllers.
            for (ConstraintController controller : this.trackers) {
                // Only controllers that have a listener are detached and notified, which skips
                // work for ones already detached.
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.notifyListener(null, controller.state);
                }
            }
            // Replace all
            for (ConstraintController<?> controller : this.trackers) {
                controller.onWorkSpecsChanged(liveWorkSpecs);
            }
            // Set the controller listener back to this class.
            for (ConstraintController controller : this.trackers) {
                // Controllers already pointing at this tracker are left alone, so re-attaching
                // does not notify them twice.
                if (controller.listener != this) {
                    controller.listener = this;
                    controller.notifyListener(this, controller.state);
                }
            }
        }
    }

    /**
     * Clears each controller's matched ids and unregisters it from its tracker; controllers with
     * no ids are skipped, as they are assumed not to be registered.
     */
    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.trackers) {
                ArrayList matchingIds = controller.matchingIds;
                if (!matchingIds.isEmpty()) {
                    matchingIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    @Override
    public final void onConstraintsChanged(ArrayList workSpecIds) {
        synchronized (this.lock) {
            ArrayList<String> unconstrained = new ArrayList<>();
            // Each id is checked against all controllers, not just the one that reported, so an id
            // still blocked elsewhere is left out.
            for (String workSpecId : (ArrayList<String>) workSpecIds) {
                if (isWorkUnconstrained(workSpecId)) {
                    Logger logger = Logger.get();
                    // The formatted message is built but not handed to the logger.
                    String.format("Constraints met for %s", workSpecId);
                    logger.debug("WorkConstraintsTracker", "Constraints met");
                    unconstrained.add(workSpecId);
                }
            }
            WorkConstraintsCallback constraintsCallback = this.callback;
            if (constraintsCallback != null) {
                constraintsCallback.onAllConstraintsMet(unconstrained);
            }
        }
    }
}
