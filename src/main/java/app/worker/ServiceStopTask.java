package app.worker;

import androidx.work.impl.foreground.SystemForegroundService;

import androidx.work.Logger;

public final class ServiceStopTask implements Runnable {
   public final SystemForegroundService service;

   public ServiceStopTask(SystemForegroundService service) {
      this.service = service;
   }

   // Cancels the last foreground notification and stops the service.
   public final void run() {
      Logger logger = Logger.get();
      Throwable[] noThrowables = new Throwable[0];
      logger.debug("SystemFgService", "Stopping foreground work", noThrowables);
      // The dispatcher's callback and its last ForegroundInfo are package-private in
      // work-runtime 2.7.1. The service's public stop() does the rest: it logs "Stopping foreground
      // service", calls stopForeground(true) on API 26 and above (which also takes the last
      // foreground notification away), clears the static instance and calls stopSelf().
      this.service.stop();
   }
}
