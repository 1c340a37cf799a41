package result;

/**
 * Names the callback type that SwitchObserver serves for results.
 */
public final class ResultHandler {
    /** A receiver of results (SwitchObserver). */
    public interface Callback {
    }
}
