/*
 * A list of color entries, each with a color id, name and value, an auth type, a text list, an
 * optional role (id, name, avatar), and the fields itemType and isSelected.
 */
package app.danmaku3;

import base.BaseModel;

import java.util.List;

public final class DanmakuColorList extends BaseModel {

    public List<DanmakuColor> list;

    public static final class DanmakuColor extends BaseModel {
        public int itemType;
        public boolean isSelected;
        /**
         * The Integer fields can stay null when no value is given, while the int itemType defaults
         * to 0.
         */
        public Integer auth_type;
        public Integer color_id;
        public String color_name;
        public String color_value;
        public List<String> txt_list;
        public Integer role_id;
        public String role_name;
        public String role_avatar;
    }
}
