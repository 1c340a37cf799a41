/*
 * Binds a UserProfile onto an INSERT OR REPLACE into tb_profile with twelve columns, so saving a
 * profile whose row conflicts on a unique key overwrites every stored column.
 */
package app.database;

import app.model5.UserProfile;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProfileInsertAdapter
  extends EntityInsertionAdapter<UserProfile> {
    public ProfileInsertAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // Bind indices 1 to 12 follow this column order; playStateName and playStateIcon fill
        // userStateName and userStateIcon.
        return "INSERT OR REPLACE INTO `tb_profile`(`user_id`,`user_nick`,`avatar`,`address`,`vip_valid_date`,`is_vip`,`vip_status_desc`,`headwear`,`birthday`,`gender`,`userStateName`,`userStateIcon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt
      , UserProfile value
    )
    {
        // memberId goes to user_id and is always bound.
        stmt.bindLong( 1 , value.memberId );
        // Each String field binds SQL NULL when null and its text otherwise; this repeats for
        // every string column below.
        if( value.nickname == null )
        {
            stmt.bindNull( 2 );
        }
        else
        {
            stmt.bindString( 2 , value.nickname );
        }
        if( value.avatar == null )
        {
            stmt.bindNull( 3 );
        }
        else
        {
            stmt.bindString( 3 , value.avatar );
        }
        if( value.address == null )
        {
            stmt.bindNull( 4 );
        }
        else
        {
            stmt.bindString( 4 , value.address );
        }
        if( value.vipValidDate == null )
        {
            stmt.bindNull( 5 );
        }
        else
        {
            stmt.bindString( 5 , value.vipValidDate );
        }
        // Column 6 is is_vip. isVip is widened to long.
        stmt.bindLong( 6 , (long) value.isVip );
        if( value.vipStatusDesc == null )
        {
            stmt.bindNull( 7 );
        }
        else
        {
            stmt.bindString( 7 , value.vipStatusDesc );
        }
        if( value.headwear == null )
        {
            stmt.bindNull( 8 );
        }
        else
        {
            stmt.bindString( 8 , value.headwear );
        }
        if( value.birthday == null )
        {
            stmt.bindNull( 9 );
        }
        else
        {
            stmt.bindString( 9 , value.birthday );
        }
        // gender is bound as a long without a null check, so it is never NULL from this adapter.
        stmt.bindLong( 10 , (long) value.gender );
        // playStateName and playStateIcon are written to the userStateName and userStateIcon
        // columns.
        if( value.playStateName == null )
        {
            stmt.bindNull( 11 );
        }
        else
        {
            stmt.bindString( 11 , value.playStateName );
        }
        if( value.playStateIcon == null )
        {
            stmt.bindNull( 12 );
        }
        else
        {
            stmt.bindString( 12 , value.playStateIcon );
        }
    }
}
