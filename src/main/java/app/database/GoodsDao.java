package app.database;

import app.model5.KeyValueRecord;

/**
 * Room DAO of the scenes (tb_scene) (SceneDaoImpl, which AppDB returns from getDaddyStateTimeDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface GoodsDao {
    /** Inserts or replaces the given scene rows (a restriction's dicts). */
    void addDicts(KeyValueRecord... dicts);

    /** Deletes every scene row. */
    void clearSceneTable();
}
