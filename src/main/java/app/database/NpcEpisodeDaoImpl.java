package app.database;

import app.room.Database;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the database and one insert adapter for tb_npc_episode.
 */
public final class NpcEpisodeDaoImpl
  implements CacheDao
{
    public final Database database;

    public final NpcEpisodeInsertAdapter
      insertAdapter;

    public NpcEpisodeDaoImpl( Database database )
    {
        this.database = database;
        this.insertAdapter = new NpcEpisodeInsertAdapter( database );
        new AtomicBoolean( false );
    }
}
