/*
 * Stores and clears scene rows in tb_scene through Room. Each write opens its own transaction on
 * the shared database and commits only if the statement finishes, so a failure leaves the table as
 * it was.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.model5.KeyValueRecord;

public final class SceneDaoImpl implements GoodsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertAdapterOfScene;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /** The database, under the name the rule lookup (LoadRuleSceneTask) reads it. */
  public final RoomDatabase database;

  public SceneDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    // Fields map to columns as follows: sortOrder to _id, count to type, label to title and value
    // to desc. OR REPLACE means that a record whose _id is already stored overwrites that row
    // instead of raising a conflict.
    this.__insertAdapterOfScene = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tb_scene`(`_id`,`type`,`title`,`desc`) VALUES (?,?,?,?)";
      }

      // Binds one scene row to the insert statement.
      @Override
      public void bind(final SupportSQLiteStatement statement, final Object item) {
        final KeyValueRecord entity = (KeyValueRecord) item;
        statement.bindLong(1, entity.sortOrder);
        statement.bindLong(2, entity.count);
        if (entity.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.label);
        }
        if (entity.value == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.value);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_scene";
        return _query;
      }
    };
  }

  @Override
  public void addDicts(final KeyValueRecord... dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records go in within one transaction, so an exception part way through rolls back the
      // ones already written. An empty call inserts nothing and commits an empty transaction.
      __insertAdapterOfScene.insert(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearSceneTable() {
    __db.assertNotSuspendingTransaction();
    // The compiled delete is taken from the shared statement here and handed back in the finally
    // block after the transaction ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
