package app.model5;

/**
 * One adventure NPC as stored in tb_npc (NpcDaoImpl, NpcInsertAdapter).
 */
public class NpcEntity {
    public int id;
    public String name;
    public String icon;
    public String tags;
    public int totalScore;
    public int score;
    public int index;
}
