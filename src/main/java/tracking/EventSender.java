package tracking;

import android.content.Context;

import analytics.Analytics;
import analytics.EventSink;

import java.util.HashMap;

/**
 * Collects the parameters of one analytics event and hands it to the registered sink
 * (Analytics.eventSink) on send(). putInt takes the value first and the key second.
 */
public final class EventSender {
    public final String eventName;
    public final HashMap<String, Object> params = new HashMap<>();

    public EventSender(Context context, String eventName) {
        this.eventName = eventName;
    }

    public final void put(String key, String value) {
        if (key != null && value != null) {
            this.params.put(key, value);
        }
    }

    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putInt(int value, String key) {
        if (key != null) {
            this.params.put(key, value);
        }
    }

    public final void send() {
        if (this.eventName == null || this.eventName.length() == 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(this.params);
        map.put("event", this.eventName);
        EventSink sink = Analytics.eventSink;
        if (sink != null) {
            sink.submit(this.eventName, map, false);
        }
    }
}
