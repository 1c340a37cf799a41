/*
 * A goods record with its id, name and an authorization time string.
 */
package app.story.model;

import base.BaseModel;

public final class AuthorizedGoods extends BaseModel {
    public int goods_id;
    public String goods_name;
    public String auth_time;
}
