package com.seldatra.android.network.result;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

/**
 * Gson model for the refreshed user token carried in a response's new_user_token field, holding
 * the token and its expiry as a string.
 */
public class UserNewToken extends BaseModel {

    @Keep
    public String token;

    /**
     * Token 过期时间
     */
    @SerializedName("expire_at")
    @Keep
    public String expiredAt;

}
