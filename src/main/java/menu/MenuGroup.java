/*
 * Holds a menu group as a list of MenuItem entries, on top of BaseModel.
 */
package menu;

import java.util.ArrayList;

import base.BaseModel;

public final class MenuGroup extends BaseModel {
    public ArrayList<MenuItem> list;
}
