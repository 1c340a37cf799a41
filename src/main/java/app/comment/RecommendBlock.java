/*
 * Gson model pairing StarStats entries with a recommend_img string; with no annotation, the list
 * is read from the key list.
 */
package app.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import base.BaseModel;

public final class RecommendBlock
  extends BaseModel
{
    public List<StarStats> list;
    @SerializedName( "recommend_img" )
    public String recommendImg;
}
