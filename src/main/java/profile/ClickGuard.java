package profile;

/**
 * The child's profile as the app last read or set it: age in years (0 when unknown) and gender
 * (0 girl, 1 boy).
 */
public final class ClickGuard {
    public static int age;
    public static int gender;
}
