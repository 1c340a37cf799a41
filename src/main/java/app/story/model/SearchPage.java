/*
 * A page of search results with a page marker and a total count; each result pairs an audio,
 * pre-created as an empty AudioDetail, with an optional highlight tag name.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class SearchPage extends BaseModel {
    public List<SearchItem> list;

  public String page;

    public int total;

    public static final class SearchItem extends BaseModel {
        // hightlight
        public static final class SearchHighlight extends BaseModel {
            public String tag_name;
        }
        /**
         * Stays null when the result has no highlight.
         */
        public SearchHighlight highlight;

        // audio
        public final AudioDetail audio = new AudioDetail();
    }

}
