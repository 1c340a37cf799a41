/*
 * A page of ranked users plus the current user's own entry; each user has a rank number, avatar,
 * name, update time, id, score and a VIP flag that can be null.
 */
package app.question;

import base.BaseModel;

import java.util.ArrayList;

public final class RankResult extends BaseModel {

    public String page;
    public ArrayList<RankUser> list;
    public RankUser current_user;

    public static final class RankUser extends BaseModel {
        public int no;
        public String avatar;
        public String user_name;
        public String update_time;
        public int user_id;
        public int score;
        public Boolean is_vip;
    }
}
