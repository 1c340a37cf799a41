package model;

import id.ListItem;

/**
 * One audio row of a category's audio list (AudioListAdapter), made from an AudioDetail of the
 * list response: id, cover, name, whether VIP listen free, the goods price, the danmaku count, the
 * play state (0 none, 1 playing, 2 playing animated) and the detail it was made from.
 */
public class AudioItem extends ListItem {
    public int id;
    public String iconUrl;
    public String name;
    public boolean vipIsFree;
    public int goodsPrice;
    public long dmkCount;
    public int playState;
    public Object source;
}
