/*
 * Gson maps a response envelope into this class: a code, a message, the typed data payload, and an
 * optional new_user_token and err_msg. Transient fields, which Gson skips, carry a client-side
 * error, an attempt count and free-form extras. A code of 0 means success, and getErrorMessage
 * chooses which text to show.
 */
package com.seldatra.android.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.seldatra.android.network.result.UserNewToken;

import java.util.HashMap;

public class ResponseResult<T> {

    /**
     * The default of 0 means a result built with the no-arg constructor and never filled counts as
     * success.
     */
    @Keep
    private int code = 0;
    @Keep
    private String message;
    @Keep
    private T data;
    @SerializedName("new_user_token")
    @Keep
    private UserNewToken newToken;
    @SerializedName("err_msg")
    @Keep
    private String errMsg;

    /**
     * Being transient, these three fields are neither read from nor written to JSON by Gson.
     */
    public transient Throwable error;
    public transient int attempts;
    public final transient HashMap extras = new HashMap();


    public ResponseResult(){}

    public ResponseResult(int code, String message) {
        this.code = code;
        this.message = message;
        this.error = null;
    }

    /**
     * 是否请求成功
     */
    public final boolean isSuccess() {
        return this.code == 0;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setCodeAndMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final UserNewToken getNewToken() {
        return this.newToken;
    }

    /**
     * 获取错误信息
     * 请求成功时返回 message
     * 否则有 err_msg 返回 err_msg，没有则返回 message
     */
    public final String getErrorMessage() {
        if (isSuccess()) {
            return message;
        }
        // On failure, a non-empty err_msg wins. For example, code 1 with err_msg "" falls through
        // and returns message.
        if (errMsg != null && !errMsg.isEmpty()) {
            return errMsg;
        }
        return message;
    }

}
