/*
 * Shared statement that removes every tb_daddy_state_action row whose state_type is 1, the kind
 * queryPetStateActionId reads; nothing to bind.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DaddyStateDeleteType1Adapter
  extends SharedSQLiteStatement {
    public DaddyStateDeleteType1Adapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "delete from tb_daddy_state_action WHERE state_type = 1";
    }
}
