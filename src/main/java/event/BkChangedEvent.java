package event;

/**
 * EventBus event: the shell (bk) balance changed by delta.
 */
public final class BkChangedEvent {
    public final int delta;

    public BkChangedEvent(int delta) {
        this.delta = delta;
    }
}
