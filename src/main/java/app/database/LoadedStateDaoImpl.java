/*
 * Room DAO implementation for tb_daddy_loaded_state_id that writes CounterRecord rows through an
 * INSERT OR REPLACE adapter inside a transaction.
 */
package app.database;

import androidx.room.RoomDatabase;

import app.model5.CounterRecord;

public final class LoadedStateDaoImpl
  implements LoadedStateDao
{
    public final RoomDatabase database;

    public final LoadedStateInsertAdapter
      insertAdapter;

    public final LoadedStateDeleteAdapter deleteAdapter;

    public LoadedStateDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new LoadedStateInsertAdapter( database );
        this.deleteAdapter = new LoadedStateDeleteAdapter( database );
    }

    @Override
    public void insert(CounterRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
