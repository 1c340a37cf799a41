/*
 * Represents one trace upload request: fromLogEntries merges a list of TraceEvent objects into the
 * ids to report, the data maps to send, a type and a random requestId. The type starts as "1"
 * through the constructor chain. Each event whose data has a "__t_cie_" value replaces the type,
 * so the last such event wins. Equality and hash use only the type.
 */
package app.trace;

import dd.TraceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class TraceRequest {
    public String type;
    public String requestId;
    public ArrayList<String> ids;
    public ArrayList<TreeMap<String, Object>> logGroups;

    public TraceRequest() {
        this(0);
    }

    public TraceRequest(int defaults) {
        this("1");
    }

    public TraceRequest(String type) {
        this.type = type;
        this.requestId = "";
        this.ids = new ArrayList<>();
        this.logGroups = new ArrayList<>();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TraceRequest)) return false;
        TraceRequest request = (TraceRequest) o;
        return Intrinsics.areEqual(type, request.type);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "Request(type=" + type + ')';
    }

    public static final class TraceRequestBuilder {

        /**
         * Each event's data map is changed in place: the type key is removed and the same map
         * object is added unless it became empty. The event's id is recorded either way.
         */
        public static TraceRequest fromLogEntries(List logs) {
            TraceRequest request = new TraceRequest(0);

            for (TraceEvent entry : (List<TraceEvent>) logs) {
                request.ids.add(entry.id);
                TreeMap<String, Object> params = entry.data;

                Object obj = params.get("__t_cie_");
                if (obj != null) {
                    String t = obj.toString();
                    if (t != null) {
                        request.type = t;
                    }
                }

                params.remove("__t_cie_");

                if (!params.isEmpty()) {
                    request.logGroups.add(params);
                }
            }

            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
            request.requestId = uuid;

            return request;
        }

    }
}
