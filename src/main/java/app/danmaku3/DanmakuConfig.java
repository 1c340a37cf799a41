/*
 * Danmaku settings held as integer flags and limits for opening, posting, post type, post limit
 * and post interval; dmk_post_custom_limit starts at 5 while the others start at 0.
 */
package app.danmaku3;

import base.BaseModel;

/**
 * 弹幕配置
 */
public final class DanmakuConfig extends BaseModel {
    public int dmk_open;
    public int dmk_post;
    public int dmk_post_type;
    public int dmk_post_limit;
    public int dmk_post_intervals;
    public int dmk_post_custom_limit = 5;
}
