/*
 * Binds an NpcEntity onto an INSERT OR REPLACE into tb_npc with seven columns in fixed order.
 */
package app.database;

import app.model5.NpcEntity;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NpcInsertAdapter
  extends EntityInsertionAdapter<NpcEntity> {
    public NpcInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // index is an SQL keyword, so the column is backtick-quoted here; removing the quotes
        // would break the statement.
        return "INSERT OR REPLACE INTO `tb_npc`(`npc_id`,`npc_name`,`npc_icon`,`npc_tags`,`total_score`,`score`,`index`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt , NpcEntity value )
    {
        // id, totalScore, score and index are primitives and always bound; only name, icon and
        // tags can be NULL.
        stmt.bindLong( 1 , (long) value.id );
        // A null string binds SQL NULL, since bindString does not take a null value.
        if( value.name == null )
        {
            stmt.bindNull( 2 );
        }
        else
        {
            stmt.bindString( 2 , value.name );
        }
        if( value.icon == null )
        {
            stmt.bindNull( 3 );
        }
        else
        {
            stmt.bindString( 3 , value.icon );
        }
        if( value.tags == null )
        {
            stmt.bindNull( 4 );
        }
        else
        {
            stmt.bindString( 4 , value.tags );
        }
        stmt.bindLong( 5 , (long) value.totalScore );
        stmt.bindLong( 6 , (long) value.score );
        stmt.bindLong( 7 , (long) value.index );
    }
}
