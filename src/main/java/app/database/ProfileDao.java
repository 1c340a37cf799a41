package app.database;

/**
 * Room DAO of the user profile (tb_profile) (ProfileDaoImpl, which AppDB returns from getStoryDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface ProfileDao {
}
