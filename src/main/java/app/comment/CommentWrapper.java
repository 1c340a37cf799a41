/*
 * Gson model whose single field holds a CommentItem under the JSON key comment.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public final class CommentWrapper
  extends BaseModel
{
    @SerializedName( "comment" )
    public CommentItem comment;
}
