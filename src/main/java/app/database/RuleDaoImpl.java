/*
 * Room DAO implementation for tb_rule that adds rules through an INSERT OR REPLACE adapter and
 * clears the table with a shared DELETE. Both writes run inside a transaction that commits only if
 * the statement completes.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model5.RuleEntity;

public final class RuleDaoImpl
  implements ChapterDao
{
    public final RoomDatabase database;

    public final RuleInsertAdapter
      insertAdapter;

    public final RuleDeleteAdapter
      deleteAdapter;

    public RuleDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new RuleInsertAdapter( database );
        this.deleteAdapter = new RuleDeleteAdapter( database );
    }

    @Override
    public final void addRuleItem( RuleEntity... rules )
    {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try
        {
            insertAdapter.insert( rules );
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    @Override
    public final void clearAllRules()
    {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try
        {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            // The shared statement is released only after the transaction ends, on both success
            // and failure, so the next caller can acquire it.
            deleteAdapter.release( stmt );
        }
    }
}
