/*
 * One page of ActivityLogItem entries plus a page_token string. PagedUserList has the same shape
 * for UserSummary entries, and both fields stay null until set.
 */
package app.model;

import base.BaseModel;

import java.util.List;

public final class PagedList extends BaseModel {
    private List<ActivityLogItem> list;
    private String page_token;

    public final List<ActivityLogItem> getList() {
        return this.list;
    }

    public final String getPage_token() {
        return this.page_token;
    }

    public final void setList(List<ActivityLogItem> list) {
        this.list = list;
    }

    public final void setPage_token(String pageToken) {
        this.page_token = pageToken;
    }
}
