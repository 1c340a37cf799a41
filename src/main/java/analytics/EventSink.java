/*
 * Contract for the receiver of built events: submit delivers a named event's parameter map,
 * alongside getters for stored maps, pending events and common parameters; track only delegates to
 * submit.
 */
package analytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public interface EventSink {
    Map<String, Object> getStoredMap(String key);
    LinkedHashMap getPendingEvents();
    void submit(String eventName, HashMap params, boolean immediate);

    /** submit under the name the dressing room calls. */
    default void track(String eventName, HashMap params, boolean immediate) {
        submit(eventName, params, immediate);
    }
    Map<String, Object> getCommonParams();
}
