package view;

/**
 * Hash step of the value classes' hashCode: adds a string's hash to the running hash, then
 * multiplies by the factor (31).
 */
public final class ViewInflater {

    public static int hashCombine(String value, int hash, int factor) {
        return (hash + value.hashCode()) * factor;
    }
}
