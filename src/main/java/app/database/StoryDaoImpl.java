/*
 * Persists stories, their chapters, goods rows and one record per story in four tables through
 * Room. Each save method wraps an insert-or-replace adapter in its own transaction. getEldaZa
 * reads a record back, mapping columns to the BaseItem fields in the same pairing the record
 * adapter writes them. Six compiled delete statements cover pruning. Story pruning keeps only
 * stories named by the newest records. The chapter and goods orphan deletes look up tb_story, so
 * they catch the leftovers of pruned stories only when they run after the story prune.
 */
package app.database;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model5.BaseItem;
import app.model5.Chapter;
import app.model5.Segment;
import app.model5.Story;

import java.util.List;

public final class StoryDaoImpl implements DaoProvider {
  public final RoomDatabase __db;

  /** The same database under the name the other DAO implementations give it. */
  public final RoomDatabase database;

  public final EntityInsertionAdapter __insertAdapterOfStory;

  public final EntityInsertionAdapter __insertAdapterOfChapter;

  public final EntityInsertionAdapter __insertAdapterOfGoods;

  public final EntityInsertionAdapter __insertAdapterOfEldaZa;

  /**
   * Deletes every story whose id is absent from the story_ids of the N most recently updated
   * records, with N bound to its one parameter. For example, with N=3 and records for stories 5,
   * 9, 2 and 7 (newest first), stories 5, 9 and 2 stay, while story 7 and any story with no record
   * at all are deleted.
   */
  public final SharedSQLiteStatement __preparedStmtOfKeepStoryOnly;

  /**
   * Removes chapters whose story_id no longer matches any row in tb_story. Chapters of stories
   * deleted by the previous statement are caught only if this runs afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfKeepStoryForeignOnly;

  /**
   * Deletes every chapter whose story_id equals its one bound parameter.
   */
  public final SharedSQLiteStatement __preparedStmtOfTrimEldaZa;

