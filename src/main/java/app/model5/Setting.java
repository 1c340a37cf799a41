package app.model5;

/**
 * One key-value setting as stored in tb_setting (SettingDaoImpl).
 */
public class Setting {
    public String key;
    public String value;
}
