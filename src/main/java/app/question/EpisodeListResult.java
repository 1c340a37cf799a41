/*
 * A list of episodes, each with a score and total score, an NPC id and name, an order number, an
 * unlock flag and rule, question tags, an icon URL, and intro text and URL.
 */
package app.question;

import base.BaseModel;

import java.util.ArrayList;

public final class EpisodeListResult extends BaseModel {

    public ArrayList<EpisodeItem> list;

    public static final class EpisodeItem extends BaseModel {
        public int score;
        public int npc_id;
        public int order_no;
        public int total_score;
        public int unlock;
        public String questions_tags;
        public String unlock_rule;
        public String npc_name;
        public String icon_url;
        public String intro_url;
        public ArrayList<String> intro;
    }
}
