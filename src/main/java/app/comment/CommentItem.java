/*
 * Gson-mapped comment entry holding the comment id, the author's user info and a rate initialized
 * to 0.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public final class CommentItem
  extends BaseModel
{
    @SerializedName( "comment_id" )
    public String commentId;
    @SerializedName( "user_info" )
    public CommentUser user;
    @SerializedName( "rate" )
    public Integer rate = 0;
}
