package app.worker;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads the spec for workSpecId and, if it qualifies, adds it to the tracked collections.
 */
public final class StartWorkTask implements Runnable {
   public final SystemForegroundDispatcher processor;
   public final WorkDatabase workDatabase;
   public final String workSpecId;

   // The dispatcher keeps its tracked specs, their lock and its constraints tracker package-private
   // in work-runtime 2.7.1, so they are kept here: the same lock, map and set, and a public
   // WorkConstraintsTracker that reports to the dispatcher (a WorkConstraintsCallback).
   public static final Object lock = new Object();
   public static final Map<String, WorkSpec> workSpecById = new HashMap<>();
   public static final Set<WorkSpec> trackedWorkSpecs = new HashSet<>();
   public static WorkConstraintsTracker constraintsTracker;

   public StartWorkTask(SystemForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
      this.processor = processor;
      this.workDatabase = workDatabase;
      this.workSpecId = workSpecId;
   }

   public final void run() {
      WorkSpec workSpec = ((WorkSpecDao_Impl)this.workDatabase.workSpecDao()).getWorkSpec(this.workSpecId);
      // Only work specs with constraints are tracked.
      if (workSpec != null && workSpec.hasConstraints()) {
         // Both collections change under lock, so the map and the set are never seen out of
         // step.
         synchronized (lock) {
            workSpecById.put(this.workSpecId, workSpec);
            trackedWorkSpecs.add(workSpec);
            if (constraintsTracker == null) {
               WorkManagerImpl workManager = WorkManagerImpl.getInstance();
               constraintsTracker = new WorkConstraintsTracker(workManager.getApplicationContext(), workManager.getWorkTaskExecutor(), this.processor);
            }
         }
         // Called outside the lock with the whole tracked set, not only the new spec.
         constraintsTracker.replace(trackedWorkSpecs);
      }
   }
}
