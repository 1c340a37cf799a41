/*
 * A menu tree in which every item can hold child items of the same type, so menus can nest to any
 * depth.
 */
package app.story.model;

import java.util.ArrayList;
import java.util.List;
import base.BaseModel;

public final class MenuResponse extends BaseModel {
    /**
     * Starts as an empty list rather than null.
     */
    public final ArrayList<MenuItem> list = new ArrayList<MenuItem>();

    public static final class MenuItem extends BaseModel {
        public String title;
        public int id;
        public String link;
        public int type;
        public String icon;
        public List<MenuItem> children;
    }

}
