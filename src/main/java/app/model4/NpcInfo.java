package app.model4;

import java.io.Serializable;

/**
 * One adventure NPC as the game list shows it (passed between screens as a Serializable): its id,
 * name, icon and intro, the score the user has against its total, whether it is unlocked, the
 * shells or VIP its unlock asks for (-1 when the unlock rule names neither), and the user's
 * progress through its episodes.
 */
public class NpcInfo implements Serializable {
    public int id;
    public String name;
    public String icon;
    public String questionsTags;
    public String introUrl;
    public String intro;
    public int totalScore;
    public int score;
    public int unlock;
    public int shellCount = -1;
    public int vipRequired = -1;
    public int passedCount;
    public int episodeCount;
    /** The lines the NPC says at the first meeting (the intro list of the server's NPC item). */
    public java.util.ArrayList<String> dialogues;
}
