/*
 * Binds a RuleEntity onto an INSERT OR REPLACE into tb_rule with ten columns in fixed order.
 */
package app.database;

import app.model5.RuleEntity;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RuleInsertAdapter
  extends EntityInsertionAdapter<RuleEntity> {
    public RuleInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // Bind indices 1 to 10 follow this column list; startTime and endTime map to their own
        // columns, separate from rule_start_time and rule_end_time.
        return "INSERT OR REPLACE INTO `tb_rule`(`_id`,`rule_id`,`title`,`desc`,`startTime`,`endTime`,`funs`,`sceneId`,`rule_start_time`,`rule_end_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt , RuleEntity value )
    {
        // A null id binds NULL; when _id is an INTEGER PRIMARY KEY, SQLite then assigns a new row
        // id.
        if( value.id == null )
        {
            stmt.bindNull( 1 );
        }
        else
        {
            stmt.bindLong( 1 , (long) value.id );
        }
        // ruleId and sceneId are primitives and always bound; every other field is nullable.
        stmt.bindLong( 2 , (long) value.ruleId );
        if( value.title == null )
        {
            stmt.bindNull( 3 );
        }
        else
        {
            stmt.bindString( 3 , value.title );
        }
        if( value.desc == null )
        {
            stmt.bindNull( 4 );
        }
        else
        {
            stmt.bindString( 4 , value.desc );
        }
        // Time fields are bound as strings as they stand, with no conversion to numbers.
        if( value.startTime == null )
        {
            stmt.bindNull( 5 );
        }
        else
        {
            stmt.bindString( 5 , value.startTime );
        }
        if( value.endTime == null )
        {
            stmt.bindNull( 6 );
        }
        else
        {
            stmt.bindString( 6 , value.endTime );
        }
        if( value.funs == null )
        {
            stmt.bindNull( 7 );
        }
        else
        {
            stmt.bindString( 7 , value.funs );
        }
        stmt.bindLong( 8 , (long) value.sceneId );
        if( value.ruleStartTime == null )
        {
            stmt.bindNull( 9 );
        }
        else
        {
            stmt.bindString( 9 , value.ruleStartTime );
        }
        if( value.ruleEndTime == null )
        {
            stmt.bindNull( 10 );
        }
        else
        {
            stmt.bindString( 10 , value.ruleEndTime );
        }
    }
}
