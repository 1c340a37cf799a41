package app.sync.records;

import android.text.format.Time;

import helper.Analytics;

import app.task2.UserSession;

import lang.Results;
import app.daddy.support.Unit;

import coroutinecontext.Continuation;
import coroutinecontext.ContinuationInterceptor;
import coroutinecontext.CoroutineContext;
import coroutinecontext.EmptyCoroutineContext;

import functions.Function2;

import jvm.Intrinsics;

import util.LocalStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import guard.ClickGuard;

import coroutines.CompletableJob;
import coroutines.CoroutineContextKt;
import coroutines.CoroutineScope;
import coroutines.DefaultDispatcher;
import coroutines.DeferredCoroutine;
import coroutines.DispatchedCoroutine;
import coroutines.Dispatchers;
import coroutines.Job;
import coroutines.JobImpl;
import coroutines.LaunchContext;
import coroutines.LazyStandaloneCoroutine;
import coroutines.StandaloneCoroutine;
import coroutines.SupervisorJobImpl;
import coroutines.UndispatchedCoroutine;

public class SyncScopeUtils {

    /**
     * Guards against overlapping syncs; set before a download launches and cleared when no records
     * remain to upload.
     */
    public static boolean syncRunning;

    public static final ContextScope createScope(CoroutineContext context) {
        // A fresh Job is added only if the context lacks one, so every scope returned has a Job.
        return new ContextScope(context.get(Job.Key) == null ? context.plus(new JobImpl(null)) : context);
    }

    public static final ContextScope createDefaultScope() {
        // A supervisor job keeps one failing child from cancelling its siblings; work runs on the
        // main dispatcher.
        CompletableJob job = new SupervisorJobImpl(null);
        DefaultDispatcher defaultDispatcher = Dispatchers.Default;
        return new ContextScope(job.plus(MainDispatcherLoader.dispatcher));
    }

    public static DeferredCoroutine startCoroutine(CoroutineScope scope, Function2 block) {
        // Created active and started with mode 1 immediately; the caller awaits the returned
        // deferred.
        DeferredCoroutine start = new DeferredCoroutine(
                CoroutineContextKt.newCoroutineContext(scope, EmptyCoroutineContext.INSTANCE),
                true);
        start.start(1, start, block);
        return start;
    }

    public static void syncAudioRecords() {
        // Runs only for a logged-in user with no sync in progress; the flag is set before
        // launching so a repeat call returns early.
        if (UserSession.isLoggedIn() && !syncRunning) {
            syncRunning = true;
            // Last sync marker from local storage, 0 when never stored.
            int lastUpdate = LocalStore.getInt(0, "key_audio_record_sync");
            launch(createScope(Dispatchers.IO), null, 0, new RecordDownloadCoroutine(lastUpdate, null, null), 3);
        }
    }

    public static StandaloneCoroutine launch(CoroutineScope coroutineScope, LaunchContext context, int mode, Function2 block, int defaultsMask) {
        // Bit 1 of the mask selects the empty context, bit 2 the default start mode.
        CoroutineContext launchContext = context;
        // Example: mask 3 ignores both arguments, giving the empty context and mode 1.
        if ((defaultsMask & 1) != 0) {
            launchContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaultsMask & 2) != 0) {
            mode = 1;
        }

        StandaloneCoroutine standAloneCoroutine;
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(coroutineScope, launchContext);
        // Mode 2 builds a lazy coroutine that waits to be started; every other mode starts one
        // that is already active.
        if ((mode == 2 ? 1 : 0) != 0) {
            standAloneCoroutine = new LazyStandaloneCoroutine(newContext, block);
        } else {
            standAloneCoroutine = new StandaloneCoroutine(newContext, true);
        }
        standAloneCoroutine.start(mode, standAloneCoroutine, block);
        return standAloneCoroutine;
    }

    /**
     * Runs block in the combined context, choosing the cheapest path: in place, undispatched on
     * the current thread, or dispatched.
     */
    public static final Object withContext(CoroutineContext coroutineContextElement, Function2 block, Continuation continuation) {
        CoroutineContext coroutineContext = continuation.getContext();
        CoroutineContext plus = coroutineContext.plus(coroutineContextElement);
        Job.Key jobKey = Job.Key;
        Job job = plus.get(jobKey);
        // The combined context's job is already inactive, so its cancellation is thrown before
        // block runs.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        } else if (plus == coroutineContext) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine(continuation, plus);
            return Analytics.startCoroutineUninterceptedOrReturn(scopeCoroutine, scopeCoroutine, block);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
            // Same interceptor: no thread switch is needed, but thread-context elements are
            // swapped in and restored in finally.
            if (Intrinsics.areEqual((ContinuationInterceptor) plus.get(key), (ContinuationInterceptor) coroutineContext.get(key))) {
                UndispatchedCoroutine undispatchedCoroutine = new UndispatchedCoroutine(plus, continuation, 0);
                Object updateThreadContext = ThreadContextKt.updateThreadContext(plus, null);
                try {
                    Object startCoroutineUninterceptedOrReturn = Analytics.startCoroutineUninterceptedOrReturn(undispatchedCoroutine, undispatchedCoroutine, block);
                    return startCoroutineUninterceptedOrReturn;
                } finally {
                    ThreadContextKt.restoreThreadContext(plus, updateThreadContext);
                }
            } else {
                DispatchedCoroutine dispatchedCoroutine = new DispatchedCoroutine(continuation, plus);
                // Links to the parent job so cancelling the caller cancels this coroutine.
                dispatchedCoroutine.initParentJob(plus.get(jobKey));
                try {
                    ClickGuard.startCoroutineCancellable(
                            Analytics.intercepted(
                                    Analytics.createCoroutineUnintercepted(dispatchedCoroutine, dispatchedCoroutine, block)
                            ),
                            Unit.INSTANCE,
                            null
                    );
                } catch (Throwable e) {
                    // A failure while starting is delivered through the continuation instead of
                    // thrown to the caller.
                    dispatchedCoroutine.resumeWith(Results.createFailure(e));
                }
                // Returns the value if already finished, otherwise the suspension marker.
                return dispatchedCoroutine.getResult();
            }
        }
    }

    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            // Rejects null with a fixed message rather than naming the argument.
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static String formatDate(long lo, String pattern) {
        // New formatter per call; output follows the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(lo));
    }

    public static long parseDate(String str, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input yields 0, which callers cannot tell apart from the epoch.
            return 0;
        }
    }

    /**
     * Compares calendar dates in the default time zone: 23:59 and 00:01 the next day are different
     * days.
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
