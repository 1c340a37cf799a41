/*
 * Holds one audio record's chapter_id, audio_id, at_time and last_update_time as nullable boxed
 * values; toString leaves out last_update_time.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import base.BaseModel;

public final class AudioRecord2 extends BaseModel {
    public Integer chapter_id;
    public Integer audio_id;
    public Integer at_time;
    public Long last_update_time;

    @Override
    public String toString() {
        return "AudioRecord(audio_id=" + audio_id + ", chapter_id=" + chapter_id + ", at_time=" + at_time + ")";
    }
}
