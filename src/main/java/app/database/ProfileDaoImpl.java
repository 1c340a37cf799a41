package app.database;

import app.room.Database;

public final class ProfileDaoImpl
  implements ProfileDao
{
    public final Database database;

    public final ProfileInsertAdapter
      insertAdapter;

    public final ProfileDeleteAdapter
      deleteAdapter;

    /**
     * Both adapters are built over the same database passed in here.
     */
    public ProfileDaoImpl( Database database )
    {
        this.database = database;
        this.insertAdapter = new ProfileInsertAdapter( database );
        this.deleteAdapter = new ProfileDeleteAdapter( database );
    }
}
