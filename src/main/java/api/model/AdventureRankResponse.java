/*
 * Plain data holder for an adventure rank reply: a rank number string and an integer bk.
 */
package api.model;

import base.BaseModel;

public final class AdventureRankResponse extends BaseModel {
    public String adventure_rank_no;
    public Integer bk;
}
