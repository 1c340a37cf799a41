/*
 * Serializable holder for a name, a remark and a count; both strings start empty rather than null.
 */
package model;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
    public String name = "";
    public String remark = "";
    public int count;
}
