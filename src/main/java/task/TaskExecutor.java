package task;

/**
 * Names the callback type that SwitchObserver serves for task results.
 */
public final class TaskExecutor {
    /** A receiver of task results (SwitchObserver). */
    public interface Callback {
    }
}
