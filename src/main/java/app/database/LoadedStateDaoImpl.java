package app.database;

import androidx.room.RoomDatabase;

public final class LoadedStateDaoImpl
  implements LoadedStateDao
{
    public final RoomDatabase database;

    public final LoadedStateInsertAdapter
      insertAdapter;

    public final LoadedStateDeleteAdapter deleteAdapter;

    /**
     * The insert adapter adds rows. The delete adapter empties the whole tb_daddy_loaded_state_id
     * table.
     */
    public LoadedStateDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new LoadedStateInsertAdapter( database );
        this.deleteAdapter = new LoadedStateDeleteAdapter( database );
    }
}
