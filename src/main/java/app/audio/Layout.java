/*
 * Holds named int constants grouped under layout names; the class has no state or behavior of its
 * own and serves only as a namespace.
 */
package app.audio;

/**
 * Each field is a static final int initialized with a literal, so the compiler copies its value
 * into every class that reads it; changing a value here reaches those classes only after they are
 * recompiled.
 */
public final class Layout {
   public static final int custom_dialog = 2131492978;
   public static final int notification_action = 2131493099;
   public static final int notification_action_tombstone = 2131493100;
   public static final int notification_media_action = 2131493101;
   public static final int notification_media_cancel_action = 2131493102;
   public static final int notification_template_big_media = 2131493104;
   public static final int notification_template_big_media_custom = 2131493105;
   public static final int notification_template_big_media_narrow = 2131493106;
   public static final int notification_template_big_media_narrow_custom = 2131493107;
   public static final int notification_template_custom_big = 2131493108;
   public static final int notification_template_icon_group = 2131493109;
   public static final int notification_template_lines_media = 2131493110;
   public static final int notification_template_media = 2131493111;
   public static final int notification_template_media_custom = 2131493112;
   public static final int notification_template_part_chronometer = 2131493113;
   public static final int notification_template_part_time = 2131493114;
   public static final int player_notification = 2131493116;

}
