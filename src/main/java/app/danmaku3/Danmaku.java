/*
 * Holds one danmaku record: its name, author id, nickname and avatar, start time, type and text,
 * extension data, VIP role name and avatar, and color value.
 */
package app.danmaku3;

import base.BaseModel;

/**
 * 弹幕档案表
 */
public final class Danmaku extends BaseModel {

    public static final String TYPE_TEXT = "text";
    // 投票
    public static final String TYPE_VOTE = "vote";
    // 答疑
    public static final String TYPE_QUESTION = "question";

    public int DmId;

    public String DmName = "";
    public String UserId = "";
    public String Nickname = "";
    public String Avatar = "";

    /**
     * isVip treats only the value 1 as VIP, so the default 0 and any other number mean not VIP.
     */
    public int Vip = 0;
    public String StartSeconds = "";

    public String DmType = "";
    public String DmText = "";

    // 扩展数据
    public String DmExt1 = "";

    // vip角色信息
    public String RoleName = "";
    public String RoleAvatar = "";

    public String ColorValue = "";

    public boolean isVip() {
        return Vip == 1;
    }
}
