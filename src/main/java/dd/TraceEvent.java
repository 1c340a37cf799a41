package dd;

import java.util.TreeMap;

/**
 * One trace event as kept in tb_trace: its id (the row _id), the fields it reports, when it was
 * made (server time in milliseconds) and how often its upload has failed.
 */
public final class TraceEvent {
    public String id;
    public long timestamp;
    public int retryCount;
    public final TreeMap<String, Object> data = new TreeMap<>();

    /** Sets one field (value first, then key). */
    public final void put(Object value, String key) {
        data.put(key, value);
    }
}
