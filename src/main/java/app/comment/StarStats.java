/*
 * Gson model with a stars string and a percent Double initialized to 0.
 */
package app.comment;

import base.BaseModel;

public final class StarStats
  extends BaseModel
{
    public String stars;
    public Double percent = 0D;
}
