package app.database;

/**
 * Room DAO of the scenes (tb_scene) (SceneDaoImpl, which AppDB returns from getDaddyStateTimeDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface GoodsDao {
}
