package app.story.model;

import com.google.gson.annotations.SerializedName;
import base.BaseModel;

/**
 * JSON key win is read into isWin, and prize_name into prizeName.
 */
public final class LotteryResult extends BaseModel {
    // whether lottery win
    @SerializedName("win")
    public boolean isWin;

    // msg
    public String msg;

    // prize name
    @SerializedName("prize_name")
    public String prizeName;

    public String prize_img;

    // prize
    public final Integer prize = -1;

    /**
     * Copied from prize when the object is built, so a later change to prize does not reach it.
     */
    public final Integer type = prize;

    /** Whether the draw won, under the name the guess result reads it (result.win). */
    public boolean getWin() {
        return isWin;
    }

    @Override
    public String toString() {
        return "DataBean(isWin=" + isWin + ", prize=" + prize + ", prizeName=" + prizeName + ")";
    }
}
