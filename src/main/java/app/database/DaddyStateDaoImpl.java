package app.database;

import androidx.room.RoomDatabase;

public final class DaddyStateDaoImpl
  implements DaddyStateDao
{
    public final RoomDatabase database;

    public final DaddyStateInsertAdapter
      insertAdapter;

    public final DaddyStateDeleteType2Adapter
      deleteType2Adapter;

    public final DaddyStateDeleteType1Adapter
      deleteType1Adapter;

    /**
     * The two delete adapters remove rows with state_type 2 and 1 respectively. They leave every
     * other type in place.
     */
    public DaddyStateDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new DaddyStateInsertAdapter( database );
        this.deleteType2Adapter = new DaddyStateDeleteType2Adapter( database );
        this.deleteType1Adapter = new DaddyStateDeleteType1Adapter( database );
    }
}
