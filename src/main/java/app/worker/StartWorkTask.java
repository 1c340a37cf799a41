package app.worker;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

/**
 * Loads the spec for workSpecId and, if it qualifies, adds it to the dispatcher's collections g
 * and h.
 */
public final class StartWorkTask implements Runnable {
   public final SystemForegroundDispatcher processor;
   public final WorkDatabase workDatabase;
   public final String workSpecId;

   public StartWorkTask(SystemForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
      this.processor = processor;
      this.workDatabase = workDatabase;
      this.workSpecId = workSpecId;
   }

   public final void run() {
      WorkSpec workSpec = ((WorkSpecDao_Impl)this.workDatabase.workSpecDao()).getWorkSpec(this.workSpecId);
      // Only work specs with constraints are tracked.
      if (workSpec != null && workSpec.hasConstraints()) {
         // Both collections change under lock c, so the map and the set are never seen out of
         // step.
         synchronized (this.processor.c) {
            this.processor.g.put(this.workSpecId, workSpec);
            this.processor.h.add(workSpec);
         }
         // Called outside the lock with the whole set h, not only the new spec.
         this.processor.i.c(this.processor.h);
      }
   }
}
