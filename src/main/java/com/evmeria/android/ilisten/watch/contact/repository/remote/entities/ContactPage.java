/*
 * Holds one page of contacts from the server: a page string, empty by default, and the entries,
 * each with a user id, avatar, nickname, vip flag and a count.
 */
package com.evmeria.android.ilisten.watch.contact.repository.remote.entities;

import java.util.ArrayList;

import base.BaseModel;

public final class ContactPage extends BaseModel {
    public String page = "";
    /**
     * Not initialized here, so it stays null until filled.
     */
    public ArrayList<ContactItem> list;

    public final class ContactItem extends BaseModel {
        public int user_id;
        public final String avatar_url;
        public final String nickname;
        public int is_vip;
        public int num;

        public ContactItem() {
            avatar_url = "";
            nickname = "";
        }
    }
}
