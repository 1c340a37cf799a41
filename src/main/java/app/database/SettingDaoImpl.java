package app.database;

import android.database.Cursor;
import ad.d_2;
import b1.b_2;
import b1.g_2;
import b1.i_2;
import f1.e_2;
import app.model5.Setting;

public final class SettingDaoImpl implements RuleDao {
  public final g_2 __db;

  public final b_2 __insertAdapterOfSetting;

  public final b_2 __deleteAdapterOfSetting;

  public SettingDaoImpl(final g_2 __db) {
    this.__db = __db;
    this.__insertAdapterOfSetting = new b_2(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites a stored setting only when the new row collides with it on
        // a primary key or unique column.
        return "INSERT OR REPLACE INTO `tb_setting`(`_key`,`value`) VALUES (?,?)";
      }

      // Binds key and value of one setting to the insert statement.
      @Override
      public void d(final e_2 statement, final Object item) {
        final Setting entity = (Setting) item;
        if (entity.key == null) {
          statement.d(1);
        } else {
          statement.e(1, entity.key);
        }
        if (entity.value == null) {
          statement.d(2);
        } else {
          statement.e(2, entity.value);
        }
      }
    };
    this.__deleteAdapterOfSetting = new b_2(__db) {
      @Override
      public String b() {
        // Rows are matched on key alone, so the setting's value plays no part in the delete.
        return "DELETE FROM `tb_setting` WHERE `_key` = ?";
      }

      // Binds the key of one setting to the delete statement.
      @Override
      public void d(final e_2 statement, final Object item) {
        final Setting entity = (Setting) item;
        if (entity.key == null) {
          statement.d(1);
        } else {
          statement.e(1, entity.key);
        }
      }
    };
  }

  // Inserts or replaces one setting.
  @Override
  public void saveSetting(final Setting rule) {
    __db.b();
    __db.c();
    try {
      __insertAdapterOfSetting.f(rule);
      // Reached only when the insert returns normally; f() in the finally block runs on every
      // path, including after an exception.
      __db.i();
    } finally {
      __db.f();
    }
  }

  // Returns the setting stored under the given key, or null if there is none.
  @Override
  public Setting findSetting(final String key) {
    final String _sql = "SELECT * FROM tb_setting WHERE _key =?";
    final i_2 _statement = i_2.c(1, _sql);
    int _argIndex2 = 1;
    if (key == null) {
      _statement.e(_argIndex2);
    } else {
      _statement.g(_argIndex2, key);
    }
    __db.b();
    final Cursor _cursor = __db.h(_statement);
    try {
      final int _cursorIndexOfKey = d_2.A(_cursor, "_key");
      final int _cursorIndexOfValue = d_2.A(_cursor, "value");
      final Setting _result;
      // Only the first matching row is read; any further rows with the same key are ignored.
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
      // Cursor and statement are released even when reading a column throws.
      _cursor.close();
      _statement.h();
    }
  }
}
