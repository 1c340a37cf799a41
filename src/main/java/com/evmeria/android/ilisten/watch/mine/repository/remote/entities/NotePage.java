/*
 * Holds a page of notes: a page string and a list of Note entries that starts empty rather than
 * null. Each Note carries ids, note text and create and update time strings, and its constructor
 * sets the final string fields to empty strings.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import java.util.ArrayList;

import base.BaseModel;

public final class NotePage extends BaseModel {
    public final String page;

    public final ArrayList<Note> list = new ArrayList<>();

    public NotePage() {
        page = "";
    }

    public final class Note extends BaseModel {
        public final String source_type;
        public int bk;
        public int source_id;
        public final String note;
        public int log_id;
        public int user_id;
        public final String create_time;
        public final String update_time;

        public Note() {
            source_type = "";
            note = "";
            create_time = "";
            update_time = "";
        }
    }
}
