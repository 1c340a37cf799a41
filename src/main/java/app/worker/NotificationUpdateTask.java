/*
 * Posts a given notification under a given id through the system notification manager of the
 * supplied service when run; posting again with the same id replaces the notification already
 * shown.
 */
package app.worker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotificationUpdateTask implements Runnable {
   /**
    * Notification id; reusing it updates that notification instead of adding a new one.
    */
   public final int id;
   public final Notification notification;
   public final SystemForegroundService service;

   public NotificationUpdateTask(SystemForegroundService service, int id, Notification notification) {
      this.service = service;
      this.id = id;
      this.notification = notification;
   }

   /**
    * Looks up the notification service on each run instead of caching it.
    */
   public final void run() {
      // The service's notification manager, taken through the public service API.
      ((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.id, this.notification);
   }
}
