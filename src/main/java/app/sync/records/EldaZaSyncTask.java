/*
 * Reads up to 50 story-record rows whose updated_at differs from sync_at, newest first, and turns
 * them into AudioRecord2 entries for upload. invoke runs the blocking Room query, keeps the raw
 * rows in records and returns the converted list. onResult takes that list and does one of two
 * things. If the list is null or empty it clears SyncScopeUtils.syncRunning; otherwise it launches
 * an IO coroutine that hands the list and this task to RecordUploadCoroutine.upload.
 */
package app.sync.records;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import app.task.Task;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecord2;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;
public final class EldaZaSyncTask extends Task {

    /**
     * Raw rows from the most recent invoke, kept after the method returns; null until invoke has
     * run.
     */
    public ArrayList<BaseItem> records;

    @Override
    public final void onResult(Object result) {
        ArrayList audioRecords = (ArrayList) result;
        // A null result ends the cycle the same way an empty one does, with no upload started.
        if (audioRecords == null || audioRecords.isEmpty()) {
            // Nothing to upload; allow the next sync to start.
            SyncScopeUtils.syncRunning = false;
            return;
        }

        Objects.toString(audioRecords);
        // Mask 3 makes launch ignore the null context and the 0 mode, so the upload starts at once
        // in the IO scope; syncRunning is not cleared on this path.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, (Function2) (scope, continuation) -> new RecordUploadCoroutine(audioRecords, this).upload((Continuation) continuation), 3);
    }

    @Override
    public final Object invoke(Object input) {
        Cursor cursor;
        StoryDaoImpl storyDao = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();

        // Only rows with updated_at != sync_at are selected; the single placeholder is the LIMIT,
        // bound to 50 just below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tb_story_record where updated_at!=sync_at ORDER BY updated_at DESC LIMIT ?", 1);

        query.bindLong(1, 50);

        RoomDatabase database = storyDao.database;
        // Room's guard against running this blocking query from inside a suspending transaction.
        database.assertNotSuspendingTransaction();

        cursor = database.query(query);

        ArrayList<BaseItem> arr;
        try {
            // If a column is missing, getColumnIndexOrThrow throws; the finally block still closes
            // the cursor and releases the query.
            int storyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_id");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
            int lastPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
            int storyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_name");
            int chapterNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_name");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            int syncAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_at");

            arr = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                BaseItem baseItem;
                baseItem = new BaseItem();
                // Columns land in BaseItem as stored: story_id in sequence, chapter_id in width,
                // last_pos in height, updated_at in startMillis, sync_at in endMillis.
                baseItem.sequence = cursor.getInt(storyIdIndex);
                baseItem.width = cursor.getInt(chapterIdIndex);
                baseItem.height = cursor.getInt(lastPosIndex);
                baseItem.title = cursor.getString(storyNameIndex);
                baseItem.description = cursor.getString(chapterNameIndex);
                baseItem.startMillis = cursor.getLong(updatedAtIndex);
                baseItem.endMillis = cursor.getLong(syncAtIndex);
                arr.add(baseItem);
            }
        } finally {
            cursor.close();
            // Releasing returns the query object to Room's shared pool, so it must not be touched
            // after this.
            query.release();
        }

        this.records = arr;

        ArrayList<AudioRecord2> audioRecords = new ArrayList<>();
        for (final BaseItem baseItem : arr) {
            AudioRecord2 audioRecord = new AudioRecord2();
            audioRecord.audio_id = baseItem.sequence;
            audioRecord.chapter_id = baseItem.width;
            // Divides by 1000 and truncates toward zero, so 12999 becomes 12.
            audioRecord.last_update_time = new Double(((double) baseItem.startMillis) / 1000.0).longValue();
            // last_pos is scaled the same way and cast to int, so 65432 becomes 65.
            audioRecord.at_time = (int) (((double) baseItem.height) / 1000.0);
            audioRecords.add(audioRecord);
        }
        return audioRecords;
    }

    public EldaZaSyncTask() {
        super("");
    }
}
