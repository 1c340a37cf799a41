package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the database and one insert adapter for tb_npc_episode.
 */
public final class NpcEpisodeDaoImpl
  implements CacheDao
{
    public final RoomDatabase database;

    public final NpcEpisodeInsertAdapter
      insertAdapter;

    public NpcEpisodeDaoImpl( RoomDatabase database )
    {
        this.database = database;
        this.insertAdapter = new NpcEpisodeInsertAdapter( database );
        new AtomicBoolean( false );
    }
}
