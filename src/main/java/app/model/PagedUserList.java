/*
 * One page of UserSummary entries plus a paging token, shaped like PagedList.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.List;

public final class PagedUserList extends BaseModel {
    private List<UserSummary> list;
    /**
     * Gson maps the JSON key "page_token" to this camelCase field; keep the annotation if the
     * field is renamed.
     */
    @SerializedName("page_token")
    private String pageToken;

    public final List<UserSummary> getList() {
        return this.list;
    }

    public final String getPageToken() {
        return this.pageToken;
    }

    public final void setList(List<UserSummary> list) {
        this.list = list;
    }

    public final void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }
}
