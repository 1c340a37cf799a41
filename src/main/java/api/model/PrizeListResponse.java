/*
 * Wraps a list of Prize entries; the list may be null when absent.
 */
package api.model;

import base.BaseModel;

import java.util.List;

public final class PrizeListResponse extends BaseModel {

    public List<Prize> list;
}
