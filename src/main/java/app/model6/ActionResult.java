/*
 * Action response with a boxed result code (null when absent), a message and a url.
 */
package app.model6;

import base.BaseModel;

public final class ActionResult extends BaseModel {
    public Integer result;
    public String msg;
    public String url;

}
