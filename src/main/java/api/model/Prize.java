/*
 * Plain data holder for one prize: id, name, end time and an extend string.
 */
package api.model;

import base.BaseModel;

public final class Prize extends BaseModel {
    public String prize_id;
    public String prize_name;
    public String end_time;
    public String extend;
}
