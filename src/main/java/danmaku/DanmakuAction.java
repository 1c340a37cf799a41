/*
 * Holds a danmaku action as an action type, an action value and a dm_id, on top of BaseModel.
 */
package danmaku;

import base.BaseModel;

public final class DanmakuAction extends BaseModel {
    public String action_type;
    public String action_value;
    public int dm_id;
}
