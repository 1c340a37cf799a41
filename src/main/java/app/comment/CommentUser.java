/*
 * Gson-mapped author details attached to a comment: user id, avatar URL read from the avatar_url
 * key, and a headwear string.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public final class CommentUser
  extends BaseModel
{
    @SerializedName( "user_id" )
    public String userId;
    @SerializedName( "avatar_url" )
    public String avatar;
    @SerializedName( "headwear" )
    public String headwear;
}
