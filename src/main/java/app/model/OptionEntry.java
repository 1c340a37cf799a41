/*
 * Key and display text of one answer choice. Question keeps a list of these as its answer_list,
 * and the setters store values with no checks.
 */
package app.model;

import base.BaseModel;

/**
 * 调查问卷选项
 */
public final class OptionEntry extends BaseModel {

    // 选项的key
    private String option_key;
    // 选项描述
    private String option_value;

    public final String getOption_key() {
        return this.option_key;
    }

    public final String getOption_value() {
        return this.option_value;
    }

    public final void setOption_key(String optionKey) {
        this.option_key = optionKey;
    }

    public final void setOption_value(String optionValue) {
        this.option_value = optionValue;
    }
}
