/*
 * Data holders for a paged resource list: each item has identity, type, icon and animation data, a
 * VIP requirement, use rules and an is_has flag.
 */
package api.model;

import base.BaseModel;

import java.util.List;

public final class ResourceListResponse extends BaseModel {

    public String page;
    public List<ResourceItem> list;

    public static final class ResourceItem extends BaseModel {

        public Integer id;
        public String name;
        public String desc;
        public Integer type;

        public String icon;
        public String animation_pic;
        public Long animation_duration;

        public Integer need_vip;

        public String use_rule_desc;
        public String use_rule_detail;
        public Integer is_has;

        /**
         * Unlike the boxed fields, which stay null when unset, bk is a primitive int and reads 0
         * when unset.
         */
        public int bk;
    }
}
