/*
 * Holds a user's profile, VIP and play-state fields. The subscribe_info JSON is kept raw, and
 * continuous_vip derives a flag from it. PlayStateInfo is the nested play-state record.
 */
package user;

import com.google.gson.JsonObject;

import base.BaseModel;

public final class UserInfo extends BaseModel {
    public String address;
    public String avatar;
    public String birthday;
    public Integer code;
    public int gender;

    public String headwear;

    public boolean is_vip;

    public int member_id;
    public String nickname;

    public PlayStateInfo play_state_info;
    public JsonObject subscribe_info;

    public String vip_status_desc;

    public String vip_valid_date;

    /**
     * True only when subscribe_info is present and contains the key "s_id"; only the key's
     * presence is checked, not its value.
     */
    public final boolean continuous_vip() {
        JsonObject jsonObject = this.subscribe_info;
        return jsonObject != null && jsonObject.has("s_id");
    }

    public static final class PlayStateInfo extends BaseModel {
        public String desc;

        public String icon;

        public int id;

        public String name;
    }
}
