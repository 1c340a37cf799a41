// Stand-in for ExoPlayer 2's PlayerMessage under the readable name adventure.level.SwitchRunnable
// uses (media.Message), which the registry does not serve: a message of a type and payload for a
// target (Target.handleMessage). markAsProcessed(delivered) records that it was handled (and
// whether delivered) and wakes a thread waiting for that.
package media;

public final class Message {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    public Message(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markAsProcessed(boolean delivered) {
        isDelivered |= delivered;
        isProcessed = true;
        notifyAll();
    }

    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerException;
    }
}
