/*
 * Nested data holders for a home screen reply: colour and image strings, plus a list of modules,
 * each with a size, a route, a key and two image strings.
 */
package api.model;

import base.BaseModel;

import java.util.List;

public final class HomeDataResponse extends BaseModel {
    public HomeData data;

    public static final class HomeData extends BaseModel {
        public String bg_color;
        public String head_bgimg;
        public String disk_img;
        public String user_color;

        /**
         * May be null or empty when the reply carries no modules, so check it before iterating.
         */
        public List<HomeModule> module;

        public static final class HomeModule extends BaseModel {
            public Integer width;
            public Integer height;
            public String route;
            public String message_img;
            public String key;
            public String content_img;
        }
    }
}
