/*
 * Data for one menu row; an iconRes of -1 means no icon.
 */
package app.mine.adapter;

public class ListItem {
    public int iconRes = -1;
    public int placeholderRes = -1;
    public String text;
}
