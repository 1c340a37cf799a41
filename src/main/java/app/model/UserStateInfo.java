package app.model;

import base.BaseModel;

import java.util.List;

/**
 * The user's own answer to a question (Question.user_state): the keys of the options chosen.
 */
public final class UserStateInfo extends BaseModel {

    private List<String> answer_keys;

    public final List<String> getAnswer_keys() {
        return this.answer_keys;
    }

    public final void setAnswer_keys(List<String> answerKeys) {
        this.answer_keys = answerKeys;
    }
}
