/*
 * Holds a token string together with its expire_time, both as strings.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

public final class AuthToken extends BaseModel {
    public String expire_time;
    public String token;

}
