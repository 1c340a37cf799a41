/*
 * Plain holder for an item's texts, all empty by default, and paging numbers.
 */
package item.info;

public final class ItemInfo {
    public String title = "";
    public String subtitle = "";

    public String summary = "";

    public int pageIndex;
    public int pageSize;
}
