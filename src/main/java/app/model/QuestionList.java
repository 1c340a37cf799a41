/*
 * Wraps a list of Question entries under a single list field, with no other state.
 */
package app.model;

import base.BaseModel;

import java.util.List;

public final class QuestionList extends BaseModel {
    private List<Question> list;

    public final List<Question> getList() {
        return this.list;
    }

    public final void setList(List<Question> list) {
        this.list = list;
    }
}
