package app.database;

import app.model5.UserProfile;
import app.room.Database;
import app.room.InsertionAdapter;
import app.sqlite.StatementBinder;

public final class ProfileDeleteAdapter
  extends InsertionAdapter<UserProfile> {
    public ProfileDeleteAdapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        return "DELETE FROM `tb_profile` WHERE `user_id` = ?";
    }

    @Override
    public void bind( StatementBinder stmt
      , UserProfile value
    )
    {
        // Only user_id is bound. It is the sole placeholder in the delete query.
        stmt.bindLong( 1 , value.memberId );
    }
}
