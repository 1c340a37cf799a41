package app.database;

/**
 * Room DAO of the pet's loaded state ids (tb_daddy_loaded_state_id) (LoadedStateDaoImpl, which AppDB returns from getPullDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface LoadedStateDao {
    /** Records that a state was loaded (replacing an earlier record of the same state). */
    void insert(app.model5.CounterRecord record);
}
