/*
 * Binds a CounterRecord onto an INSERT OR REPLACE into tb_daddy_loaded_state_id, writing count
 * into daddy_state_id and timestamp into load_timestamp.
 */
package app.database;

import app.model5.CounterRecord;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LoadedStateInsertAdapter
  extends EntityInsertionAdapter<CounterRecord> {
    public LoadedStateInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "INSERT OR REPLACE INTO `tb_daddy_loaded_state_id`(`daddy_state_id`,`load_timestamp`) VALUES (?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt
      , CounterRecord value
    )
    {
        // Both fields are nullable wrappers; a null binds SQL NULL, otherwise the value is widened
        // to long.
        if( value.count == null )
        {
            stmt.bindNull( 1 );
        }
        else
        {
            stmt.bindLong( 1 , (long) value.count );
        }
        if( value.timestamp == null )
        {
            stmt.bindNull( 2 );
        }
        else
        {
            stmt.bindLong( 2 , value.timestamp );
        }
    }
}
