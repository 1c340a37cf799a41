/*
 * Builds one trace event from a caller's map and either uploads it at once or stores it as a row
 * in tb_trace, running as a coroutine body. The map's "__t_cie_" value, "1" when absent, picks a
 * base map from Analytics.eventSink, and the event's own entries override it. When $direct is set,
 * the event becomes a one-event TraceRequest sent through TraceUploader. The result then either
 * deletes its ids or raises their retry count through TraceManager.incrementRetry. Otherwise the
 * data is serialized into a row, and after ten or more stored events TraceManager.loadPending may
 * be called to batch rows for upload.
 */
package app.trace;

import android.content.ContentValues;
import android.text.TextUtils;

import analytics.Analytics;

import analytics.EventSink;

import com.seldatra.android.common.util.TimeUtils;

import dd.TraceDatabase;
import dd.TraceEvent;

import app.core.AppGlobals;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

@DebugMetadata(c = "com.seldatra.android.tracer.trace.upload.TraceManager$sendEvent$1", f = "TraceManager.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
public final class SendEventCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Chooses immediate upload over storing the event in the table.
    public final boolean $direct;
    public final Map<String, Object> $event;
    // Written under the "event" key when the caller's map lacks that key and this string is
    // non-empty.
    public final String $type;

    public SendEventCoroutine(Map<String, ? extends Object> map, boolean z, String str, Continuation<? super SendEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$event = (Map<String, Object>) map;
        this.$direct = z;
        this.$type = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invoke builds a new instance through create, so runs reuse the captured map, flag
        // and type without sharing coroutine state.
        return ((SendEventCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SendEventCoroutine(this.$event, this.$direct, this.$type, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        Map<String, Object> map = this.$event;
        Object obj2 = map.get("__t_cie_");
        String string = obj2 == null ? null : obj2.toString();
        // A missing or null "__t_cie_" entry falls back to "1", the same default loadPending uses
        // when it groups stored events.
        String str = string == null ? "1" : string;
        EventSink eventSink = Analytics.eventSink;
        // With no sink, or no map stored for this key, an empty base map is used.
        Map storedMap = eventSink == null ? null : eventSink.getStoredMap(str);
        if (storedMap == null) {
            storedMap = new LinkedHashMap();
        }
        // The base map is copied before merging, so the sink's map is left untouched; putAll lets
        // the event win on equal keys, e.g. base {a=1,b=2} plus event {b=3} gives {a=1,b=3}.
        LinkedHashMap linkedHashMap = new LinkedHashMap(storedMap);
        linkedHashMap.putAll(map);
        TraceEvent traceEvent = new TraceEvent();
        if (!linkedHashMap.isEmpty()) {
            traceEvent.data.putAll(linkedHashMap);
        }
        String traceId;
        // An explicit trace_id in the event becomes the event id; otherwise a random UUID is used.
        if (map.containsKey("trace_id")) {
            traceId = String.valueOf(map.get("trace_id"));
        } else {
            traceId = UUID.randomUUID().toString();
        }
        traceEvent.id = traceId;
        traceEvent.timestamp = TimeUtils.currentServerTimeMillis();
        traceEvent.retryCount = 0;
        // The type is added only when the caller did not set "event" and the type is non-empty;
        // put takes the value first and the key second.
        Map<String, Object> map2 = !map.containsKey("event") && this.$type.length() > 0 ? map : null;
        if (map2 != null) {
            traceEvent.put(this.$type, "event");
        }
        // For key "2" the full millisecond time goes under "create_ts"; for any other key it is
        // cut to whole seconds under "timestamp", e.g. 12,345,678 ms becomes 12,345.
        if (Intrinsics.areEqual(str, "2")) {
            traceEvent.put(kotlin.coroutines.jvm.internal.Boxing.boxLong(traceEvent.timestamp), "create_ts");
        } else {
            traceEvent.put(kotlin.coroutines.jvm.internal.Boxing.boxInt((int) (traceEvent.timestamp / 1000)), "timestamp");
        }
        if (this.$direct) {
            TraceManager traceManager = TraceManager.INSTANCE;
            // The direct path sends a one-event request on this coroutine, bypassing the pending
            // queue and the inFlight map.
            TraceRequest traceRequest = new TraceRequest(0);
            traceRequest.ids.add(traceEvent.id);
            Object obj3 = traceEvent.data.get("__t_cie_");
            String type;
            if (obj3 != null && (type = obj3.toString()) != null) {
                traceRequest.type = type;
            }
            // The "__t_cie_" entry only sets the request type, so it is stripped from the data
            // before the data becomes the log group.
            traceEvent.data.remove("__t_cie_");
            Unit unit = Unit.INSTANCE;
            if (!traceEvent.data.isEmpty()) {
                traceRequest.logGroups.add(traceEvent.data);
            }
            String uuid = UUID.randomUUID().toString();
            traceRequest.requestId = uuid;
            TraceUploader.TraceUploadResult ret = new TraceUploader(traceRequest).sendTrace();
            if (ret.response.isSuccess()) {
                TraceDatabase.Companion.getInstance(AppGlobals.getApplication()).deleteByIds(ret.ids);
            } else {
                TraceManager.incrementRetry(ret);
            }
        } else {
            TraceManager traceManager2 = TraceManager.INSTANCE;
            TraceDatabase instance = TraceDatabase.Companion.getInstance(AppGlobals.getApplication());
            // Covers a trace_id value whose string form is empty, since the id becomes the row's
            // _id.
            if (TextUtils.isEmpty(traceEvent.id)) {
                String uuid2 = UUID.randomUUID().toString();
                traceEvent.id = uuid2;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_id", traceEvent.id);
            // If serialization throws, bArr stays null and no row is written, so the event is
            // dropped.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = null;
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(traceEvent.data);
                objectOutputStream.flush();
                bArr = byteArrayOutputStream.toByteArray();
                objectOutputStream.close();
                byteArrayOutputStream.close();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (bArr != null) {
                contentValues.put("data", bArr);
                contentValues.put("retry_count", Integer.valueOf(traceEvent.retryCount));
                contentValues.put("timestamp", Long.valueOf(traceEvent.timestamp));
                // replace inserts the row or overwrites one with the same key, starting with retry
                // count 0 and the millisecond timestamp.
                instance.getWritableDatabase().replace("tb_trace", null, contentValues);
            }
            // logTag counts stored events. Once it reaches 10 and the queue holds no more than
            // batchSize requests (5 by default), loadPending runs and the count restarts from 0.
            // While the queue is longer the count keeps rising, so the first event stored after
            // the queue shrinks triggers the load.
            TraceLogEntry traceLogEntry2 = TraceManager.retryCounter;
            traceLogEntry2.logTag++;
            if (!(TraceManager.pending.size() > TraceManager.config.batchSize) && traceLogEntry2.logTag >= 10) {
                traceManager2.loadPending();
                traceLogEntry2.logTag = 0;
            }
        }
        return Unit.INSTANCE;
    }
}
