package com.seldatra.android.common.util;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

import java.util.List;

import app.model5.BaseItem;

/**
 * Listening records kept on the device (tb_story_record).
 */
public final class RecordUtils {

    /**
     * Inserts the records, replacing the stored record of the same story.
     */
    public static void save(List<BaseItem> records) {
        AppDbManager.getInstance().getLoadedStateDao().saveStoryRecords(records.toArray(new BaseItem[0]));
    }
}
