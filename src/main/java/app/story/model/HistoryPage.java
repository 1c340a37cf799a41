/*
 * A page of history entries, each holding an audio and its creation time string, plus a page
 * marker.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class HistoryPage extends BaseModel {

    public static final class HistoryItem extends BaseModel {
        public String create_time;
        public AudioDetail audio;
    }

  public List<HistoryItem> list;

  public String page;

}
