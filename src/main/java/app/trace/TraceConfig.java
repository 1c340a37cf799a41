/*
 * Trace batching and queue settings with fixed defaults: batch 5, flush interval 10, priority 1,
 * queue limit 50.
 */
package app.trace;

public final class TraceConfig {
    public int batchSize;
    public int flushInterval;
    public int priority;
    public int maxQueueSize;

    public TraceConfig(){
        this.batchSize = 5;
        this.flushInterval = 10;
        this.priority = 1;
        this.maxQueueSize = 50;
    }

}
