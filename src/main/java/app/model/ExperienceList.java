package app.model;

import base.BaseModel;

import java.util.List;

/**
 * The hot objects of a type (inner4/experience/object:listByHot).
 */
public final class ExperienceList extends BaseModel {
    private List<ContentItem> list;

    public final List<ContentItem> getList() {
        return this.list;
    }

    public final void setList(List<ContentItem> list) {
        this.list = list;
    }
}
