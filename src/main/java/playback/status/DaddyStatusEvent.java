/*
 * An immutable event carrying one integer status id, readable as DaddyStatusId or getStatusId and
 * printed as DaddyEvent{daddyStatusId=N}.
 */
package playback.status;

public final class DaddyStatusEvent {
    public final int DaddyStatusId;
    public DaddyStatusEvent(int i) {
        this.DaddyStatusId = i;
    }

    /** The id as its readers name it (statusId). */
    public int getStatusId() {
        return DaddyStatusId;
    }

    @Override
    public String toString() {
        return "DaddyEvent{" +
                "daddyStatusId=" + DaddyStatusId +
                '}';
    }
}
