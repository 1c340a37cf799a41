package analytics;

import android.content.Context;

/**
 * The app's event reporting state: the sink that events go to (set once by IDDInitializer) and the
 * "refer"/source values that pages set before opening the next page, read back when that page
 * reports an event or gates a function.
 */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    /** Receives every event; null until IDDInitializer registers it, and then events are dropped. */
    public static EventSink eventSink;

    public static String refer;
    public static String referrer;
    public static String referPage;
    /** Where a function was entered from and the page under it (the pet page sets friend/pet). */
    public static String entry;
    public static String subEntry;
    public static String PAGE_REFER;
    public static String friendListRefer;
    public static String functionRefer;
    public static String source;
    public static String sourceId;
    public static String playSource;
    public static String pageSource;
    public static String entrySource;
    public static String clickSource;
    public static String questionSource;
    public static String normalSource;
    public static String page;
    public static String pageFrom;
    public static String playScene;
    public static String pendingEvent;

    private Analytics() {
    }

    /**
     * Collects the values of one event and hands it to the sink, like EventBuilder, taking values
     * of any type.
     */
    public static final class PostEventBuilder {
        private final EventBuilder builder;

        public PostEventBuilder(Context context, String eventName, String eventType) {
            this.builder = new EventBuilder(context, eventName, eventType);
        }

        /** Empty keys and null values are ignored instead of stored. */
        public final void addValue(String key, Object value) {
            if (key.length() != 0 && value != null) {
                this.builder.params.put(key, value);
            }
        }

        public final void send(boolean immediate) {
            this.builder.send(immediate);
        }
    }
}
