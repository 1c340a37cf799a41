package app.model;

import base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The hot objects of a type (inner4/experience/object:listByHot).
 */
public final class ExperienceList extends BaseModel {
    private List<ContentItem> list;
    /** The token of the next page (listByRecord); null or empty on the last page. */
    @SerializedName("page_token")
    private String pageToken;

    public final List<ContentItem> getList() {
        return this.list;
    }

    public final String getPageToken() {
        return this.pageToken;
    }

    public final void setList(List<ContentItem> list) {
        this.list = list;
    }
}
