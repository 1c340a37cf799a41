package app.database;

import app.room.Database;
import app.room.SharedStatement;

public final class LoadedStateDeleteAdapter
  extends SharedStatement {
    public LoadedStateDeleteAdapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // There is no WHERE clause, so every row of the table is deleted.
        return "delete from tb_daddy_loaded_state_id";
    }
}
