package app.model5;

/**
 * A story (album) as kept in the tb_story table: its ids, pay type, name, intro, cover, author
 * and age tag. chapterId and mediaType are not stored.
 */
public final class Story {
    public int id;
    public String eId;
    /**
     * Pay type: 0 free, 1 free for VIP, 2 paid.
     */
    public int type;
    public String name;
    public String intro;
    public String cover;
    public String author;
    public String ageTag;
    public boolean isFollow;
    public int chapterId;
    public int mediaType;
}
