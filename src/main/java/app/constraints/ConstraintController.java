/*
 * Keeps the ids of the work specs that need one device constraint and reports to a single listener
 * whether that constraint is met for them. onWorkSpecsChanged rebuilds the id list and joins or
 * leaves the shared tracker. The tracker pushes each new state into onConstraintChanged, which
 * caches it in state. Both paths end in notifyListener, which picks onAllConstraintsNotMet or
 * onConstraintsChanged by the state.
 */
package app.constraints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androidx.work.impl.constraints.WorkConstraintsCallback;
import app.work.WorkConstraintsTracker;

import androidx.work.Logger;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import androidx.work.impl.model.WorkSpec;

public abstract class ConstraintController<T> implements androidx.work.impl.constraints.ConstraintListener<T> {
    /**
     * Must be a WorkConstraintsTracker, because notifyListener casts it; while null, nothing is
     * reported.
     */
    public ConstraintListener listener;
    /**
     * Null until the tracker first calls onConstraintChanged; a null state is reported as not met.
     */
    public T state;
    public final ConstraintTracker<T> tracker;
    /**
     * Empty means no reports are sent and the controller is off the tracker.
     */
    public final ArrayList matchingIds = new ArrayList<>();

    public interface ConstraintListener {
        void onConstraintsChanged(ArrayList workSpecIds);
    }

    public abstract boolean isConstrainedState(T t);

    public abstract boolean matchesSpec(WorkSpec workSpec);

    public ConstraintController(ConstraintTracker<T> constraintTracker) {
        this.tracker = constraintTracker;
    }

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
            // addListener returns early when this controller is already registered; the first
            // listener reads the initial state, starts tracking, and gets the state at once.
            this.tracker.addListener(this);
        }
        notifyListener(this.listener, this.state);
    }

    @Override // androidx.work.impl.constraints.ConstraintListener
    public final void onConstraintChanged(T t) {
        this.state = t;
        notifyListener(this.listener, t);
    }

    public final void notifyListener(ConstraintListener constraintListener, T t) {
        if (this.matchingIds.isEmpty() || constraintListener == null) {
            return;
        }
        // Example with FlaggedConstraintController kind 0: Boolean.FALSE is constrained, so the
        // ids go to onAllConstraintsNotMet; Boolean.TRUE goes to onConstraintsChanged.
        if (t == null || isConstrainedState(t)) {
            ArrayList ids = this.matchingIds;
            WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintListener;
            // The callback is read and called while holding the tracker's lock; if it is null, the
            // report is dropped.
            synchronized (workConstraintsTracker.lock) {
                WorkConstraintsCallback workConstraintsCallback = workConstraintsTracker.callback;
                if (workConstraintsCallback != null) {
                    workConstraintsCallback.onAllConstraintsNotMet(ids);
                }
            }
            return;
        }
        ArrayList ids = this.matchingIds;
        ((WorkConstraintsTracker) constraintListener).onConstraintsChanged(ids);
    }
}
