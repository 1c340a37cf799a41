package model;

import id.ListItem;

/**
 * One audio row of a category's audio list (AudioListAdapter): cover, name, price with its VIP
 * flag, play state (0 none, 1 playing, 2 playing animated) and danmaku count.
 */
public class AudioItem extends ListItem {
    public String coverUrl;
    public String name;
    public int price;
    public boolean vip;
    public int playState;
    public int danmakuCount;
}
