/*
 * Shell balance, read from the JSON key bk into the shell field.
 */
package app.story.model;

import com.google.gson.annotations.SerializedName;
import base.BaseModel;

public final class ShellBalance extends BaseModel {
    @SerializedName("bk")
    public int shell;

    @Override
    public String toString() {
        return "DataBean(shell=" + shell + ")";
    }
}
