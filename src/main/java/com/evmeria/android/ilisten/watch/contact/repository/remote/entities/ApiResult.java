/*
 * Holds a generic server reply: an object key and count, a message, and a code that may be null.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import base.BaseModel;

public final class ApiResult extends BaseModel {
    public String obj_key = "";
    public int obj_num;
    public String message = "";
    public Integer code;
}
