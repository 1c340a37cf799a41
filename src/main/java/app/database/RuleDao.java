package app.database;

import app.model5.Setting;

/**
 * Room DAO of the key-value settings (tb_setting, SettingDaoImpl, which AppDB returns from
 * getDaddyStateActionDao()).
 */
public interface RuleDao {
    void saveSetting(Setting setting);

    Setting findSetting(String key);
}
