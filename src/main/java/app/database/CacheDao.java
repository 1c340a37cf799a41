package app.database;

import app.model5.AssetInfo;

/**
 * Room DAO of the NPC episodes (tb_npc_episode) (NpcEpisodeDaoImpl, which AppDB returns from getCacheDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface CacheDao {

    /** The stored episode with this id (AssetInfo.width), or null. */
    AssetInfo findNpcEpById(int episodeId);

    /** Writes the episode's row again (its score after a better challenge). */
    void updateNpcEp(AssetInfo episode);
}
