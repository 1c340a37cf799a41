package app.bean;

import id.ListItem;

/**
 * One hot ranking list: its title, top-list type and work type, which open the ranking's audios.
 */
public final class RankingItem extends ListItem {
    public String id;
    public String title;
    /** The top-list type that opens this ranking's audios. */
    public String type;
    public String workType;
    public String iconUrl;
}
