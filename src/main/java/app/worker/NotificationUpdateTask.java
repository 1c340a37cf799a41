package app.worker;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Posts the stored notification under id through the service's e. The id is fixed at construction,
 * so each task targets one notification.
 */
public final class NotificationUpdateTask implements Runnable {
   public final int id;
   public final Notification notification;
   public final SystemForegroundService service;

   public NotificationUpdateTask(SystemForegroundService service, int id, Notification notification) {
      this.service = service;
      this.id = id;
      this.notification = notification;
   }

   public final void run() {
      this.service.e.notify(this.id, this.notification);
   }
}
