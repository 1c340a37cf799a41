/*
 * Builds the history list on a background task: it reads the newest play records from
 * tb_story_record, then looks up each record's story in tb_story and returns the stories in record
 * order. compute runs both queries and hands its list to onResult, which posts it to the view
 * model's records LiveData. Records whose story row is missing are dropped, so the result can be
 * shorter than the record list.
 */
package app.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;

import app.database.DaoProvider;
import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import app.model5.Story;
import app.task.FixedTask;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

public final class EldaZaLoader extends FixedTask {
    public final EldaZaViewModel viewModel;

    /**
     * Runs in two phases. It first copies up to 50 record rows into BaseItem holders and closes
     * that cursor, then runs one id lookup per record, so a full history costs 51 queries.
     */
    @Override
    public final Object compute() {
        StoryDaoImpl recordDao = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        // The second acquire argument is the number of bind slots; the LIMIT value itself is bound
        // on the next line.
        RoomSQLiteQuery recordQuery = RoomSQLiteQuery.acquire("SELECT * FROM tb_story_record ORDER BY updated_at DESC LIMIT ?", 1);
        recordQuery.bindLong(1, 50);
        RoomDatabase recordDb = recordDao.__db;
        // Room's check that this blocking query is not run inside a suspending transaction on this
        // thread.
        recordDb.assertNotSuspendingTransaction();
        Cursor cursor = recordDb.query(recordQuery);
        ArrayList<BaseItem> records;
        try {
            // Each lookup throws if the column is absent from the result, so a renamed column
            // fails here instead of reading the wrong one.
            int storyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_id");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
            int lastPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_pos");
            int storyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "story_name");
            int chapterNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_name");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            int syncAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_at");
            records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BaseItem record = new BaseItem();
                // Record columns are carried in BaseItem fields as they stand: story id in
                // sequence, chapter id in width, last position in height, names in title and
                // description, timestamps in startMillis and endMillis.
                record.sequence = cursor.getInt(storyIdIndex);
                record.width = cursor.getInt(chapterIdIndex);
                record.height = cursor.getInt(lastPosIndex);
                record.title = cursor.getString(storyNameIndex);
                record.description = cursor.getString(chapterNameIndex);
                record.startMillis = cursor.getLong(updatedAtIndex);
                record.endMillis = cursor.getLong(syncAtIndex);
                records.add(record);
            }
        } finally {
            // These run in finally so the cursor is closed and the pooled query is released even
            // when a column lookup throws.
            cursor.close();
            recordQuery.release();
        }
        ArrayList<Story> stories = new ArrayList<>();
        // Each record yields at most one story, so two records with the same story id add that
        // story twice.
        for (BaseItem record : records) {
            DaoProvider dao = AppDbManager.getInstance().getLoadedStateDao();
            int storyId = record.sequence;
            StoryDaoImpl storyDao = (StoryDaoImpl) dao;
            RoomSQLiteQuery storyQuery = RoomSQLiteQuery.acquire("SELECT * FROM tb_story WHERE id=?", 1);
            storyQuery.bindLong(1, storyId);
            RoomDatabase storyDb = storyDao.__db;
            storyDb.assertNotSuspendingTransaction();
            Cursor storyCursor = storyDb.query(storyQuery);
            Story story;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "id");
                int eIdIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "e_id");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "type");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "name");
                int introIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "intro");
                int coverIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "cover");
                int authorIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "author");
                int ageTagIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "age_tag");
                int isFollowIndex = CursorUtil.getColumnIndexOrThrow(storyCursor, "is_follow");
                // Only the first row is read; when no row matches the id, story stays null and the
                // record is skipped.
                if (storyCursor.moveToFirst()) {
                    story = new Story();
                    story.id = storyCursor.getInt(idIndex);
                    story.eId = storyCursor.getString(eIdIndex);
                    story.type = storyCursor.getInt(typeIndex);
                    story.name = storyCursor.getString(nameIndex);
                    story.intro = storyCursor.getString(introIndex);
                    story.cover = storyCursor.getString(coverIndex);
                    story.author = storyCursor.getString(authorIndex);
                    story.ageTag = storyCursor.getString(ageTagIndex);
                    // Any non-zero stored value counts as followed.
                    story.isFollow = storyCursor.getInt(isFollowIndex) != 0;
                } else {
                    story = null;
                }
            } finally {
                storyCursor.close();
                storyQuery.release();
            }
            if (story != null) {
                stories.add(story);
            }
        }
        return stories;
    }

    @Override
    public final void onResult(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        // postValue may be called off the main thread; if several posts arrive before the main
        // thread runs, observers see only the last list.
        viewModel.records.postValue(arrayList);
    }

    public EldaZaLoader(EldaZaViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
