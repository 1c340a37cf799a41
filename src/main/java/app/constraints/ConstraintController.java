package app.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.work.ConstraintStateListener;
import app.work.WorkConstraintsCallback;
import app.work.WorkConstraintsTracker;

import androidx.work.Logger;

import app.trackers.ConstraintTracker;

import app.workmodel.WorkSpec;

/**
 * Tracks one constraint for the WorkSpecs that need it and reports their ids to a
 * WorkConstraintsTracker when the tracked state changes.
 */
public abstract class ConstraintController<T> implements ConstraintStateListener<T> {
    public ConstraintListener listener;
    public T state;
    public final ConstraintTracker<T> tracker;
    /**
     * Ids of the WorkSpecs from the last onWorkSpecsChanged call that matchesSpec accepted.
     */
    public final ArrayList matchingIds = new ArrayList<>();

    public interface ConstraintListener {
    }

    public abstract boolean isConstrainedState(T t);

    public abstract boolean matchesSpec(WorkSpec workSpec);

    public ConstraintController(ConstraintTracker<T> constraintTracker) {
        this.tracker = constraintTracker;
    }

    /**
     * Rebuilds the matching ids. With none left it stops listening; otherwise it registers with
     * the tracker and reports the state.
     */
    public final void onWorkSpecsChanged(Collection collection) {
        this.matchingIds.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            if (matchesSpec(workSpec)) {
                this.matchingIds.add(workSpec.id);
            }
        }
        if (this.matchingIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            // Registers with the tracker; the first listener starts tracking.
            ConstraintTracker<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // add returns false when this controller is already registered, and then the state
                // is not re-read.
                if (constraintTracker.listeners.add(this)) {
                    if (constraintTracker.listeners.size() == 1) {
                        // The initial state is read before startTracking so the first listener
                        // gets a value at once.
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        Logger logger = Logger.get();
                        int tag = ConstraintTracker.TAG;
                        String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.currentState);
                        logger.debug("ConstraintTracker", "initial state");
                        constraintTracker.startTracking();
                    }
                    setState(constraintTracker.currentState);
                }
            }
        }
        // Reports even when already registered, using the last cached state.
        notifyListener(this.listener, this.state);
    }

    @Override // app.work.ConstraintStateListener
    public final void setState(T t) {
        this.state = t;
        notifyListener(this.listener, t);
    }

    public final void notifyListener(ConstraintListener constraintListener, T t) {
        // Nothing is reported without matching ids or a listener.
        if (this.matchingIds.isEmpty() || constraintListener == null) {
            return;
        }
        // A null state, not yet known, counts as constrained.
        if (t == null || isConstrainedState(t)) {
            ArrayList ids = this.matchingIds;
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintListener;
            // The callback is read under the tracker's lock; a null callback skips the report.
            synchronized (workConstraintsTracker.lock) {
                WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.callback;
                if (workConstraintsCallback != null) {
                    workConstraintsCallback.onConstraintsStateChanged(ids);
                }
            }
            return;
        }
        // Otherwise the constraint is met for every matching id.
        ArrayList ids = this.matchingIds;
        ((WorkConstraintsTracker) constraintListener).onConstraintsChanged(ids);
    }
}
