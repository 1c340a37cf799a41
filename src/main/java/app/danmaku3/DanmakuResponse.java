/*
 * Wraps a single danmaku, which stays null until it is assigned.
 */
package app.danmaku3;

import base.BaseModel;

public final class DanmakuResponse extends BaseModel {
    public Danmaku danmaku;
}
