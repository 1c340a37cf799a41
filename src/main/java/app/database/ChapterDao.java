package app.database;

/**
 * Room DAO of the restriction rules (tb_rule) (RuleDaoImpl, which AppDB returns from getProfileDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface ChapterDao {
}
