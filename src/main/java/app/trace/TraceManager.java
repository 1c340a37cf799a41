/*
 * Drives the upload of stored trace events. loadPending reads rows from tb_trace, groups them by
 * their "__t_cie_" value, cuts each group into requests and queues them in pending, then calls
 * loopPost. loopPost launches a coroutine on a lazily built IO supervisor context. The coroutine
 * sends one queued request, keeps it in inFlight while sending and deletes or retries its rows by
 * outcome. It then calls loopPost again until the queue is empty or inFlight reaches batchSize.
 * Shared static state holds the tuning values, a count of failed uploads that stops further
 * loading, and a one-time flag for resetting retry counts.
 */
package app.trace;

import kotlin.collections.CollectionsKt;

import collections.CollectionBase;

import com.seldatra.android.common.util.NetworkUtils;
import com.seldatra.android.network.ResponseResult;

import dd.TraceDatabase;
import dd.TraceEvent;
import dd.TraceIdFormatter;

import app.core.AppGlobals;

import app.sync.records.SyncScopeUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

// 收集要讯息，将其写入数据库
public final class TraceManager {

    public static final TraceManager INSTANCE = new TraceManager();

    /**
     * Its logTag field is used by SendEventCoroutine as the number of events stored since the last
     * load.
     */
    public static final TraceLogEntry retryCounter = new TraceLogEntry();

    /**
     * batchSize caps in-flight uploads and the queue length that still allows loading, and
     * flushInterval sets the events per request. Their product with priority is passed to
     * loadEvents.
     */
    public static TraceConfig config;

    /**
     * Requests waiting to be sent, filled by loadPending and taken one at a time by each loopPost
     * coroutine.
     */
    public static final LinkedBlockingQueue<TraceRequest> pending;
    /**
     * Uploads in progress keyed by request id; loopPost launches only while its size is below
     * batchSize.
     */
    public static final HashMap<String, TraceUploader> inFlight;
    /**
     * Consecutive uploads that failed with a code other than 200; loadPending stops loading once
     * this reaches maxQueueSize.
     */
    public static int failStreak = 0;
    /**
     * Becomes true after the first load with network available has reset every row's retry count
     * and status.
     */
    public static boolean resetDone = false;

    /**
     * Built from ScopeContextProvider on first getValue and then shared by every loopPost launch.
     */
    public static final Lazy scope$delegate;

    static {
        TraceConfig traceConfig = new TraceConfig();
        traceConfig.batchSize = 5;
        traceConfig.flushInterval = 10;
        traceConfig.priority = 1;
        traceConfig.maxQueueSize = 50;
        config = traceConfig;
        pending = new LinkedBlockingQueue<>();
        inFlight = new HashMap<>();
        scope$delegate = LazyKt.lazy(ScopeContextProvider.INSTANCE);
    }

    /**
     * Raises retry_count and sets status to 0 for the ids of a failed upload, joined by commas
     * after each passes through TraceIdFormatter; limit -1 keeps every id. A database exception is
     * ignored and leaves the rows unchanged.
     */
    public static final void incrementRetry(TraceUploader.TraceUploadResult data) {
        TraceDatabase instance = TraceDatabase.Companion.getInstance(AppGlobals.getApplication());
        ArrayList ids = data.ids;
        try {
            String str = "UPDATE tb_trace SET retry_count=retry_count+1, status=0 WHERE _id IN (" + CollectionsKt.joinToString(ids, ",", "", "", -1, "...", TraceIdFormatter.INSTANCE) + ")";
            instance.getWritableDatabase().execSQL(str);
        } catch (Exception e) {
        }
    }

