package entry;

/**
 * Marks a value that goes on the right side of app.common.Either (a section item).
 */
public interface RightValue {
}
