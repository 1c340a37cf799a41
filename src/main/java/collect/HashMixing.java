package collect;

/**
 * Spreads hash codes over the bits a power-of-two table uses (Guava's Hashing.smear).
 */
public final class HashMixing {
    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    public static int mix(int hashCode) {
        return C2 * Integer.rotateLeft(hashCode * C1, 15);
    }

    public static int mixedHash(Object o) {
        return mix(o == null ? 0 : o.hashCode());
    }
}
