/*
 * Wraps a list of AudioRecord2 entries; the list is null until assigned.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import java.util.ArrayList;

import base.BaseModel;

public final class AudioRecordList extends BaseModel {
    public ArrayList<AudioRecord2> list;

}
