/*
 * A page of audios, each paired with an expiry time string, plus a page marker.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class ExpiringAudioPage extends BaseModel {

    public static final class ExpiringAudio extends BaseModel {
        public String expireAt;

      public AudioDetail audio;
    }

  public List<ExpiringAudio> list;

  public String page;
}
