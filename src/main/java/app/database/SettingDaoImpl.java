/*
 * Keeps key/value settings in tb_setting through Room. saveSetting writes one setting inside a
 * transaction. findSetting runs a plain query, builds a Setting from the first matching row, and
 * frees the cursor and the pooled query in a finally block. Two adapters compile the same
 * delete-by-key statement: the typed one exposed as a field, and an anonymous one. Every key or
 * value that is null is bound as SQL NULL.
 */
package app.database;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model5.Setting;

public final class SettingDaoImpl implements RuleDao {
  public final RoomDatabase __db;

  /** The same database under the name the other DAO implementations give it. */
  public final RoomDatabase database;

  public final EntityInsertionAdapter __insertAdapterOfSetting;

  public final EntityDeletionOrUpdateAdapter __deleteAdapterOfSetting;

  /** Deletes settings by key, for code outside the DAO that runs the delete itself (LogoutTask). */
  public final SettingDeleteAdapter deleteAdapter;

  /** The delete of one setting, matched on its key alone. */
  public static final class SettingDeleteAdapter extends EntityDeletionOrUpdateAdapter<Setting> {
    public SettingDeleteAdapter(final RoomDatabase database) {
      super(database);
    }

    @Override
    public String createQuery() {
      return "DELETE FROM `tb_setting` WHERE `_key` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Setting entity) {
      // A null key binds NULL, and `_key = NULL` is never true in SQL, so deleting a setting whose
      // key is null removes no row.
      if (entity.key == null) {
        statement.bindNull(1);
      } else {
        statement.bindString(1, entity.key);
      }
    }
  }

  public SettingDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.deleteAdapter = new SettingDeleteAdapter(__db);
    this.__insertAdapterOfSetting = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, OR REPLACE deletes the stored row and inserts this one. Saving
        // again under an existing unique key therefore replaces its value.
        return "INSERT OR REPLACE INTO `tb_setting`(`_key`,`value`) VALUES (?,?)";
      }

      // Binds key and value of one setting to the insert statement.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        final Setting entity = (Setting) item;
        if (entity.key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.key);
        }
        if (entity.value == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.value);
        }
      }
    };
    this.__deleteAdapterOfSetting = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_setting` WHERE `_key` = ?";
      }

      // Binds the key of one setting to the delete statement.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        final Setting entity = (Setting) item;
        if (entity.key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.key);
        }
      }
    };
  }

  // Inserts or replaces one setting.
  @Override
  public void saveSetting(final Setting rule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single insert runs in its own transaction. If binding or the insert throws,
      // endTransaction runs without the success mark and the write is rolled back.
      __insertAdapterOfSetting.insert(rule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the setting stored under the given key, or null if there is none.
  @Override
  public Setting findSetting(final String key) {
    final String _sql = "SELECT * FROM tb_setting WHERE _key =?";
    // The query is taken from Room's pool with one argument slot. It is released in the finally
    // block after the cursor closes, so it is returned on both the success path and the error
    // path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex2 = 1;
    // When the key is null, NULL is bound, and the comparison `_key = NULL` matches nothing, so
    // findSetting(null) returns null.
    if (key == null) {
      _statement.bindNull(_argIndex2);
    } else {
      _statement.bindString(_argIndex2, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name. If either column is absent from the result, the
      // lookup throws before any row is read.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final Setting _result;
      // Only the first row is turned into a Setting and any further matches are ignored. For
      // example, with no row for "theme", moveToFirst is false and the method returns null.
      if (_cursor.moveToFirst()) {
        final Setting _tmpResult;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _tmpResult = new Setting();
        _tmpResult.key = _tmpKey;
        _tmpResult.value = _tmpValue;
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
