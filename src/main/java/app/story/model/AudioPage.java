/*
 * One page of audio details plus a page marker string.
 */
package app.story.model;

import java.util.List;
import base.BaseModel;

public final class AudioPage extends BaseModel {
    public List<AudioDetail> list;

    public String page;

}
