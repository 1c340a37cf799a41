/*
 * Data holders for a notice list reply: a page string and notices, each with text, time, icon,
 * button text and route, and the sending user's id, nickname, avatar and VIP flag.
 */
package api.model;

import base.BaseModel;

import java.util.List;

public final class NoticeListResponse extends BaseModel {

    /**
     * The page is kept as a String, so callers must parse it before using it in arithmetic.
     */
    public String page;
    public List<Notice> notice_list;

    public static final class Notice extends BaseModel {

        public Integer id;
        public String content;
        public String create_time;
        public String type_icon;
        public String btn_text;
        public String btn_route;

        public NoticeUser user_info;

        public static final class NoticeUser extends BaseModel {
            public Integer user_id;
            public String nick_name;
            public String avatar;
            public Boolean is_vip;
        }
    }
}
