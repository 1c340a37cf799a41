/*
 * Controls a delayed exit. scheduleExitJob queues job 102 to run ExitJobService after 300 seconds
 * and sets ExitAppBroadCastReceiver.exitEnabled, while cancelExitJob removes that job and clears
 * the flag. sendForegroundState tells the receiver over a local broadcast whether the app is in
 * the foreground. Exceptions in both job methods are printed and swallowed.
 */
package app.exit;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver;

import app.core.AppGlobals;

import logging.Logger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ExitJobScheduler {
    public static final void cancelExitJob() {
        try {
            JobScheduler jobScheduler = (JobScheduler) AppGlobals.getApplication().getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(102);
            }
            // Cleared even when no scheduler was found; an exception thrown before this line
            // leaves the flag unchanged.
            ExitAppBroadCastReceiver.exitEnabled = false;
            Logger.log("EXIT_APP", "Job, CANCELED, id=102");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void scheduleExitJob() {
        try {
            JobScheduler jobScheduler = (JobScheduler) AppGlobals.getApplication().getSystemService("jobscheduler");
            JobInfo.Builder builder = new JobInfo.Builder(102, new ComponentName(AppGlobals.getApplication(), ExitAppBroadCastReceiver.ExitJobService.class.getName()));
            // 300 * 1000 = 300000 ms; using it as both minimum latency and override deadline pins
            // the run to five minutes after scheduling.
            long delay = ((long) 300) * 1000;
            builder.setMinimumLatency(delay);
            builder.setOverrideDeadline(delay);
            Integer num = null;
            if (jobScheduler != null) {
                // num stays null when there is no scheduler, which the log line then shows as
                // res=null.
                num = Integer.valueOf(jobScheduler.schedule(builder.build()));
            }
            ExitAppBroadCastReceiver.exitEnabled = true;
            Logger.log("EXIT_APP", "Job, SCHEDULED, id=102, time=300 res=" + num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void sendForegroundState(boolean isForeground) {
        Intent intent = new Intent("exit_app_foreground");
        ComponentName componentName = new ComponentName(AppGlobals.getApplication().getPackageName(), ExitAppBroadCastReceiver.class.getName());
        intent.setComponent(componentName);
        // The receiver that ExitAppHolder registers on the local manager listens for
        // exit_app_foreground and reads this boolean under the isForeGround key.
        intent.putExtra("isForeGround", isForeground);
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(intent);
    }
}
