/*
 * Gson-mapped response body carrying a numeric code and a message, readable and writable through
 * plain accessors.
 */
package com.seldatra.android.tracer.trace.api;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import base.BaseModel;

public final class TraceResult extends BaseModel {
    /**
     * Starts at -1 until it is set or filled from the JSON "code" key.
     */
    @SerializedName("code")
    @Keep
    private int code = -1;

    /**
     * The JSON key is "message" even though the field and accessors use msg.
     */
    @SerializedName("message")
    @Keep
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
