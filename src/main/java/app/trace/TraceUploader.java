/*
 * Uploads one TraceRequest. sendTrace merges the analytics sink's common params with the JSON of
 * the request's log groups and a timestamp in seconds, then signs the sorted map. It picks a
 * module path from the request type, posts the map as a JSON body, and wraps the reply together
 * with the request's id and event ids. A missing sink becomes empty params and a missing reply
 * becomes a -1 result, so neither causes a failure.
 */
package app.trace;

import analytics.EventSink;

import com.seldatra.android.common.util.GsonUtils;
import com.seldatra.android.common.util.TimeUtils;
import com.seldatra.android.network.ResponseResult;
import com.seldatra.android.tracer.trace.api.TraceResult;

import util.ClickGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import network.HttpRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import analytics.Analytics;

public final class TraceUploader {

    public final TraceRequest request;
    public final TraceUrlContract endpointContract;

    public TraceUploader(TraceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        this.request = request;
        this.endpointContract = new TraceUrlContract();
    }

    public final TraceUploadResult sendTrace() {

        boolean isSuccess = false;

        TraceUploadResult traceUploadResult = null;

        // A TreeMap keeps the keys sorted, which fixes the order of the signature base.
        TreeMap<String, Object> params = new TreeMap();
        EventSink eventSink = Analytics.eventSink;
        Map<String, Object> map;
        if (eventSink == null) {
            map = null;
        } else {
            map = eventSink.getCommonParams();
        }
        if(map == null) {
            map = new LinkedHashMap<>();
        }
        // Common params go in first, so any logs or ts keys among them are overwritten below.
        params.putAll(map);

        // Only logGroups is sent. The ids in request.ids are used only in the returned result.
        params.put("logs", GsonUtils.toJson2(request.logGroups));
        params.put("ts", String.valueOf(TimeUtils.currentServerTimeMillis() / 1000));

        // Signature base: sorted key=value pairs, skipping empty, "_"-prefixed and sign keys
        StringBuffer builder = new StringBuffer();
        for (Map.Entry<String, Object> en : params.entrySet()) {

            Intrinsics.checkNotNullExpressionValue(en.getKey(), "en.key");
            String k = en.getKey();
            Object value = en.getValue();
            if (k.length() == 0) {
                continue;
            }
            if (StringsKt.startsWith(k, "_", false)) {
                continue;
            }
            if (Intrinsics.areEqual("sign", k)) {
                continue;
            }
            if (Intrinsics.areEqual("sign_type", k)) {
                continue;
            }

            builder.append(k);
            builder.append("=");
            builder.append(value);
            builder.append("&");
        }

        // logs and ts always pass the filter, so the buffer is never empty and its last character
        // is the trailing &. Example: {a=1, logs=[...], ts=9} becomes a=1&logs=[...]&ts=9 before
        // the fixed suffix is appended.
        int lastIndex = builder.length() - 1;
        builder.deleteCharAt(lastIndex);

        builder.append("SIGN_SECRET_PLACEHOLDER");

        String valueString = builder.toString();
        Intrinsics.checkNotNullExpressionValue(valueString, "valueBuffer.toString()");
        String sign = ClickGuard.digest(valueString);

        // Added only after hashing; sign and sign_type are excluded from the base, so this value
        // never enters its own digest.
        params.put("sign", sign);

        endpointContract.getClass();
        String url = "https://trace.example";
        String module = "";
        String tt = request.type;
        // Types 2 to 5 each select their own module; "1", the default type, and any other value go
        // to v2/event.
        switch(tt) {
            case "2" :
                module = "v2/activity";
                break;
            case "3" :
                module = "v2/system";
                break;
            case "4" :
                module = "v2/task";
                break;
            case "5" :
                module = "v2/core";
                break;
            default:
                module = "v2/event";
        }
        HttpRequest httpRequest = new HttpRequest(url, module);

        EventSink pendingSink = Analytics.eventSink;
        Map pendingEvents = (pendingSink == null ? null : pendingSink.getPendingEvents());
        if (pendingEvents == null) {
            pendingEvents = new HashMap<>();
        }
        // Pending events go into the HTTP request's params, not into the signed body.
        httpRequest.params.putAll(pendingEvents);

        httpRequest.setBody(GsonUtils.toJson2(params));
        ResponseResult resp = common.ClickGuard.post(httpRequest, new TraceResponseType().getType());
        // Success needs a non-null reply that reports success. A null reply is replaced by
        // ResponseResult(-1, "") so that TraceUploadResult's non-null check on the response
        // passes.
        if (resp != null && resp.isSuccess()) {
            isSuccess = true;
        }
        if (isSuccess) {
            String tag = request.requestId;
            ArrayList ids = request.ids;
            traceUploadResult = new TraceUploadResult(tag, ids, resp);
        } else {
            String tag = request.requestId;
            ArrayList ids = request.ids;
            if (resp == null) {
                resp = new ResponseResult(-1, "");
            }
            traceUploadResult = new TraceUploadResult(tag, ids, resp);
        }

        return traceUploadResult;
    }

    /**
     * Outcome of one upload: the request id as tag, the event ids sent and the server reply, all
     * compared field by field.
     */
    public static final class TraceUploadResult {

        public TraceUploadResult(String tag, ArrayList<String> ids, ResponseResult<TraceResult> response) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(ids, "ids");
            Intrinsics.checkNotNullParameter(response, "response");
            this.tag = tag;
            this.ids = ids;
            this.response = response;
        }

        public final String tag;
        public final ArrayList<String> ids;
        public final ResponseResult<TraceResult> response;

        @Override
        public final boolean equals(Object obj) {

            if (this == obj) return true;
            if (!(obj instanceof TraceUploadResult)) return false;
            TraceUploadResult traceUploadResult = (TraceUploadResult) obj;
            if (!Intrinsics.areEqual(this.tag, traceUploadResult.tag)) {
                return false;
            }
            if (!Intrinsics.areEqual(ids, traceUploadResult.ids)) {
                return false;
            }
            if (!Intrinsics.areEqual(response, traceUploadResult.response)) {
                return false;
            }

            return true;
        }

        @Override
        public final int hashCode() {
            return (((this.tag.hashCode() * 31) + this.ids.hashCode()) * 31) + this.response.hashCode();
        }

        @Override
        public final String toString() {
            // Reports the response code, its attempts count, the ids and how many ids there are.
            return "code=" + this.response.getCode() + ":" + this.response.attempts + ", ids=" + this.ids + ", size=" + this.ids.size();
        }
    }
}
