package app.database;

import app.room.Database;
import app.room.SharedStatement;

public final class DaddyStateDeleteType1Adapter
  extends SharedStatement {
    public DaddyStateDeleteType1Adapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // Removes only rows whose state_type is 1. Rows of type 2 stay.
        return "delete from tb_daddy_state_action WHERE state_type = 1";
    }
}
