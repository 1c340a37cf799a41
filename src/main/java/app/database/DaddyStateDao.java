package app.database;

/**
 * Room DAO of the pet's state actions (tb_daddy_state_action) (DaddyStateDaoImpl, which AppDB returns from getDaddyStateDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface DaddyStateDao {
}
