package app.database;

import androidx.room.RoomDatabase;

public final class RuleDaoImpl
  implements ChapterDao
{
    public final RoomDatabase database;

    public final RuleInsertAdapter
      insertAdapter;

    public final RuleDeleteAdapter
      deleteAdapter;

    /**
     * Rows are written through the insert adapter. The delete adapter empties tb_rule entirely.
     */
    public RuleDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new RuleInsertAdapter( database );
        this.deleteAdapter = new RuleDeleteAdapter( database );
    }
}
