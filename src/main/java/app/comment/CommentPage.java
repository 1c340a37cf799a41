/*
 * Gson-mapped page of comments: the comment list, a page_token string and a total count
 * initialized to 0.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import base.BaseModel;

public final class CommentPage
  extends BaseModel
{
    @SerializedName( "comment_list" )
    public List<CommentItem> comments;
    @SerializedName( "page_token" )
    public String pageToken;
    @SerializedName( "total" )
    public Integer total = 0;
}
