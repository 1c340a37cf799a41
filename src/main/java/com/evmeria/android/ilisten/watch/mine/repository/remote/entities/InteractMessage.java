/*
 * Holds an interaction message text and its type. The three constants give interact.* type
 * strings. Both fields are final and start empty, and the nested Companion has no members.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

public final class InteractMessage extends BaseModel {
    public static final String dis_friend_add = "interact.dis_friend_add";
    public static final String dis_angel = "interact.dis_angel";
    public static final String dis_demon = "interact.dis_demon";

    public final String message;
    public final String type;

    public InteractMessage() {
        message = "";
        type = "";
    }

    public final static Companion Companion = new Companion();

    public static final class Companion {

    }

}
