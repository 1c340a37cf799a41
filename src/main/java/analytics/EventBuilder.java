/*
 * Gathers parameters for one named analytics event, dropping empty keys and missing values. On
 * send it writes the event name, the event type and, for type "4", a log_type entry into the same
 * map and passes it to the sink in Analytics.eventSink. Nothing is sent when the name is empty or
 * no sink is registered.
 */
package analytics;

import android.content.Context;

import analytics.Analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Collects the parameters of an analytics event and hands the event to the registered sink.
 */
public final class EventBuilder {
    public final String eventName;
    public final String eventType;
    /**
     * Mutable map shared by every put call and by send; send writes its reserved keys into it,
     * replacing caller entries under the same keys.
     */
    public final HashMap params;

    public final void putInt(String key, Integer value) {
        // A null key throws from key.length(); an empty key or a null value is ignored without
        // error.
        if (key.length() != 0 && value != null) {
            this.params.put(key, value);
        }
    }

    public final void putLong(String key, Long value) {
        if (key.length() != 0 && value != null) {
            this.params.put(key, value);
        }
    }

    public final void putString(String key, String value) {
        // Unlike the number setters, an empty string value is dropped too, so "" never reaches the
        // map.
        if (key.length() != 0 && value != null && value.length() != 0) {
            this.params.put(key, value);
        }
    }

    public EventBuilder(Context context, String eventName, String eventType) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.params = new HashMap();
    }

    public final void send(boolean immediate) {
        if (this.eventName.length() != 0) {
            HashMap hashMap = this.params;
            hashMap.put("event", this.eventName);
            hashMap.put("__t_cie_", this.eventType);
            if (Intrinsics.areEqual(this.eventType, "4")) {
                hashMap.put("log_type", "task");
            }
            Intrinsics.checkNotNullParameter(hashMap, "map");
            EventSink sink = Analytics.eventSink;
            if (sink != null) {
                // The map passed is this.params itself, so puts made on the builder after send
                // change that same map.
                sink.submit(this.eventName, hashMap, immediate);
            }
        }
    }

    /** putString and send under the other names their callers give them. */
    public final void put(String key, String value) {
        putString(key, value);
    }

    public final void string(String key, String value) {
        putString(key, value);
    }

    public final void put(boolean immediate) {
        send(immediate);
    }

    public final void report(boolean immediate) {
        send(immediate);
    }

    @Override
    public final String toString() {
        return "event=" + this.eventName + ", extra=" + this.params;
    }
}
