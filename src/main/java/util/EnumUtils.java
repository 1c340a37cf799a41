package util;

/**
 * Helper of enums kept as ints (an enum value v stands for ordinal v - 1, 0 being null).
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    /** The ordinal of the enum value held as the int value. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
