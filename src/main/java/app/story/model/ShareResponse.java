/*
 * A share payload: a description, an audio URL, a title and route config, and a list of pictures,
 * each with its style, type, size and URLs.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class ShareResponse extends BaseModel {

    public static final class ShareData extends BaseModel {
        public static final class ShareConfig extends BaseModel {
            public String title;

            public String route;
        }
        public static final class SharePic extends BaseModel {
            public int style;

            public String icon;

            public String url;

            public String id;

            /**
             * Width and height are plain int values, so both are 0 when absent.
             */
            public int width;

            public int height;

            public String name;

            public int type;
        }

        public String desc;

        public ShareConfig share_config;

        /**
         * Stays null, not empty, when no pictures are given.
         */
        public List<SharePic> pic_list;

        public String audio_url;

    }

  public ShareData data;

}
