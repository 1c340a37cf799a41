/*
 * Describes one friend as the server sends it: id, avatar, nickname, vip flag, relation text and
 * an award record.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import base.BaseModel;

public final class ContactUser extends BaseModel {
    public String avatar_url;
    public int f_user_id;
    public String nickname;
    public int bk;
    public int is_vip;
    public String relation;
    public AwardRecord award;
}
