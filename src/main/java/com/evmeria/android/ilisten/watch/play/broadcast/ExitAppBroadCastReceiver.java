/*
 * Tracks screen, playback and foreground state from broadcasts and uses it to decide when to
 * schedule or cancel an app exit job. onReceive updates the static flags right away, then launches
 * a matching task on the default dispatcher. Each task calls ExitAppHelper.exitIfAllowed, and the
 * screen-off and no-play tasks may also call ExitJobScheduler.scheduleExitJob. ExitJobService
 * records the id of each job it starts and calls AppExitManager.exitApp on destruction when that
 * id is 102. The flags are shared statics that the tasks read later, when they run.
 */
package com.evmeria.android.ilisten.watch.play.broadcast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.setup.AppExitManager;
import app.sync.records.SyncScopeUtils;
import app.exit.ExitJobScheduler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ExitAppBroadCastReceiver extends BroadcastReceiver {
    /**
     * Set on SCREEN_OFF and cleared on SCREEN_ON; the no-play task schedules an exit only while it
     * is true. Tasks read it when they run, so a later broadcast can change what an earlier task
     * sees.
     */
    public static boolean screenOff;
    /**
     * True after exit_app_playing and false after exit_app_no_play; while it is true, neither the
     * screen-off task nor the no-play task schedules the exit job.
     */
    public static boolean playing = false;
    /**
     * Holds the isForeGround extra of the last exit_app_foreground broadcast, or false when that
     * extra is absent.
     */
    public static boolean foreground = false;

    public static final class ExitJobService extends JobService {
        /**
         * Starts at -1, so an instance destroyed before any job starts never triggers the exit;
         * only the most recently started job counts.
         */
        public int lastJobId = -1;

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // the job with id 102 ends the app once it has run
            if (lastJobId == 102) {
                AppExitManager.exitApp();
            }
        }

        @Override
        public final boolean onStartJob(JobParameters params) {
            // onDestroy reads this id, so it is stored before the job is reported finished.
            lastJobId = params.getJobId();
            // The job finishes at once with no reschedule, and returning false tells JobScheduler
            // that no work remains, so all the job does is record its id.
            jobFinished(params, false);
            return false;
        }

        @Override
        public final boolean onStopJob(JobParameters params) {
            // Returning false asks JobScheduler not to reschedule a job that is stopped early.
            return false;
        }
    }

    public static final class ExitAppHelper {
        /**
         * Does nothing below API 21, where JobScheduler is unavailable; otherwise it cancels the
         * pending exit job when exitEnabled is true and leaves it alone when exitEnabled is false.
         */
        public static void exitIfAllowed() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            if (exitEnabled) {
                ExitJobScheduler.cancelExitJob();
            }
        }
    }

    /**
     * Defaults to false. Read by exitIfAllowed and by the SCREEN_OFF branch, which launches no
     * task while this is true.
     */
    public static boolean exitEnabled;

    /** exitEnabled under the accessor names MainActivity calls. */
    public static boolean getExitEnabled() {
        return exitEnabled;
    }

    public static void setExitEnabled(boolean enabled) {
        exitEnabled = enabled;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, or an intent without an action, causes no state change and launches no
        // task.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            int hashCode = action.hashCode();
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher dispatcher;
            Function2 task;
            // Switches on the action's hash code, and each case then confirms the match with
            // equals because different strings can share a hash; a mismatch or an unknown action
            // returns without launching anything.
            switch (hashCode) {
                case -2128145023:
                    if (!action.equals("android.intent.action.SCREEN_OFF")) {
                        return;
                    }
                    // Set even when exitEnabled makes this branch return, so later no-play tasks
                    // still see the screen as off.
                    screenOff = true;
                    if (exitEnabled) {
                        return;
                    }
                    dispatcher = Dispatchers.getDefault();
                    @DebugMetadata(
                            c = "com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver$onReceive$1",
                            f = "ExitAppBroadCastReceiver.kt",
                            l = {},
                            m = "invokeSuspend"
                    )
                    final class ScreenOffExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

                        @Override
                        public final Object invoke(Object scope, Object completion) {
                            // Builds a fresh task through create and runs its body at once with
                            // Unit as the resumed result; the scope argument is ignored by create.
                            return ((ScreenOffExitTask) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            // Rethrows if the resumed result carries a failure, before any work is
                            // done.
                            ResultKt.throwOnFailure(result);
                            // Cancels any pending exit job when exitEnabled, then schedules one
                            // below if nothing is playing.
                            ExitAppBroadCastReceiver.ExitAppHelper.exitIfAllowed();
                            boolean isPlaying = ExitAppBroadCastReceiver.playing;
                            // schedule the exit job only while nothing is playing
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPlaying) {
                                ExitJobScheduler.scheduleExitJob();
                            }
                            return Unit.INSTANCE;
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            return (Continuation<Unit>) (Continuation) new ScreenOffExitTask((Continuation) completion);
                        }

                        public ScreenOffExitTask(Continuation<? super ScreenOffExitTask> completion) {
                            // Arity 2 matches Function2; completion is null when onReceive builds
                            // the task.
                            super(2, (Continuation) completion);
                        }
                    }
                    task = new ScreenOffExitTask(null);
                    break;
                case -1454123155:
                    if (!action.equals("android.intent.action.SCREEN_ON")) {
                        return;
                    }
                    screenOff = false;
                    dispatcher = Dispatchers.getDefault();
                    task = new ScreenOnExitTask(null);
                    break;
                case -491163341:
                    if (!action.equals("exit_app_no_play")) {
                        return;
                    }
                    // Cleared before the task launches, so the task sees playing as false unless
                    // an exit_app_playing broadcast arrives in between.
                    playing = false;
                    dispatcher = Dispatchers.getDefault();
                    @DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver$onReceive$5", f = "ExitAppBroadCastReceiver.kt", l = {}, m = "invokeSuspend")
                    final class NoPlayExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

                        @Override
                        public final Object invoke(Object scope, Object completion) {
                            return ((NoPlayExitTask) (Object) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            ResultKt.throwOnFailure(result);
                            ExitAppBroadCastReceiver.ExitAppHelper.exitIfAllowed();
                            boolean isScreenOff = ExitAppBroadCastReceiver.screenOff;
                            // With the screen on, no exit job is scheduled here; a later
                            // SCREEN_OFF schedules one if playback is still stopped and
                            // exitEnabled is false.
                            if (!isScreenOff) {
                                return Unit.INSTANCE;
                            }
                            boolean active = AppExitManager.exiting;
                            boolean isPlaying = ExitAppBroadCastReceiver.playing;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPlaying && (isScreenOff || !active)) {
                                ExitJobScheduler.scheduleExitJob();
                            }
                            return Unit.INSTANCE;
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            return (Continuation<Unit>) (Continuation) new NoPlayExitTask((Continuation) completion);
                        }

                        public NoPlayExitTask(Continuation<? super NoPlayExitTask> completion) {
                            super(2, (Continuation) completion);
                        }
                    }
                    task = new NoPlayExitTask(null);
                    break;
                case -267981982:
                    if (!action.equals("exit_app_foreground")) {
                        return;
                    }
                    // A missing extra reads as false, which makes the foreground task do nothing.
                    foreground = intent.getBooleanExtra("isForeGround", false);
                    dispatcher = Dispatchers.getDefault();
                    task = new ForegroundExitTask(null);
                    break;
                case 1200069231:
                    if (!action.equals("exit_app_playing")) {
                        return;
                    }
                    playing = true;
                    dispatcher = Dispatchers.getDefault();
                    // playing is already true when this task runs, so it only cancels a pending
                    // exit job when exitEnabled.
                    task = new PlayingExitTask(null);
                    break;
                default:
                    return;
            }
            // Each case that reaches this line has set both dispatcher and task. GlobalScope ties
            // the task to no lifecycle, so it can run after onReceive returns.
            SyncScopeUtils.launch(scope, dispatcher, 0, task, 2);
        }
    }
}
