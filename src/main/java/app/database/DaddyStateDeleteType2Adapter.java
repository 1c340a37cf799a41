/*
 * Shared statement that removes every tb_daddy_state_action row whose state_type is 2, the kind
 * queryCurrentStateAction searches by time; nothing to bind.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DaddyStateDeleteType2Adapter
  extends SharedSQLiteStatement {
    public DaddyStateDeleteType2Adapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "delete from tb_daddy_state_action WHERE state_type = 2";
    }
}
