package app.database;

import app.room.Database;
import app.room.SharedStatement;

public final class DaddyStateDeleteType2Adapter
  extends SharedStatement {
    public DaddyStateDeleteType2Adapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // Removes only rows whose state_type is 2. Rows of type 1 stay.
        return "delete from tb_daddy_state_action WHERE state_type = 2";
    }
}
