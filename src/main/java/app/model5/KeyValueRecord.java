/*
 * Serializable label/value pair carrying a count and a sort order.
 */
package app.model5;

import java.io.Serializable;

public final class KeyValueRecord implements Serializable {
    public int count;
    public int sortOrder;
    public String label;
    public String value;
}
