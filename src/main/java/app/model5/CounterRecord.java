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

    // The row's columns under their table names (tb_daddy_loaded_state_id): the loaded state's id
    // is kept in count and its load time in timestamp.
    public Integer getDaddyStateId() { return count; }
    public void setDaddyStateId(Integer value) { count = value; }
    public Long getLoadTimestamp() { return timestamp; }
    public void setLoadTimestamp(Long value) { timestamp = value; }
}
