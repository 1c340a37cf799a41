package app.model5;

import app.game.model.ActionListResponse;

import app.util.DateUtils;

/**
 * Flattens a status block and one of its action items into a single row; either part may be
 * absent.
 */
public final class ScheduleItem {
    public int position;
    public Long timestamp;
    public Integer blockId;
    public String blockName;
    public String blockDesc;
    public Integer blockType;
    public String blockAudioUrl;
    public String blockAnimationUrl;
    public Long startTime;
    public Long endTime;
    public String startTimeText;
    public String endTimeText;
    public Integer isStrict;
    public Integer itemId;
    public String itemName;
    public String itemDesc;
    public Integer itemType;
    public String itemIcon;
    public String itemAudioUrl;
    public String itemAnimationUrl;
    public String itemRouteUrl;
    public int deltaDrawNum;

    public ScheduleItem() {
    }

    /**
     * A null statusInfo leaves the block fields null. A null actionItem leaves the item fields
     * null and deltaDrawNum at 0.
     */
    public ScheduleItem(ActionListResponse.ActionGroup.StatusInfo statusInfo, ActionListResponse.ActionGroup.ActionItem actionItem, Long timestamp) {
        this.timestamp = timestamp;
        if (statusInfo != null) {
            this.blockId = statusInfo.id;
            this.blockName = statusInfo.name;
            this.blockDesc = statusInfo.desc;
            this.blockType = statusInfo.type;
            this.blockAudioUrl = statusInfo.audio_url;
            this.blockAnimationUrl = statusInfo.animation_url;
            // Times are parsed with the HH:mm:ss pattern, and the raw strings are also kept as
            // text.
            this.startTime = DateUtils.parseTime(statusInfo.start_time, "HH:mm:ss");
            this.endTime = DateUtils.parseTime(statusInfo.end_time, "HH:mm:ss");
            this.startTimeText = statusInfo.start_time;
            this.endTimeText = statusInfo.end_time;
            this.isStrict = statusInfo.is_strict;
        }
        if (actionItem != null) {
            this.itemId = actionItem.id;
            this.itemName = actionItem.name;
            this.itemDesc = actionItem.desc;
            this.itemType = actionItem.type;
            this.itemIcon = actionItem.icon;
            this.itemAudioUrl = actionItem.audio_url;
            this.itemAnimationUrl = actionItem.animation_url;
            this.itemRouteUrl = actionItem.route_url;
            Integer deltaDrawNum = actionItem.delta_draw_num;
            // A missing delta_draw_num becomes 0 because this field is a primitive int.
            this.deltaDrawNum = deltaDrawNum != null ? deltaDrawNum.intValue() : 0;
        }
    }

}
