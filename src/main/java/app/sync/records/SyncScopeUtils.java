/*
 * Holds the coroutine helpers and small utilities used by the record sync. syncAudioRecords starts
 * a download only when a user is logged in and no sync is marked running, and it sets the static
 * syncRunning flag first; EldaZaSyncTask clears that flag when it finds nothing to upload. launch
 * turns a defaults mask into a context and a start mode before calling the kotlinx launch. The
 * other methods check arguments, format or parse dates with a pattern, and compare calendar days.
 */
package app.sync.records;

import android.text.format.Time;

import kotlinx.coroutines.BuildersKt;

import app.task2.UserSession;


import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import util.LocalStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class SyncScopeUtils {

    /**
     * Set before a download starts, so repeated calls to syncAudioRecords do nothing until
     * something clears it.
     */
    public static boolean syncRunning;

    public static final CoroutineScope createScope(CoroutineContext context) {
        // kotlinx adds a Job when the context lacks one, so the whole scope can be cancelled
        // together.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static final CoroutineScope createDefaultScope() {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // With the supervisor job, one child's failure does not cancel its siblings; children run
        // on the main dispatcher.
        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    public static Deferred startCoroutine(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static void syncAudioRecords() {
        // The flag is checked and then set without any lock.
        if (UserSession.isLoggedIn() && !syncRunning) {
            syncRunning = true;
            int lastUpdate = LocalStore.getInt(0, "key_audio_record_sync");
            launch(createScope(Dispatchers.getIO()), null, 0, (Function2) (scope, continuation) -> new RecordDownloadCoroutine(lastUpdate, null).download((Continuation) continuation), 3);
        }
    }

    /**
     * Example: mask 3 with a null context and mode 0 gives an empty context and mode 1, which
     * means CoroutineStart.DEFAULT; only mode 2 selects LAZY.
     */
    public static Job launch(CoroutineScope coroutineScope, CoroutineContext context, int mode, Function2 block, int defaultsMask) {
        // Bit 1 of the mask selects the empty context, bit 2 the default start mode.
        CoroutineContext launchContext = context;
        if ((defaultsMask & 1) != 0) {
            launchContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            mode = 1;
        }

        return BuildersKt.launch(coroutineScope, launchContext, mode == 2 ? CoroutineStart.LAZY : CoroutineStart.DEFAULT, block);
    }

    /**
     * Suspends the caller's continuation while the block runs in the given context.
     */
    public static final Object withContext(CoroutineContext coroutineContextElement, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(coroutineContextElement, block, continuation);
    }

    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static String formatDate(long lo, String pattern) {
        // A new SimpleDateFormat on each call, in the default locale and time zone, avoids sharing
        // that non-thread-safe class.
        return new SimpleDateFormat(pattern).format(new Date(lo));
    }

    public static long parseDate(String str, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a ParseException the stack trace is printed and 0 is returned, so 0 also serves
            // as the failure value.
            return 0;
        }
    }

    /**
     * Compares year, month and day of month in the default time zone, so 23:59 and 00:01 on the
     * next day give false even though they are two minutes apart.
     */
    public static boolean isSameDay(long t1Millis, long t2Millis) {
        Time time = new Time();
        time.set(t1Millis);
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;
        time.set(t2Millis);
        return year == time.year && month == time.month && day == time.monthDay;
    }
}
