/*
 * A nested layout response: one ModuleList holds modules, each module holds items with a type, a
 * style and a URL, and each item may carry corner tags placed by a position string.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class ModuleResponse extends BaseModel {

    public static final class ModuleList extends BaseModel {
        public int id;

      public String name;

      /**
       * Declared as Number, so it can hold a whole or a decimal version value.
       */
      public Number version;

        public List<Module> module;

    }

    public static final class Module extends BaseModel {
        public int id;

      public String name;

      public int type;

      /**
       * Target link and label for the module as a whole, separate from each item's own url.
       */
      public String target_url;

      public String target_label;

        public List<ModuleItem> items;

    }

    public static final class ModuleItem extends BaseModel {
        public int id;

      public String name;

      public int type;

      public int style;

      public String icon;

      public String url;

        public List<CornerTag> corner_list;

    }

    public static final class CornerTag extends BaseModel {
        public String position;

        public String image;

        public String text;

    }
    public ModuleList list;

}
