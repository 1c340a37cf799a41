/*
 * Holds one activity log entry. It has string identifiers and routing data, plus three nested
 * payloads: an ItemInfo, a RatedItem and a MediaInfo. Each is read and written through its own
 * plain accessor. PagedList carries a list of these entries with a page token.
 */
package app.model;

import base.BaseModel;

public final class ActivityLogItem extends BaseModel {
    /**
     * Typed as ItemInfo. Nothing here links this payload to log_type or obj_type, so callers must
     * null-check each payload before use.
     */
    private ItemInfo achievement_info;
    private RatedItem comment_info;
    private String id;
    /**
     * log_type, obj_type and stat_date are raw strings with no parsing or checks here. ContentItem
     * accepts an obj_type key as an alternate name for its own type field.
     */
    private String log_type;
    private String obj_type;
    private MediaInfo record_info;
    private String route_url;
    private String stat_date;

    public final ItemInfo getAchievement_info() {
        return this.achievement_info;
    }

    public final RatedItem getComment_info() {
        return this.comment_info;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLog_type() {
        return this.log_type;
    }

    public final String getObj_type() {
        return this.obj_type;
    }

    public final MediaInfo getRecord_info() {
        return this.record_info;
    }

    public final String getRoute_url() {
        return this.route_url;
    }

    public final String getStat_date() {
        return this.stat_date;
    }

    public final void setAchievement_info(ItemInfo itemInfo) {
        this.achievement_info = itemInfo;
    }

    public final void setComment_info(RatedItem ratedItem) {
        this.comment_info = ratedItem;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLog_type(String logType) {
        this.log_type = logType;
    }

    public final void setObj_type(String objType) {
        this.obj_type = objType;
    }

    public final void setRecord_info(MediaInfo mediaInfo) {
        this.record_info = mediaInfo;
    }

    public final void setRoute_url(String routeUrl) {
        this.route_url = routeUrl;
    }

    public final void setStat_date(String statDate) {
        this.stat_date = statDate;
    }
}
