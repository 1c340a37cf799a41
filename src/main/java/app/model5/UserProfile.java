/*
 * Builds a flat profile from a UserInfo response. The VIP flag is stored as the int 1 or 0. The
 * play state's name and icon are copied only when that part is present.
 */
package app.model5;

import user.UserInfo;

public final class UserProfile {
    public int memberId;
    public java.lang.String nickname;
    public String avatar;
    public String address;
    public String vipValidDate;
    public int isVip;
    public String vipStatusDesc;
    public String headwear;
    public String birthday;
    public String playStateName;
    public String playStateIcon;
    public int gender;

    public UserProfile() {
        this.gender = 0;
    }

    /**
     * userInfo must be non-null; its fields are copied one for one into a new profile.
     */
    public static UserProfile fromResponse(UserInfo userInfo) {
        UserProfile userProfile = new UserProfile();
        userProfile.memberId = userInfo.member_id;
        userProfile.avatar = userInfo.avatar;
        userProfile.address = userInfo.address;
        userProfile.nickname = userInfo.nickname;
        userProfile.vipValidDate = userInfo.vip_valid_date;
        userInfo.continuous_vip();
        userProfile.vipStatusDesc = userInfo.vip_status_desc;
        userProfile.headwear = userInfo.headwear;
        userProfile.birthday = userInfo.birthday;
        userProfile.gender = userInfo.gender;
        UserInfo.PlayStateInfo playStateInfo = userInfo.play_state_info;
        // Without play_state_info, playStateName and playStateIcon stay null.
        if (playStateInfo != null) {
            userProfile.playStateName = playStateInfo.name;
            userProfile.playStateIcon = playStateInfo.icon;
        }
        // For example, is_vip true stores 1, and isVip() then returns true; any nonzero value
        // counts as VIP.
        userProfile.isVip = userInfo.is_vip ? 1 : 0;
        return userProfile;
    }

    public final boolean isVip() {
        return this.isVip != 0;
    }
}
