/*
 * Audio play details; the constructor fixes type at 1 and with_interact at true, and the other
 * fields start as null or false.
 */
package app.model6;

import base.BaseModel;

public final class AudioPlayInfo extends BaseModel {
    public String audio_url;
    public String buy_button;
    public boolean has_ability;
    public String play_button;
    public String share_content;
    public String title;
    public final int type;
    public final boolean with_interact;

    public AudioPlayInfo() {
        type = 1;
        with_interact = true;
    }
}
