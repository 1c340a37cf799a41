package app.database;

import app.model5.BaseItem;
import app.model5.Chapter;
import app.model5.Segment;
import app.model5.Story;

import java.util.List;

/**
 * Room DAO of the stories, their chapters and goods, and the listening records (StoryDaoImpl).
 */
public interface StoryDao {
    void saveStories(Story... stories);

    void saveChapters(List<Chapter> chapters);

    void saveGoods(Segment goods);

    void saveStoryRecords(BaseItem... records);

    void trimEldaZa(int storyId);

    BaseItem getEldaZa(int storyId);
}
