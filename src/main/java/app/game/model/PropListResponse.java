/*
 * Response model for one page of prop items, with the page marker kept as a string. Most item
 * flags are boxed Integers and may be null; bk is a primitive int and cannot be.
 */
package app.game.model;

import base.BaseModel;

import java.util.List;

public final class PropListResponse extends BaseModel {
    public List<PropItem> list;
    /**
     * Kept as a String, not a number, so callers pass it along as is.
     */
    public String page;

    public static final class PropItem extends BaseModel {
        public String animation_url;
        public String audio_url;
        /**
         * Being primitive, bk defaults to 0 and can never be null.
         */
        public int bk;
        public String desc;
        public String exchange_route_url;
        public Integer exchange_type;
        public String icon;
        public Integer id;
        public Integer is_can_use;
        public String name;
        public Integer need_vip;
        public String use_rule_desc;
        public String use_rule_detail;
    }
}
