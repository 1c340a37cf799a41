package app.bean;

/**
 * One hot ranking list: its title, top-list type and work type, which open the ranking's audios.
 */
public final class RankingItem {
    public String title;
    public String toplistType;
    public String workType;
}
