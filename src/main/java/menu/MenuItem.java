package menu;

import base.BaseModel;

/**
 * Holds one menu entry as four strings: icon, name, title and way.
 */
public final class MenuItem extends BaseModel {
    public String icon;
    public String name;
    public String title;
    public String way;
}
