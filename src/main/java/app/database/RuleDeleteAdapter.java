/*
 * Shared statement that deletes every row of tb_rule; there is no WHERE clause and nothing to
 * bind.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RuleDeleteAdapter
  extends SharedSQLiteStatement {
    public RuleDeleteAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "delete from tb_rule";
    }
}
