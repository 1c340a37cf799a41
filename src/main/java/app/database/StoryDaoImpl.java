package app.database;

import android.database.Cursor;
import ad.d_2;
import b1.b_2;
import b1.g_2;
import b1.i_2;
import b1.k_2;
import f1.e_2;
import app.model5.BaseItem;
import app.model5.Chapter;
import app.model5.Segment;
import app.model5.Story;

import java.util.List;

public final class StoryDaoImpl implements DaoProvider {
  public final g_2 __db;

  public final b_2 __insertAdapterOfStory;

  public final b_2 __insertAdapterOfChapter;

  public final b_2 __insertAdapterOfGoods;

  public final b_2 __insertAdapterOfEldaZa;

  public final k_2 __preparedStmtOfKeepStoryOnly;

  public final k_2 __preparedStmtOfKeepStoryForeignOnly;

  public final k_2 __preparedStmtOfTrimEldaZa;

  public final k_2 __preparedStmtOfDeleteAllStoryRecords;

  public final k_2 __preparedStmtOfDeleteStoryRecords;

  public final k_2 __preparedStmtOfClearStoryRecords;

  public StoryDaoImpl(final g_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfStory = new b_2(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `tb_story`(`id`,`e_id`,`type`,`name`,`intro`,`cover`,`author`,`age_tag`,`is_follow`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds one story row to the insert statement.
      @Override
      public void d(final e_2 statement, final Object item) {
        final Story entity = (Story) item;
        statement.c(1, entity.id);
        if (entity.eId == null) {
          statement.d(2);
        } else {
          statement.e(2, entity.eId);
        }
        statement.c(3, entity.type);
        if (entity.name == null) {
          statement.d(4);
        } else {
          statement.e(4, entity.name);
        }
        if (entity.intro == null) {
          statement.d(5);
        } else {
          statement.e(5, entity.intro);
        }
        if (entity.cover == null) {
          statement.d(6);
        } else {
          statement.e(6, entity.cover);
        }
        if (entity.author == null) {
          statement.d(7);
        } else {
          statement.e(7, entity.author);
        }
        if (entity.ageTag == null) {
          statement.d(8);
        } else {
          statement.e(8, entity.ageTag);
        }
        // Stored as 1 or 0 because SQLite has no boolean column type.
        final int _tmp = entity.isFollow ? 1 : 0;
        statement.c(9, _tmp);
      }
    };
    this.__insertAdapterOfChapter = new b_2(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `tb_chapter`(`id`,`story_id`,`index`,`e_id`,`name`,`url`,`duration`,`size`,`is_free`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds one chapter row to the insert statement; the url column is always null.
      @Override
      public void d(final e_2 statement, final Object item) {
        final Chapter entity = (Chapter) item;
        statement.c(1, entity.id);
        statement.c(2, entity.storyId);
        statement.c(3, entity.index);
        if (entity.eId == null) {
          statement.d(4);
        } else {
          statement.e(4, entity.eId);
        }
        if (entity.name == null) {
          statement.d(5);
        } else {
          statement.e(5, entity.name);
        }
        statement.d(6);
        statement.c(7, entity.duration);
        statement.c(8, entity.size);
        // Same 1/0 encoding as isFollow.
        final int _tmp = entity.isFree ? 1 : 0;
        statement.c(9, _tmp);
      }
    };
    this.__insertAdapterOfGoods = new b_2(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `tb_goods`(`id`,`obj_id`,`type`,`name`,`price`) VALUES (?,?,?,?,?)";
      }

      // Binds one goods row to the insert statement; the type column is always null.
      @Override
      public void d(final e_2 statement, final Object item) {
        final Segment entity = (Segment) item;
        // Positions follow the column list: startOffset fills id, endOffset fills obj_id and kind
        // fills price. obj_id is the value the goods cleanup compares against story ids.
        statement.c(1, entity.startOffset);
        statement.c(2, entity.endOffset);
        statement.d(3);
        if (entity.label == null) {
          statement.d(4);
        } else {
          statement.e(4, entity.label);
        }
        statement.c(5, entity.kind);
      }
    };
    this.__insertAdapterOfEldaZa = new b_2(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `tb_story_record`(`story_id`,`chapter_id`,`last_pos`,`story_name`,`chapter_name`,`updated_at`,`sync_at`) VALUES (?,?,?,?,?,?,?)";
      }

      // Binds one story record row to the insert statement.
      @Override
      public void d(final e_2 statement, final Object item) {
        final BaseItem entity = (BaseItem) item;
        // Fields fill the columns in this pairing: sequence to story_id, width to chapter_id,
        // height to last_pos, title to story_name, description to chapter_name, startMillis to
        // updated_at and endMillis to sync_at. getEldaZa reads them back the same way.
        statement.c(1, entity.sequence);
        statement.c(2, entity.width);
        statement.c(3, entity.height);
        if (entity.title == null) {
          statement.d(4);
        } else {
          statement.e(4, entity.title);
        }
        if (entity.description == null) {
          statement.d(5);
        } else {
          statement.e(5, entity.description);
        }
        statement.c(6, entity.startMillis);
        statement.c(7, entity.endMillis);
      }
    };
    this.__preparedStmtOfKeepStoryOnly = new k_2(__db) {
      @Override
      public String b() {
        // Keeps only stories referenced by the N most recently updated records, where N is the
        // bound limit, so a story with no record is always deleted. In SQLite a negative limit
        // means no limit. Chapters and goods of deleted stories remain until the two orphan sweeps
        // run afterwards.
        final String _query = "DELETE FROM tb_story WHERE id NOT IN(SELECT story_id FROM tb_story_record ORDER BY updated_at DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfKeepStoryForeignOnly = new k_2(__db) {
      @Override
      public String b() {
        // Removes chapters whose story no longer exists, so it must run after any story deletion.
        // If tb_story held a NULL id, NOT IN would never be true and nothing would be removed.
        final String _query = "DELETE FROM tb_chapter WHERE story_id NOT IN(SELECT id FROM tb_story)";
        return _query;
      }
    };
    this.__preparedStmtOfTrimEldaZa = new k_2(__db) {
      @Override
      public String b() {
        // Deletes the chapters of the one story bound by story_id and leaves tb_story_record
        // untouched.
        final String _query = "DELETE FROM tb_chapter WHERE story_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStoryRecords = new k_2(__db) {
      @Override
      public String b() {
        // Deletes goods whose obj_id matches no story id and leaves tb_story_record untouched.
        final String _query = "DELETE FROM tb_goods WHERE obj_id NOT IN(SELECT id FROM tb_story)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoryRecords = new k_2(__db) {
      @Override
      public String b() {
        // Keeps only records whose story_id is among the N newest by updated_at. Example: with
        // limit 2 and records updated at 10, 20 and 30, the ones at 20 and 30 stay. Ties at the
        // cut-off are broken arbitrarily.
        final String _query = "DELETE FROM tb_story_record WHERE story_id NOT IN(SELECT story_id FROM tb_story_record ORDER BY updated_at DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClearStoryRecords = new k_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM tb_story_record";
        return _query;
      }
    };
  }

  // Inserts or replaces the given stories.
  @Override
  public void saveStories(final Story... stories) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfStory.g(stories);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Inserts or replaces the given chapters.
  @Override
  public void saveChapters(final List<Chapter> chapters) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfChapter.e(chapters);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Inserts or replaces one goods row.
  @Override
  public void saveGoods(final Segment goods) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfGoods.f(goods);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Inserts or replaces the given story records.
  @Override
  public void saveStoryRecords(final BaseItem... records) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfEldaZa.g(records);
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Deletes all chapters of the given story.
  @Override
  public void trimEldaZa(final int storyId) {
    __db.b();
    // The argument is bound before the transaction starts, and the statement is handed back
    // through c() in the finally block on every path.
    final e_2 _stmt = __preparedStmtOfTrimEldaZa.a();
    int _argIndex = 1;
    _stmt.c(_argIndex, storyId);
    __db.c();
    try {
      _stmt.g();
      __db.i();
    } finally {
      __db.f();
      __preparedStmtOfTrimEldaZa.c(_stmt);
    }
  }

  // Returns the record of the given story, or null if there is none.
  @Override
  public BaseItem getEldaZa(final int storyId) {
    final String _sql = "SELECT * FROM tb_story_record WHERE story_id=?";
    final i_2 _statement = i_2.c(1, _sql);
    int _argIndex = 1;
    _statement.d(_argIndex, storyId);
    __db.b();
    final Cursor _cursor = __db.h(_statement);
    try {
      final int _cursorIndexOfStoryId = d_2.A(_cursor, "story_id");
      final int _cursorIndexOfChapterId = d_2.A(_cursor, "chapter_id");
      final int _cursorIndexOfLastPos = d_2.A(_cursor, "last_pos");
      final int _cursorIndexOfStoryName = d_2.A(_cursor, "story_name");
      final int _cursorIndexOfChapterName = d_2.A(_cursor, "chapter_name");
      final int _cursorIndexOfUpdatedAt = d_2.A(_cursor, "updated_at");
      final int _cursorIndexOfSyncAt = d_2.A(_cursor, "sync_at");
      final BaseItem _result;
      // Only the first row is read, and the result is null when no record has this story_id.
      if (_cursor.moveToFirst()) {
        final BaseItem _tmpResult;
        final int _tmpSequence;
        // Uses the same column-to-field pairing as the record insert adapter, so fields come back
        // in the slots they were saved from.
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
      _statement.h();
    }
  }
}
