/*
 * Precomputes exponent and log tables for a binary finite field, built by doubling from 1 and
 * reducing with the primitive value whenever the value reaches size. multiply adds the two logs
 * modulo size − 1 and looks the sum up in the exponent table, with zero handled separately because
 * zero has no log.
 */
package app.ecc;

public final class GaloisField {
    public static final GaloisField BASE_FIELD_256;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        BASE_FIELD_256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zeroPoly;
    public final int primitive;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];

        int value = 1;
        for (int index = 0; index < size; index++) {
            this.expTable[index] = value;
            value <<= 1;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }

        // The last exponent entry is left out so every stored log lies in 0..size−2; logTable[0]
        // stays 0 and multiply never reads it for a zero operand.
        for (int index = 0; index < size - 1; index++) {
            this.logTable[this.expTable[index]] = index;
        }

        this.zeroPoly = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logs = this.logTable;
        return this.expTable[(logs[b] + logs[a]) % (this.size - 1)];
    }

    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + "," + this.size + ')';
    }
}
