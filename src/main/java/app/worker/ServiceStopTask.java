package app.worker;

import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import androidx.work.ForegroundInfo;
import androidx.work.Logger;

public final class ServiceStopTask implements Runnable {
   public final SystemForegroundService service;

   public ServiceStopTask(SystemForegroundService service) {
      this.service = service;
   }

   // Cancels the last foreground notification and stops the service.
   public final void run() {
      SystemForegroundDispatcher dispatcher = this.service.d;
      Logger logger = Logger.get();
      Throwable[] noThrowables = new Throwable[0];
      int ignoredDispatcherField = SystemForegroundDispatcher.k;
      logger.debug("SystemFgService", "Stopping foreground work", noThrowables);
      SystemForegroundDispatcher.Callback callback = dispatcher.j;
      // Without a callback nothing is cancelled and the service keeps running.
      if (callback != null) {
         ForegroundInfo foregroundInfo = dispatcher.e;
         if (foregroundInfo != null) {
            int notificationId = foregroundInfo.getNotificationId();
            ((SystemForegroundService) callback).a(notificationId);
            // Cleared so a second run skips the cancel.
            dispatcher.e = null;
         }
         // The callback must be a SystemForegroundService, or this cast throws.
         SystemForegroundService foregroundService = (SystemForegroundService) dispatcher.j;
         foregroundService.c = true;
         Logger stopLogger = Logger.get();
         Throwable[] stopThrowables = new Throwable[0];
         SystemForegroundService ignoredService = SystemForegroundService.f;
         stopLogger.debug("SystemFgService", "Stopping foreground service", stopThrowables);
         // stopForeground is only called on API 26 and above; older versions go straight to
         // stopSelf.
         if (Build.VERSION.SDK_INT >= 26) {
            foregroundService.stopForeground(true);
         }
         // The static field f no longer refers to a service once stopSelf runs.
         SystemForegroundService.f = null;
         foregroundService.stopSelf();
      }
   }
}
