/*
 * Holds fixed int identifiers for player and notification images, named by use. They cover
 * previous, next, play and pause, each with a disabled variant, plus a default cover, close,
 * rewind, fast-forward, and notification backgrounds and icons. The values are used as given.
 */
package app.audio;

public final class PlayerDrawables {
    /**
     * 上一首
     */
    public static final int player_vct_ic_previous;
    /**
     * 上一首(禁用)
     */
    public static final int player_vct_ic_previous_disable;
    /**
     * 下一首
     */
    public static final int player_vct_ic_next;
    /**
     * 下一首(禁用)
     */
    public static final int player_vct_ic_next_disable;
    /**
     * 播放
     */
    public static final int player_vct_ic_play;
    /**
     * 播放(禁用)
     */
    public static final int player_vct_ic_play_disable;
    /**
     * 暂停
     */
    public static final int player_vct_ic_pause;
    /**
     * 暂停(禁用)
     */
    public static final int player_vct_ic_pause_disable;
    /**
     * 封面(默认)
     */
    public static final int player_cover_default;
    //图标
    /**
     * 关闭
     */
    public static final int player_vct_ic_close = 2131231121;
    /**
     * 快退
     */
    public static final int player_ic_less_15s = 2131231119;
    /**
     * 快进
     */
    public static final int player_ic_plus_15s = 2131231120;

    //通知图标
    public static final int push_small;
    /**
     * Inline initializers make these compile-time constants. Other classes then build the number
     * into their own code, so those classes must be recompiled if a value here changes.
     */
    public static final int notification_icon_background = 2131231105;
    public static final int notification_bg = 2131231099;
    public static final int notification_bg_low = 2131231100;
    public static final int notification_action_background = 2131231098;
    public static final int notification_template_icon_low_bg = 2131231107;
    public static final int notification_template_icon_bg = 2131231106;
    public static final int notify_panel_notification_icon_bg = 2131231109;
    public static final int notification_bg_normal = 2131231103;
    public static final int notification_bg_normal_pressed = 2131231104;
    public static final int notification_tile_bg = 2131231108;
    public static final int notification_bg_low_normal = 2131231101;
    public static final int notification_bg_low_pressed = 2131231102;

    static {
        // Fields assigned in a static block are not compile-time constants, so other classes read
        // them at run time rather than copying the number in.
        player_cover_default = 2131231118;
        player_vct_ic_next = 2131231122;
        player_vct_ic_next_disable = 2131231123;
        player_vct_ic_pause = 2131231124;
        player_vct_ic_pause_disable = 2131231125;
        player_vct_ic_play = 2131231126;
        player_vct_ic_play_disable = 2131231127;
        player_vct_ic_previous = 2131231128;
        player_vct_ic_previous_disable = 2131231129;
        push_small = 2131231132;
    }
}
