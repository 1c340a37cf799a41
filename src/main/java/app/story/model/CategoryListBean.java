package app.story.model;

import java.util.List;

import base.BaseModel;

/**
 * The category tree (inside/api/v1/inner/category/new): top categories, each with children that
 * may have children of their own.
 */
public final class CategoryListBean extends BaseModel {

    public static final class Category extends BaseModel {
        public int id;
        /** 0 or 3 make a section of the list (3 for programs); children take their parent's type. */
        public int type;
        public String title;
        public String icon;
        public String link;
        public List<Category> children;
    }

    public List<Category> list;
}
