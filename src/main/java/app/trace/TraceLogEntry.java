/*
 * A trace log entry that carries only an integer tag.
 */
package app.trace;

public final class TraceLogEntry {
    public int logTag;
}
