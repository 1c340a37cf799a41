package util;

/**
 * One step of a generated hashCode: adds the value's hash to the running result and multiplies.
 */
public final class HashHelper {
    private HashHelper() {
    }

    public static int combine(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }
}
