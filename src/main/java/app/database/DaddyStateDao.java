package app.database;

/**
 * Room DAO of the pet's state actions (tb_daddy_state_action) (DaddyStateDaoImpl, which AppDB returns from getDaddyStateDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface DaddyStateDao {
    /** Every stored state action. */
    java.util.List<app.model5.ScheduleItem> queryAllStateActions();

    /** The id of the pet's normal (state_type 1) state action, null when none is stored. */
    Integer queryPetStateActionId();

    /** The abnormal (state_type 2) state action whose time window holds the time of day given. */
    app.model5.ScheduleItem queryCurrentStateAction(long timeOfDay);
}
