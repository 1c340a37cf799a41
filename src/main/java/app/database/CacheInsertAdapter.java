/*
 * Binds a TimedEntry onto an INSERT OR REPLACE into tb_cache, so writing an entry whose row
 * conflicts on a unique key overwrites the stored row.
 */
package app.database;

import app.model5.TimedEntry;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CacheInsertAdapter
  extends EntityInsertionAdapter<TimedEntry> {
    public CacheInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // Placeholder order is key, value, created_at, updated_at, and bind must fill indices 1 to
        // 4 in exactly that order.
        return "INSERT OR REPLACE INTO `tb_cache`(`_key`,`value`,`created_at`,`updated_at`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt
      , TimedEntry value
    )
    {
        // Null strings are bound as SQL NULL explicitly, since bindString does not take a null
        // value.
        if( value.key == null )
        {
            stmt.bindNull( 1 );
        }
        else
        {
            stmt.bindString( 1 , value.key );
        }
        if( value.value == null )
        {
            stmt.bindNull( 2 );
        }
        else
        {
            stmt.bindString( 2 , value.value );
        }
        // Both times are bound unconditionally as longs into created_at and updated_at.
        stmt.bindLong( 3 , value.startTime );
        stmt.bindLong( 4 , value.lastUpdateTime );
    }
}
