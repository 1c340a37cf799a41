package app.database;

/**
 * The story DAO (StoryDaoImpl) as AppDB returns it from getLoadedStateDao(): StoryDao under the
 * name AppDB gives it.
 */
public interface DaoProvider extends StoryDao {
}
