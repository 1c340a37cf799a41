package app.database;

import app.room.Database;
import app.room.SharedStatement;

public final class CacheDeleteAdapter
  extends SharedStatement {
    public CacheDeleteAdapter( Database database )
    {
        super( database );
    }

    @Override
    public String createQuery()
    {
        // The single placeholder is _key, bound by CacheDaoImpl.deleteCache before it executes.
        return "DELETE FROM tb_cache where _key=?";
    }
}
