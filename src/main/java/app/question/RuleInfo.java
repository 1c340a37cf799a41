/*
 * Describes one rule by its biz, type, name and rule_desc strings.
 */
package app.question;

import base.BaseModel;

public final class RuleInfo extends BaseModel {
    public String biz;
    public String type;
    public String name;
    public String rule_desc;
}
