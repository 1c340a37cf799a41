/*
 * A list of NPC episodes, each with an episode id, order number, score and total score, NPC id,
 * short and full names, and a locked flag.
 */
package app.question;

import base.BaseModel;

import java.util.ArrayList;

public final class NpcEpisodeList extends BaseModel {

    public ArrayList<NpcEpisodeList.NpcEpisode> list;

    public static final class NpcEpisode extends BaseModel {
        public int episode_id;
        public int order_no;
        public int score;
        public int total_score;
        public int npc_id;
        public String short_name;
        public String full_name;
        public boolean is_locked;
    }
}
