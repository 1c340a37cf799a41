package app.model5;

public final class CounterRecord {
    public Integer count;
    public Long timestamp;

    /**
     * The no-arg form starts count at zero and leaves timestamp null.
     */
    public CounterRecord() {
        this.count = 0;
    }

    public CounterRecord(int count, long timestamp) {
        this.count = Integer.valueOf(count);
        this.timestamp = Long.valueOf(timestamp);
    }
}
