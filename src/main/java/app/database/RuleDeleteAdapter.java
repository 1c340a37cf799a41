package app.database;

import app.room.Database;
import app.room.SharedStatement;

public final class RuleDeleteAdapter
  extends SharedStatement {
    public RuleDeleteAdapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // There is no WHERE clause, so every rule row is removed.
        return "delete from tb_rule";
    }
}
