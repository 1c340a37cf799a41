/*
 * Flattens one state (status) and one action from an ActionListResponse group into a single row,
 * along with the time it was loaded. The constructor copies each half only when it is given. It
 * parses the state's "HH:mm:ss" start and end times into Long values and also keeps the original
 * strings. Two sets of getters read the same fields: the column-named accessors used for storage,
 * and a shorter set for the home page. Setters exist only under the column names.
 */
package app.model5;

import app.game.model.ActionListResponse;

import app.util.DateUtils;

public final class ScheduleItem {
    /**
     * Row id; neither constructor sets it, so it stays 0 until setDaddyStateActionId is called.
     */
    public int position;
    /**
     * Stored as passed, null included, even when both the state and the action are absent.
     */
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
    /**
     * Stays 0 when the action is absent or its delta_draw_num is null.
     */
    public int deltaDrawNum;

    public ScheduleItem() {
    }

    /**
     * Either argument may be null; the fields of a missing part stay null, so a row can carry only
     * the state or only the action.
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
            // Both the parsed value and the source text are kept. For example, start_time
            // "08:30:00" goes into startTimeText as is, and startTime gets whatever
            // DateUtils.parseTime returns for it.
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
            // Null-checked because the field is a primitive int; null becomes 0 and 3 stays 3.
            this.deltaDrawNum = deltaDrawNum != null ? deltaDrawNum.intValue() : 0;
        }
    }

    // The row's columns under their table names (tb_daddy_state_action), as the DAO queries read
    // and fill them.
    public int getDaddyStateActionId() { return position; }
    public void setDaddyStateActionId(int value) { position = value; }
    public Long getLoadTimestamp() { return timestamp; }
    public void setLoadTimestamp(Long value) { timestamp = value; }
    /**
     * block* fields back the State columns and item* fields the Action columns; getIcon/setIcon is
     * the only action pair without the Action prefix.
     */
    public Integer getStateId() { return blockId; }
    public void setStateId(Integer value) { blockId = value; }
    public String getStateName() { return blockName; }
    public void setStateName(String value) { blockName = value; }
    public String getStateDesc() { return blockDesc; }
    public void setStateDesc(String value) { blockDesc = value; }
    public Integer getStateType() { return blockType; }
    public void setStateType(Integer value) { blockType = value; }
    public String getStateAudioUrl() { return blockAudioUrl; }
    public void setStateAudioUrl(String value) { blockAudioUrl = value; }
    public String getStateAnimationUrl() { return blockAnimationUrl; }
    public void setStateAnimationUrl(String value) { blockAnimationUrl = value; }
    /**
     * The Long times and their *Str texts have separate setters, so a row read back keeps whatever
     * was stored in each.
     */
    public Long getStateStartTime() { return startTime; }
    public void setStateStartTime(Long value) { startTime = value; }
    public String getStateStartTimeStr() { return startTimeText; }
    public void setStateStartTimeStr(String value) { startTimeText = value; }
    public Long getStateEndTime() { return endTime; }
    public void setStateEndTime(Long value) { endTime = value; }
    public String getStateEndTimeStr() { return endTimeText; }
    public void setStateEndTimeStr(String value) { endTimeText = value; }
    public Integer getStateIsStrict() { return isStrict; }
    public void setStateIsStrict(Integer value) { isStrict = value; }
    public Integer getActionId() { return itemId; }
    public void setActionId(Integer value) { itemId = value; }
    public String getActionName() { return itemName; }
    public void setActionName(String value) { itemName = value; }
    public String getActionDesc() { return itemDesc; }
    public void setActionDesc(String value) { itemDesc = value; }
    public Integer getActionType() { return itemType; }
    public void setActionType(Integer value) { itemType = value; }
    public String getIcon() { return itemIcon; }
    public void setIcon(String value) { itemIcon = value; }
    public String getActionAudioUrl() { return itemAudioUrl; }
    public void setActionAudioUrl(String value) { itemAudioUrl = value; }
    public String getActionAnimationUrl() { return itemAnimationUrl; }
    public void setActionAnimationUrl(String value) { itemAnimationUrl = value; }
    public String getActionRouteUrl() { return itemRouteUrl; }
    public void setActionRouteUrl(String value) { itemRouteUrl = value; }

    // What the pet's home page reads: the row id, the state's type and id, when it was loaded, the
    // action's route, how many treasure boxes it gives, the state's loop animation and sound, the
    // action's one-shot animation and sound, and the image shown for an abnormal state.
    public int getId() { return position; }
    /**
     * Returns the state's type (blockType), not the action's.
     */
    public Integer getType() { return blockType; }
    public Integer getStatusId() { return blockId; }
    public Long getUpdateTime() { return timestamp; }
    public String getRouteUrl() { return itemRouteUrl; }
    /**
     * Returns 0 when the action had no draw count.
     */
    public int getBoxCount() { return deltaDrawNum; }
    public String getNormalAnimUrl() { return blockAnimationUrl; }
    public String getPlayAnimUrl() { return itemAnimationUrl; }
    /**
     * The scene sound is the state's audio (blockAudioUrl); the click sound is the action's audio
     * (itemAudioUrl).
     */
    public String getSceneUrl() { return blockAudioUrl; }
    public String getClickUrl() { return itemAudioUrl; }
    /**
     * Taken from the action's icon (itemIcon), not from a state field.
     */
    public String getStateImgUrl() { return itemIcon; }
}
