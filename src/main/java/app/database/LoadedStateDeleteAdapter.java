/*
 * Shared statement that empties tb_daddy_loaded_state_id entirely; there is no WHERE clause and
 * nothing to bind.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LoadedStateDeleteAdapter
  extends SharedSQLiteStatement {
    public LoadedStateDeleteAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "delete from tb_daddy_loaded_state_id";
    }
}
