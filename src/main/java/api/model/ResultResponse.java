package api.model;

import base.BaseModel;

/**
 * Generic result code with an optional message; either field may be null.
 */
public final class ResultResponse extends BaseModel {
    public Integer result;
    public String msg;
}
