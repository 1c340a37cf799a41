package entry;

/**
 * Marks a value that goes on the left side of app.common.Either (a section header).
 */
public interface LeftValue {
}
