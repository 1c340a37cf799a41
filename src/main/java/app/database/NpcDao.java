package app.database;

import app.model5.NpcEntity;

/**
 * Room DAO of the adventure NPCs (tb_npc, NpcDaoImpl, which AppDB returns from getSceneDao()).
 */
public interface NpcDao {
    NpcEntity findNpcById(int id);

    /** Writes the NPC's row again (its score after a better challenge). */
    void updateNpc(NpcEntity npc);
}
