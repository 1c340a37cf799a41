/*
 * Holds the database together with an insert adapter and a delete adapter for tb_profile; declares
 * no methods of its own beyond the constructor.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class ProfileDaoImpl
  implements ProfileDao
{
    public final RoomDatabase database;

    public final ProfileInsertAdapter
      insertAdapter;

    public final ProfileDeleteAdapter
      deleteAdapter;

    public ProfileDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new ProfileInsertAdapter( database );
        this.deleteAdapter = new ProfileDeleteAdapter( database );
    }
}
