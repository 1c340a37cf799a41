package app.model5;

/**
 * One restriction rule time window as stored in tb_rule (RuleInsertAdapter): _id is assigned by
 * SQLite when null; funs holds the function codes as "_1__3_"; times are "HH:mm:ss" text.
 */
public class RuleEntity {
    public Integer id;
    public int ruleId;
    public String title;
    public String desc;
    public String startTime;
    public String endTime;
    public String funs;
    public int sceneId;
    public String ruleStartTime;
    public String ruleEndTime;
}