    public static final void loopPost() {
        // Nothing is launched when the queue is empty or inFlight already holds batchSize uploads.
        if (!pending.isEmpty() && inFlight.size() < config.batchSize) {
            @DebugMetadata(c = "com.seldatra.android.tracer.trace.upload.TraceManager$loopPost$1", f = "TraceManager.kt", l = {}, m = "invokeSuspend")
            final class TraceManagerLoopPostCo extends SuspendLambda implements Function2<Object, Object, Object> {

                TraceManagerLoopPostCo(Continuation<? super TraceManagerLoopPostCo> continuation) {
                    super(2, (Continuation) continuation);
                }

                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return new TraceManagerLoopPostCo((Continuation) obj2).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object obj) {
                    ResultKt.throwOnFailure(obj);
                    // The queue may have been emptied between the check and this run; poll then
                    // returns null and the run ends without rescheduling.
                    TraceRequest request = pending.poll();
                    if (request == null) {
                        return Unit.INSTANCE;
                    }
                    TraceUploader uploader = new TraceUploader(request);
                    HashMap<String, TraceUploader> uploads = inFlight;
                    // The uploader is stored under the request's requestId and later removed under
                    // the result's tag.
                    uploads.put(request.requestId, uploader);
                    TraceUploader.TraceUploadResult result = uploader.sendTrace();
                    ResponseResult response = result.response;
                    boolean success = response.isSuccess();
                    String requestId = result.tag;
                    int ok;
                    if (success) {
                        TraceDatabase.Companion.getInstance(AppGlobals.getApplication()).deleteByIds(result.ids);
                        uploads.remove(requestId);
                        ok = 1;
                    } else if (response.getCode() != 200) {
                        incrementRetry(result);
                        uploads.remove(requestId);
                        ok = 0;
                    } else {
                        // Every log group has its own id: upload them one by one
                        if (request.logGroups.size() == request.ids.size()) {
                            Iterable groups = request.logGroups;
                            // Each part gets one log group and the id at the same index, and the
                            // index is prefixed to its request id, e.g. request "r" with three
                            // groups gives "0_r", "1_r" and "2_r".
                            ArrayList<TraceRequest> parts = new ArrayList<>(CollectionBase.countOrDefault(groups));
                            int index = 0;
                            for (Object group : groups) {
                                TreeMap logGroup = (TreeMap) group;
                                TraceRequest part = new TraceRequest(request.type);
                                part.requestId = index + "_" + request.requestId;
                                part.ids = CollectionsKt.arrayListOf(new String[]{(String) request.ids.get(index)});
                                part.logGroups = CollectionsKt.arrayListOf(new TreeMap[]{logGroup});
                                parts.add(part);
                                index++;
                            }
                            for (TraceRequest part : parts) {
                                TraceUploader.TraceUploadResult partResult = new TraceUploader(part).sendTrace();
                                ResponseResult partResponse = partResult.response;
                                if (partResponse.isSuccess()) {
                                    TraceDatabase.Companion.getInstance(AppGlobals.getApplication()).deleteByIds(partResult.ids);
                                    continue;
                                }
                                // A part that again fails with code 200 is deleted by its own id
                                // instead of retried; other codes raise its retry count.
                                if (partResponse.getCode() == 200) {
                                    TraceDatabase.Companion.getInstance(AppGlobals.getApplication()).deleteByIds(part.ids);
                                    continue;
                                }
                                incrementRetry(partResult);
                            }
                        }
                        // A code-200 failure resets failStreak even when group and id counts
                        // differ and nothing is split.
                        uploads.remove(requestId);
                        ok = 1;
                    }
                    if (ok != 0) {
                        failStreak = 0;
                    } else {
                        failStreak++;
                    }
                    // Each run schedules the next, so the queue drains one request per launched
                    // coroutine.
                    loopPost();
                    return Unit.INSTANCE;
                }

                @Override
                public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                    return (Continuation) new TraceManagerLoopPostCo((Continuation) continuation);
                }
            }
            SyncScopeUtils.launch(SyncScopeUtils.createScope((CoroutineContext) scope$delegate.getValue()), null, 0, new TraceManagerLoopPostCo(null), 3);
        }
    }

    public final void loadPending() {
        TraceConfig traceConfig = config;
        // Computed before taking the lock: 10 × 5 × 1 = 50 with the default config.
        int flushInterval = traceConfig.flushInterval * traceConfig.batchSize * traceConfig.priority;
        synchronized (this) {
            // Loads only with network, while failStreak is below maxQueueSize (50) and the queue
            // holds at most batchSize (5) requests.
            if (NetworkUtils.isNetworkAvailable() && !(failStreak >= config.maxQueueSize) && !(pending.size() > config.batchSize)) {
                // Runs once per process, even if the update throws: every row's retry count and
                // status go back to 0 before the first load.
                if (!resetDone) {
                    TraceDatabase instance = TraceDatabase.Companion.getInstance(AppGlobals.getApplication());
                    try {
                        instance.getWritableDatabase().execSQL("UPDATE tb_trace SET retry_count=0, status=0");
                    } catch (Exception e) {
                    }
                    resetDone = true;
                }
                TraceDatabase companion = TraceDatabase.Companion.getInstance(AppGlobals.getApplication());
                ArrayList<TraceEvent> events = TraceDatabase.loadEvents(companion, flushInterval, config.maxQueueSize);
                if (events.size() != 0) {
                    TraceDatabase companion2 = TraceDatabase.Companion.getInstance(AppGlobals.getApplication());
                    ArrayList arrayList = new ArrayList(CollectionBase.countOrDefault(events));
                    for (TraceEvent traceEvent : events) {
                        arrayList.add(traceEvent.id);
                    }
                    // The loaded ids go to deleteEvents before any request is built from these
                    // events.
                    companion2.deleteEvents(arrayList);
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // Groups by the "__t_cie_" value, "1" when absent, so no request mixes values;
                    // the LinkedHashMap keeps groups in order of each group's first loaded event.
                    for (Object obj : events) {
                        Object obj2 = ((TraceEvent) obj).data.get("__t_cie_");
                        if (obj2 == null) {
                            obj2 = "1";
                        }
                        List list = (List) linkedHashMap.get(obj2);
                        if (list == null) {
                            list = new ArrayList();
                            linkedHashMap.put(obj2, list);
                        }
                        list.add(obj);
                    }
                    for (List<TraceEvent> list2 : (Collection<List<TraceEvent>>) linkedHashMap.values()) {
                        ArrayList<List> arrayList2 = new ArrayList<>();
                        int size = list2.size();
                        int i = 0;
                        int i2 = size;
                        int i3 = config.flushInterval;
                        // Cuts each group into sublists of flushInterval events, with a shorter
                        // last one: with 23 events and flushInterval 10, i runs 0, 10 and 20,
                        // giving ranges 0–10, 10–20 and 20–23.
                        while (i < list2.size()) {
                            if (config.flushInterval + i > i2) {
                                i3 = i2 - i;
                            }
                            arrayList2.add(list2.subList(i, i + i3));
                            i += config.flushInterval;
                        }
                        for (List dto : arrayList2) {
                            pending.offer(TraceRequest.TraceRequestBuilder.fromLogEntries(dto));
                        }
                    }
                    // Reached only when events were loaded; with none, loopPost is not called from
                    // here.
                    loopPost();
                }
            }
        }
    }
}
