/*
 * Pairs a friend's user id with that user's award record.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import base.BaseModel;

public final class UserAward extends BaseModel {
    public int f_user_id;
    public AwardRecord award;
}
