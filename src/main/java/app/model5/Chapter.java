package app.model5;

/**
 * One chapter of a story as stored in tb_chapter (StoryDaoImpl.saveChapters): id, the story it
 * belongs to, its place in the story, its text id, name, duration, file size and whether it is
 * free.
 */
public class Chapter {
    public int id;
    public int storyId;
    public int index;
    public String eId;
    public String name;
    public int duration;
    public int size;
    public boolean isFree;
}
