/*
 * Describes one menu page: a page string plus a list of MenuItem entries, each carrying title,
 * desc, img, key and route strings.
 */
package com.evmeria.android.ilisten.watch.mine.repository.remote.entities;

import java.util.List;

import base.BaseModel;

public final class MenuPage extends BaseModel {
    public String page;
    public List<MenuItem> list;

    public static final class MenuItem extends BaseModel {

        public String title;
        public String desc;
        public String img;
        public String key;
        public String route;
    }
}
