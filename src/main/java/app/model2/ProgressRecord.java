/*
 * Serializable mutable record; its counters start at zero and its strings start empty.
 */
package app.model2;

import java.io.Serializable;

public final class ProgressRecord implements Serializable {
    public int position = 0;
    public int total = 0;
    public String name = "";
    public String key = "";
}
