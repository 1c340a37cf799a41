/*
 * Response model for a list of action groups; each group pairs a list of action items with one
 * status record. In the nested types, boxed fields can hold null when unset, while the primitive
 * int fields cannot.
 */
package app.game.model;

import base.BaseModel;

import java.util.List;

public final class ActionListResponse extends BaseModel {
    public List<ActionGroup> list;

    public static final class ActionGroup extends BaseModel {
        public List<ActionItem> action_list;
        /**
         * Its id and type are primitive ints, unlike the boxed id and type of ActionItem.
         */
        public StatusInfo status_info;

        public static final class ActionItem extends BaseModel {
            public String animation_url;
            public String audio_url;
            public Integer delta_draw_num;
            public String desc;
            public String icon;
            public Integer id;
            public String name;
            public String route_url;
            public Integer type;
        }

        public static final class StatusInfo extends BaseModel {
            public String animation_url;
            public String audio_url;
            public String desc;
            public String end_time;
            public int id;
            public Integer is_strict;
            public String name;
            public String start_time;
            /**
             * Start and end times are kept as strings, not parsed here.
             */
            public int type;
        }
    }
}
