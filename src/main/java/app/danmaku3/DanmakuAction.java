/*
 * One action on a danmaku, linked to it by DmId, with its type and value, the acting user id, and
 * creation and update times.
 */
package app.danmaku3;

import base.BaseModel;

/**
 * 动作表
 */
public final class DanmakuAction extends BaseModel {

    public int AcId;
    public int DmId;
    public String ActionType;
    public String ActionValue;
    public int UserId;

    public String CreateTime;
    public String UpdateTime;
}
