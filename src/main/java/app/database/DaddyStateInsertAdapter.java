/*
 * Binds a ScheduleItem onto an INSERT OR REPLACE into tb_daddy_state_action covering all 22
 * columns that DaddyStateDaoImpl reads back. A replaced row is overwritten whole, so fields left
 * null in the item become NULL in the table.
 */
package app.database;

import app.model5.ScheduleItem;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DaddyStateInsertAdapter
  extends EntityInsertionAdapter<ScheduleItem> {
    public DaddyStateInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // nullif(?, 0) turns a bound position of 0 into NULL and keeps any other value, e.g. 0
        // binds NULL while 7 binds 7; when daddy_state_action_id is an INTEGER PRIMARY KEY, SQLite
        // then assigns a fresh id for the NULL.
        return "INSERT OR REPLACE INTO `tb_daddy_state_action`(`daddy_state_action_id`,`load_timestamp`,`state_id`,`state_name`,`state_desc`,`state_type`,`state_audio_url`,`state_animation_url`,`state_start_time`,`state_start_time_str`,`state_end_time`,`state_end_time_str`,`state_is_strict`,`action_id`,`action_name`,`action_desc`,`action_type`,`icon`,`action_audio_url`,`action_animation_url`,`action_route_url`,`delta_draw_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt
      , ScheduleItem value
    )
    {
        // position is a primitive and is always bound, relying on the nullif above to handle 0.
        stmt.bindLong( 1 , (long) value.position );
        // Each wrapper-typed or String field from index 2 to 21 follows the same rule: null binds
        // SQL NULL, otherwise its value; indices must stay aligned with the column list in
        // createQuery.
        if( value.timestamp == null )
        {
            stmt.bindNull( 2 );
        }
        else
        {
            stmt.bindLong( 2 , value.timestamp );
        }
        if( value.blockId == null )
        {
            stmt.bindNull( 3 );
        }
        else
        {
            stmt.bindLong( 3 , (long) value.blockId );
        }
        if( value.blockName == null )
        {
            stmt.bindNull( 4 );
        }
        else
        {
            stmt.bindString( 4 , value.blockName );
        }
        if( value.blockDesc == null )
        {
            stmt.bindNull( 5 );
        }
        else
        {
            stmt.bindString( 5 , value.blockDesc );
        }
        if( value.blockType == null )
        {
            stmt.bindNull( 6 );
        }
        else
        {
            stmt.bindLong( 6 , (long) value.blockType );
        }
        if( value.blockAudioUrl == null )
        {
            stmt.bindNull( 7 );
        }
        else
        {
            stmt.bindString( 7 , value.blockAudioUrl );
        }
        if( value.blockAnimationUrl == null )
        {
            stmt.bindNull( 8 );
        }
        else
        {
            stmt.bindString( 8 , value.blockAnimationUrl );
        }
        if( value.startTime == null )
        {
            stmt.bindNull( 9 );
        }
        else
        {
            stmt.bindLong( 9 , value.startTime );
        }
        if( value.startTimeText == null )
        {
            stmt.bindNull( 10 );
        }
        else
        {
            stmt.bindString( 10 , value.startTimeText );
        }
        if( value.endTime == null )
        {
            stmt.bindNull( 11 );
        }
        else
        {
            stmt.bindLong( 11 , value.endTime );
        }
        if( value.endTimeText == null )
        {
            stmt.bindNull( 12 );
        }
        else
        {
            stmt.bindString( 12 , value.endTimeText );
        }
        if( value.isStrict == null )
        {
            stmt.bindNull( 13 );
        }
        else
        {
            stmt.bindLong( 13 , (long) value.isStrict );
        }
        if( value.itemId == null )
        {
            stmt.bindNull( 14 );
        }
        else
        {
            stmt.bindLong( 14 , (long) value.itemId );
        }
        if( value.itemName == null )
        {
            stmt.bindNull( 15 );
        }
        else
        {
            stmt.bindString( 15 , value.itemName );
        }
        if( value.itemDesc == null )
        {
            stmt.bindNull( 16 );
        }
        else
        {
            stmt.bindString( 16 , value.itemDesc );
        }
        if( value.itemType == null )
        {
            stmt.bindNull( 17 );
        }
        else
        {
            stmt.bindLong( 17 , (long) value.itemType );
        }
        if( value.itemIcon == null )
        {
            stmt.bindNull( 18 );
        }
        else
        {
            stmt.bindString( 18 , value.itemIcon );
        }
        if( value.itemAudioUrl == null )
        {
            stmt.bindNull( 19 );
        }
        else
        {
            stmt.bindString( 19 , value.itemAudioUrl );
        }
        if( value.itemAnimationUrl == null )
        {
            stmt.bindNull( 20 );
        }
        else
        {
            stmt.bindString( 20 , value.itemAnimationUrl );
        }
        if( value.itemRouteUrl == null )
        {
            stmt.bindNull( 21 );
        }
        else
        {
            stmt.bindString( 21 , value.itemRouteUrl );
        }
        // deltaDrawNum is a primitive and is always bound, so the last column is never NULL from
        // this adapter.
        stmt.bindLong( 22 , (long) value.deltaDrawNum );
    }
}
