/*
 * Wraps a list of danmaku items; the list has no initializer, so it is null until it is assigned.
 */
package app.danmaku3;

import base.BaseModel;

public final class DanmakuListResponse extends BaseModel {
    public java.util.ArrayList<DanmakuItem> list;
}
