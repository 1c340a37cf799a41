/*
 * A list of ThemeItem entries; every ThemeItem field is a String, so any number or colour value
 * arrives as text.
 */
package app.model6;

import base.BaseModel;

import java.util.List;

public final class ThemeListResponse extends BaseModel {

    public static final class ThemeItem extends BaseModel {
        public String id;
        public String name;
        public String img;
        public String type;
        public String color;
        public String gradient_color;
        public String desc;
        public String work_type;
        public String update_desc;
    }

    public List<ThemeItem> list;

}
