/*
 * Serializable pair of int bounds, start and end, assigned directly with no checks.
 */
package app.model4;

import java.io.Serializable;

public final class Range implements Serializable {

    public int start;
    public int end;
}
