/*
 * Counters for one danmaku: likes, unlikes, answers, votes and reports, each starting at 0.
 */
package app.danmaku3;

import base.BaseModel;

/**
 * 统计表
 */
public final class DanmakuStatis extends BaseModel {

    public int LikeCount;
    public int UnlikeCount;
    public int AnsCount;
    public int VoteCount;
    public int ReportedCount;
}
