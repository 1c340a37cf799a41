/*
 * Polynomials over a GaloisField, with coefficients stored highest degree first and leading zeros
 * trimmed, so coefficients[0] is zero only for the zero polynomial. addOrSubtract XORs aligned
 * coefficients, multiplyByMonomial scales and shifts, and toString prints coefficients as powers
 * of a using the field's log table. Both operands must share one GaloisField instance, since the
 * field check relies on equals, which GaloisField does not override.
 */
package app.ecc;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * Empty arrays are rejected and an all-zero array becomes {0}. Otherwise leading zeros are
     * copied away, so {0, 0, 3, 1} becomes {3, 1}; an array without a leading zero is kept as
     * given, not copied.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        int firstNonZero = 1;
        while (firstNonZero < length && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        if (firstNonZero == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] trimmed = new int[(length - firstNonZero)];
        this.coefficients = trimmed;
        System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
    }

    public final boolean isZero() {
        return this.coefficients[0] == 0;
    }

    /**
     * Addition and subtraction are the same XOR here. The shorter array is aligned to the
     * low-order end, so {1, 2, 3} plus {4, 5} gives {1, 2^4, 3^5} = {1, 6, 6}. A zero operand
     * returns the other operand itself.
     */
    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        GaloisField otherField = other.field;
        GaloisField thisField = this.field;
        if (!thisField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] smaller = this.coefficients;
            int[] larger = other.coefficients;
            if (smaller.length > larger.length) {
                int[] swap = smaller;
                smaller = larger;
                larger = swap;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new GaloisPoly(thisField, sum);
        }
    }

    /**
     * Multiplies every coefficient by coefficient and appends degree zeros at the low-order end,
     * which multiplies by coefficient·x^degree. Example: {1, 2} with degree 2 and coefficient 1
     * gives {1, 2, 0, 0}. A zero coefficient returns the field's shared zero polynomial.
     */
    public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zeroPoly;
        } else {
            int[] coefficients = this.coefficients;
            int length = coefficients.length;
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(coefficients[i], coefficient);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    /**
     * Walks the degrees from highest down. A coefficient of 1 is left out except on the constant
     * term; other coefficients print as 1, a or a^n from the log table. Example: {1, 2, 1} gives
     * x^2 + ax + 1, since the log of 2 is 1.
     */
    public String toString() {
        if (isZero()) {
            return "0";
        }
        int length = this.coefficients.length - 1;
        StringBuilder sb = new StringBuilder(length * 8);
        for (int degree = length; degree >= 0; degree--) {
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(degree == length ? "-" : " - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        sb.append('1');
                    } else if (alphaPower != 1) {
                        sb.append("a^");
                        sb.append(alphaPower);
                    } else {
                        sb.append('a');
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
