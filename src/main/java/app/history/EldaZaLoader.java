package app.history;

import android.database.Cursor;

import java.util.ArrayList;

import app.database.DaoProvider;
import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import app.model5.Story;
import app.task.FixedTask;

import com.evmeria.android.ilisten.watch.db.AppDbManager;

/**
 * compute reads play records and their stories from the database, and onResult publishes the story
 * list to viewModel.records.
 */
public final class EldaZaLoader extends FixedTask {
    public final EldaZaViewModel viewModel;

    @Override
    public final Object compute() {
        StoryDaoImpl recordDao = (StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao();
        // Rows come newest first by updated_at, and the row cap is a query parameter.
        b1.i_2 recordQuery = b1.i_2.c(1, "SELECT * FROM tb_story_record ORDER BY updated_at DESC LIMIT ?");
        recordQuery.d(1, 50);
        b1.g_2 recordDb = recordDao.db;
        recordDb.b();
        Cursor cursor = recordDb.h(recordQuery);
        ArrayList<BaseItem> records;
        try {
            // Each column index is resolved by name once, before the row loop.
            int storyIdIndex = ad.d_2.A(cursor, "story_id");
            int chapterIdIndex = ad.d_2.A(cursor, "chapter_id");
            int lastPosIndex = ad.d_2.A(cursor, "last_pos");
            int storyNameIndex = ad.d_2.A(cursor, "story_name");
            int chapterNameIndex = ad.d_2.A(cursor, "chapter_name");
            int updatedAtIndex = ad.d_2.A(cursor, "updated_at");
            int syncAtIndex = ad.d_2.A(cursor, "sync_at");
            records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BaseItem record = new BaseItem();
                // sequence holds the record's story_id, which is the key for the story lookup
                // below.
                record.sequence = cursor.getInt(storyIdIndex);
                record.chapterId = cursor.getInt(chapterIdIndex);
                record.lastPos = cursor.getInt(lastPosIndex);
                record.storyName = cursor.getString(storyNameIndex);
                record.chapterName = cursor.getString(chapterNameIndex);
                record.updatedAt = cursor.getLong(updatedAtIndex);
                record.syncAt = cursor.getLong(syncAtIndex);
                records.add(record);
            }
        } finally {
            // Runs even if reading a row throws, so the cursor and query are released.
            cursor.close();
            recordQuery.h();
        }
        ArrayList<Story> stories = new ArrayList<>();
        // There is one tb_story query per record, each with its own cursor closed in finally.
        for (BaseItem record : records) {
            DaoProvider dao = AppDbManager.getInstance().getLoadedStateDao();
            int storyId = record.sequence;
            StoryDaoImpl storyDao = (StoryDaoImpl) dao;
            b1.i_2 storyQuery = b1.i_2.c(1, "SELECT * FROM tb_story WHERE id=?");
            storyQuery.d(1, storyId);
            b1.g_2 storyDb = storyDao.db;
            storyDb.b();
            Cursor storyCursor = storyDb.h(storyQuery);
            Story story;
            try {
                int idIndex = ad.d_2.A(storyCursor, "id");
                int eIdIndex = ad.d_2.A(storyCursor, "e_id");
                int typeIndex = ad.d_2.A(storyCursor, "type");
                int nameIndex = ad.d_2.A(storyCursor, "name");
                int introIndex = ad.d_2.A(storyCursor, "intro");
                int coverIndex = ad.d_2.A(storyCursor, "cover");
                int authorIndex = ad.d_2.A(storyCursor, "author");
                int ageTagIndex = ad.d_2.A(storyCursor, "age_tag");
                int isFollowIndex = ad.d_2.A(storyCursor, "is_follow");
                // Only the first row for the id is read; if there is no row, story stays null.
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
                    // is_follow is stored as an integer, and any non-zero value reads as true.
                    story.isFollow = storyCursor.getInt(isFollowIndex) != 0;
                } else {
                    story = null;
                }
            } finally {
                storyCursor.close();
                storyQuery.h();
            }
            // Records without a stored story are dropped, so the list can be shorter but keeps
            // newest-first order.
            if (story != null) {
                stories.add(story);
            }
        }
        return stories;
    }

    @Override
    public final void onResult(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        viewModel.records.i(arrayList);
    }

    public EldaZaLoader(EldaZaViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