  /**
   * Removes goods rows whose obj_id matches no id in tb_story, so goods are kept only while their
   * story row exists.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllStoryRecords;

  /**
   * Keeps the records of the N most recent updated_at values and deletes the rest. For example,
   * with N=2 and records updated at 30, 20 and 10, only the record at 10 is deleted. If rows tie
   * at the cut, the query does not fix which of them survive.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteStoryRecords;

  /**
   * Empties tb_story_record with no condition, including records whose stories remain.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearStoryRecords;

  public StoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.__insertAdapterOfStory = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_story`(`id`,`e_id`,`type`,`name`,`intro`,`cover`,`author`,`age_tag`,`is_follow`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds one story row to the insert statement.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        // String fields that are null are bound as NULL, and isFollow is stored as 1 or 0 in
        // is_follow.
        final Story entity = (Story) item;
        statement.bindLong(1, entity.id);
        if (entity.eId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.eId);
        }
        statement.bindLong(3, entity.type);
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        if (entity.intro == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.intro);
        }
        if (entity.cover == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.cover);
        }
        if (entity.author == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.author);
        }
        if (entity.ageTag == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.ageTag);
        }
        final int _tmp = entity.isFollow ? 1 : 0;
        statement.bindLong(9, _tmp);
      }
    };
    this.__insertAdapterOfChapter = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_chapter`(`id`,`story_id`,`index`,`e_id`,`name`,`url`,`duration`,`size`,`is_free`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds one chapter row to the insert statement; the url column is always null.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        // The column name `index` is a reserved word in SQL, which is why the column list quotes
        // every name in backticks. isFree is stored as 1 or 0.
        final Chapter entity = (Chapter) item;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.storyId);
        statement.bindLong(3, entity.index);
        if (entity.eId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.eId);
        }
        if (entity.name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.name);
        }
        statement.bindNull(6);
        statement.bindLong(7, entity.duration);
        statement.bindLong(8, entity.size);
        final int _tmp = entity.isFree ? 1 : 0;
        statement.bindLong(9, _tmp);
      }
    };
    this.__insertAdapterOfGoods = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_goods`(`id`,`obj_id`,`type`,`name`,`price`) VALUES (?,?,?,?,?)";
      }

      // Binds one goods row to the insert statement; the type column is always null.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        // The pairing is startOffset to id, endOffset to obj_id, label to name and kind to price.
        // Because the goods orphan delete compares obj_id with tb_story.id, a row survives pruning
        // only while endOffset holds the id of a stored story.
        final Segment entity = (Segment) item;
        statement.bindLong(1, entity.startOffset);
        statement.bindLong(2, entity.endOffset);
        statement.bindNull(3);
        if (entity.label == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.label);
        }
        statement.bindLong(5, entity.kind);
      }
    };
    this.__insertAdapterOfEldaZa = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_story_record`(`story_id`,`chapter_id`,`last_pos`,`story_name`,`chapter_name`,`updated_at`,`sync_at`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds one story record row to the insert statement.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        final BaseItem entity = (BaseItem) item;
        // Fields fill the columns in this pairing: sequence to story_id, width to chapter_id,
        // height to last_pos, title to story_name, description to chapter_name, startMillis to
        // updated_at and endMillis to sync_at. getEldaZa reads them back the same way.
        statement.bindLong(1, entity.sequence);
        statement.bindLong(2, entity.width);
        statement.bindLong(3, entity.height);
        if (entity.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.description);
        }
        // updated_at receives startMillis, and both prune statements order records by this column,
        // so it decides which records and stories count as most recent.
        statement.bindLong(6, entity.startMillis);
        statement.bindLong(7, entity.endMillis);
      }
    };
    this.__preparedStmtOfKeepStoryOnly = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_story WHERE id NOT IN(SELECT story_id FROM tb_story_record ORDER BY updated_at DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfKeepStoryForeignOnly = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_chapter WHERE story_id NOT IN(SELECT id FROM tb_story)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimEldaZa = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_chapter WHERE story_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStoryRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_goods WHERE obj_id NOT IN(SELECT id FROM tb_story)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoryRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_story_record WHERE story_id NOT IN(SELECT story_id FROM tb_story_record ORDER BY updated_at DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClearStoryRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_story_record";
        return _query;
      }
    };
  }

  // Inserts or replaces the given stories.
  @Override
  public void saveStories(final Story... stories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every story in the call shares one transaction, so a failure on any of them rolls back the
      // whole batch.
      __insertAdapterOfStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces the given chapters.
  @Override
  public void saveChapters(final List<Chapter> chapters) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is iterated inside one transaction. An empty list inserts nothing, and a failure
      // on any chapter undoes the earlier ones.
      __insertAdapterOfChapter.insert(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one goods row.
  @Override
  public void saveGoods(final Segment goods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single goods row is written inside its own transaction. If it conflicts with an
      // existing unique key, the old row is replaced.
      __insertAdapterOfGoods.insert(goods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces the given story records.
  @Override
  public void saveStoryRecords(final BaseItem... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records in the call are written in one transaction. A record that conflicts with a
      // stored unique key replaces that row.
      __insertAdapterOfEldaZa.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all chapters of the given story.
  @Override
  public void trimEldaZa(final int storyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimEldaZa.acquire();
    int _argIndex = 1;
    // The story id is bound before the transaction opens. For example, storyId 12 deletes every
    // chapter with story_id 12, while an id with no chapters deletes nothing and does not fail.
    _stmt.bindLong(_argIndex, storyId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back to the shared
      // statement whether the delete committed or threw.
      __preparedStmtOfTrimEldaZa.release(_stmt);
    }
  }

  // Returns the record of the given story, or null if there is none.
  @Override
  public BaseItem getEldaZa(final int storyId) {
    final String _sql = "SELECT * FROM tb_story_record WHERE story_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound to the single placeholder of a pooled query, which is released in the
    // finally block after the cursor closes.
    _statement.bindLong(_argIndex, storyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfLastPos = CursorUtil.getColumnIndexOrThrow(_cursor, "last_pos");
      final int _cursorIndexOfStoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "story_name");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfSyncAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_at");
      final BaseItem _result;
      // Only the first matching row is read. For example, for a story with no record, moveToFirst
      // is false and the method returns null rather than an empty BaseItem.
      if (_cursor.moveToFirst()) {
        final BaseItem _tmpResult;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfStoryId);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfChapterId);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfLastPos);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfStoryName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfChapterName);
        final long _tmpStartMillis;
        // The two time columns are read with getLong so that millisecond values keep their full
        // range. The ids and the position are read with getInt, the width of the fields that hold
        // them.
        _tmpStartMillis = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpEndMillis;
        _tmpEndMillis = _cursor.getLong(_cursorIndexOfSyncAt);
        _tmpResult = new BaseItem();
        _tmpResult.sequence = _tmpSequence;
        _tmpResult.width = _tmpWidth;
        _tmpResult.height = _tmpHeight;
        _tmpResult.title = _tmpTitle;
        _tmpResult.description = _tmpDescription;
        _tmpResult.startMillis = _tmpStartMillis;
        _tmpResult.endMillis = _tmpEndMillis;
        _result = _tmpResult;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
