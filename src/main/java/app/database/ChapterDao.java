package app.database;

import app.model5.RuleEntity;

/**
 * Room DAO of the restriction rules (tb_rule) (RuleDaoImpl, which AppDB returns from getProfileDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface ChapterDao {
    /** Inserts or replaces the given rule rows. */
    void addRuleItem(RuleEntity... rules);

    /** Deletes every rule row. */
    void clearAllRules();
}
