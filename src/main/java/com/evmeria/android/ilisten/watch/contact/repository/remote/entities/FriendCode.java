/*
 * Carries a friend code string, empty by default, together with a timestamp held as a long.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import base.BaseModel;

public final class FriendCode extends BaseModel {
    public String friendCode = "";
    public long timestamp;
}
