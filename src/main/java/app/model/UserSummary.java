/*
 * Brief user record for lists: an id, avatar and headwear strings, and a nested state holding a
 * record_txt string. PagedUserList carries pages of these.
 */
package app.model;

import base.BaseModel;

/**
 * 用户简要信息
 */
public final class UserSummary extends BaseModel {
    private String avatar;
    private String headwear;
    /**
     * May be null, so check getState() before calling getRecord_txt() on it to avoid a
     * NullPointerException.
     */
    private UserRecordState state;
    private String user_id;

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getHeadwear() {
        return this.headwear;
    }

    public final UserRecordState getState() {
        return this.state;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setHeadwear(String headwear) {
        this.headwear = headwear;
    }

    public final void setState(UserRecordState userRecordState) {
        this.state = userRecordState;
    }

    public final void setUser_id(String userId) {
        this.user_id = userId;
    }

    /**
     * 用户记录状态
     */
    public static final class UserRecordState extends BaseModel {
        /**
         * Display text kept as a raw string; this type holds nothing else.
         */
        private String record_txt;

        public final String getRecord_txt() {
            return this.record_txt;
        }

        public final void setRecord_txt(String recordTxt) {
            this.record_txt = recordTxt;
        }
    }
}
