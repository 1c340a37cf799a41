/*
 * Bundles a danmaku with its statistics, the actions taken on it and a headwear string; isLiked
 * and isUnLiked scan action_list for an action whose type is exactly "like" or "unlike".
 */
package app.danmaku3;

import base.BaseModel;

import java.util.ArrayList;

public final class DanmakuItem extends BaseModel {

    public Danmaku danmaku = new Danmaku();
    public DanmakuStatis statis = new DanmakuStatis();
    public ArrayList<DanmakuAction> action_list = new ArrayList<>();
    public String headwear = "";

    public boolean isLiked() {
        for (DanmakuAction item : action_list) {
            // An empty action_list returns false, and an action with a null ActionType throws
            // NullPointerException here because equals is called on it.
            if (item.ActionType.equals("like")) {
                return true;
            }
        }
        return false;
    }

    public boolean isUnLiked() {
        for (DanmakuAction item : action_list) {
            if (item.ActionType.equals("unlike")) {
                return true;
            }
        }
        return false;
    }
}
