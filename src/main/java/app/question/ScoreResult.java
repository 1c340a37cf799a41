/*
 * Holds unlock entries, a score message, the episode score, and a pass flag read from the JSON key
 * pass.
 */
package app.question;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.ArrayList;

public final class ScoreResult extends BaseModel {
    public ArrayList<Object> unlock;
    public String score_msg;
    public int episode_score;

    @SerializedName("pass")
    public boolean isPass;
}
