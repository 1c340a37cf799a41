package model;

import app.story.model.AudioDetail;
import id.ListItem;

/**
 * One audio row of a category's audio list (AudioListAdapter), made from an AudioDetail of the
 * list response: id, cover, name, whether VIP listen free, the goods price, the danmaku count, the
 * play state (0 none, 1 playing, 2 playing animated) and the detail it was made from.
 */
public class AudioItem extends ListItem implements java.io.Serializable {
    public int id;
    public String iconUrl;
    public String name;
    public boolean vipIsFree;
    public int goodsPrice;
    public long dmkCount;
    public int playState;
    public AudioDetail source;

    /** The play state under the name the story list writes it (item.state). */
    public int getState() {
        return playState;
    }

    public void setState(int state) {
        this.playState = state;
    }

    /** The detail this row was made from, under the name the story list reads it (item.audio). */
    public AudioDetail getAudio() {
        return source;
    }
}
