package app.danmaku3;

import model.BaseModel;

public final class DanmakuResponse extends BaseModel {
    /**
     * Holds a single danmaku and stays null until assigned.
     */
    public Danmaku danmaku;
}
