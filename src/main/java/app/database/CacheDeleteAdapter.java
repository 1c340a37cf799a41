/*
 * Shared DELETE statement for tb_cache rows whose _key equals parameter 1; callers bind the key,
 * execute, then release the statement.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CacheDeleteAdapter
  extends SharedSQLiteStatement {
    public CacheDeleteAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "DELETE FROM tb_cache where _key=?";
    }
}
