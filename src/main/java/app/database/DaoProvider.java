package app.database;

import app.model5.BaseItem;
import app.model5.Story;

import java.util.List;

/**
 * The story DAO (StoryDaoImpl) as AppDB returns it from getLoadedStateDao(): StoryDao under the
 * name AppDB gives it.
 */
public interface DaoProvider extends StoryDao {
    /** Deletes the stored chapters of the story (trimEldaZa), before they are saved anew. */
    default void deleteEldaZa(int storyId) {
        trimEldaZa(storyId);
    }

    /** The listening record of the story with this id (getEldaZa), or null if there is none. */
    default BaseItem findByAudioId(int audioId) {
        return getEldaZa(audioId);
    }

    /** Inserts or replaces the given stories (saveStories). */
    default void insert(List<Story> stories) {
        saveStories(stories.toArray(new Story[0]));
    }
}
