/*
 * Describes one survey question: its text and id, an answer type string, the selectable options as
 * OptionEntry items, and the user's answer as a UserStateInfo. QuestionList groups these, and
 * SurveyStats.SurveyQuestion mirrors the shape for results.
 */
package app.model;

import base.BaseModel;

import java.util.List;

public final class Question extends BaseModel {

    // 可选项
    private List<OptionEntry> answer_list;
    // 选项类型
    private String answer_type;
    // 问题
    private String content;
    // question id
    private String id;
    // 用户答案
    private UserStateInfo user_state;

    public final List<OptionEntry> getAnswer_list() {
        return this.answer_list;
    }

    /**
     * answer_type is a raw string; this class does not check it against the options in
     * answer_list.
     */
    public final String getAnswer_type() {
        return this.answer_type;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getId() {
        return this.id;
    }

    public final UserStateInfo getUser_state() {
        return this.user_state;
    }

    public final void setAnswer_list(List<OptionEntry> list) {
        this.answer_list = list;
    }

    public final void setAnswer_type(String answerType) {
        this.answer_type = answerType;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setUser_state(UserStateInfo userStateInfo) {
        this.user_state = userStateInfo;
    }
}
