/*
 * Plain data holder for prize id, name and extend string, without the end time.
 */
package api.model;

import base.BaseModel;

public final class PrizeInfo extends BaseModel {

    public String prize_id;
    public String prize_name;
    public String extend;
}
