package source;

/**
 * Names the listener type that SwitchObserver serves for data sources.
 */
public final class DataSource {
    /** A receiver of a data source's changes (SwitchObserver). */
    public interface Listener {
    }
}
