/*
 * Pet state: a profile with id, name and birthday, the dressing prop currently worn, and listen
 * and action counts, plus a dress count and a code. The profile and stats stay null until
 * assigned.
 */
package app.story.model;

import app.game.model.PropListResponse;
import base.BaseModel;

public final class PetData extends BaseModel {
    // pet_info
    public PetProfile pet_info;
    /**
     * The id is boxed, so an absent id stays null rather than 0.
     */
    public static final class PetProfile extends BaseModel {
        public Integer id;
        public String name;
        public String birthday;
    }

    // pet_dress
    public PropListResponse.PropItem pet_dress;

    // pet_stat
    public PetStat pet_stat;
    public static final class PetStat extends BaseModel {
        public int listen_num;
        public int action_num;
    }

    // dress_num
    public Integer dress_num;

    // code
    public Integer code;
}
