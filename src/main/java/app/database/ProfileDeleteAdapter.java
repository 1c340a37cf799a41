/*
 * Holds a DELETE for tb_profile whose one parameter, user_id, is filled from a UserProfile through
 * EntityInsertionAdapter's bind hook, so the statement targets the row of that profile's memberId.
 */
package app.database;

import app.model5.UserProfile;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProfileDeleteAdapter
  extends EntityInsertionAdapter<UserProfile> {
    public ProfileDeleteAdapter( RoomDatabase database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "DELETE FROM `tb_profile` WHERE `user_id` = ?";
    }

    @Override
    public void bind( SupportSQLiteStatement stmt
      , UserProfile value
    )
    {
        // memberId is bound as a long at the only placeholder; no other profile field is read.
        stmt.bindLong( 1 , value.memberId );
    }
}
