package app.database;

/**
 * Room DAO of the NPC episodes (tb_npc_episode) (NpcEpisodeDaoImpl, which AppDB returns from getCacheDao()). Its queries are run through the
 * implementation's database and statements.
 */
public interface CacheDao {
}
