/*
 * Holds a user's avatar_url, nickname, user_id, is_vip and bk; the two final strings start empty.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

public final class UserProfile extends BaseModel {
    public final String avatar_url;
    public final String nickname;
    public int user_id;
    public int is_vip;
    public int bk;

    public UserProfile() {
        avatar_url = "";
        nickname = "";
    }
}
