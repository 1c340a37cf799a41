/*
 * Holds named int constants for string entries, with no state or behavior of its own.
 */
package app.audio;

public final class Strings {
   /**
    * These fields are compile-time constants, so their literal values are copied into every class
    * compiled against them.
    */
   public static final int app_name = 2131755052;
   public static final int idadyy_err_base = 2131755167;
   public static final int idadyy_err_network_not_available = 2131755168;
   public static final int idadyy_err_network_timeout = 2131755169;
   public static final int idadyy_err_parse_failed = 2131755170;
   public static final int idadyy_err_token_invalid = 2131755171;
   public static final int idadyy_err_wrong_data = 2131755172;
   public static final int idadyy_err_wrong_data_refresh = 2131755173;
   public static final int notification_channel_group = 2131755265;
   public static final int notification_next = 2131755267;
   public static final int notification_pause = 2131755268;
   public static final int notification_play = 2131755269;
   public static final int notification_previous = 2131755270;
   public static final int notification_title = 2131755272;
   public static final int status_bar_notification_info_overflow = 2131755325;
   /**
    * These four are blank finals assigned in the static block, so they are not constant
    * expressions: readers load them from this class at run time, which also runs its static
    * initializer.
    */
   public static final int notification_channel;
   public static final int notification_channel_description;
   public static final int notification_channel_name;
   public static final int notification_subtitle;

   static {
      notification_channel = 2131755263;
      notification_channel_description = 2131755264;
      notification_channel_name = 2131755266;
      notification_subtitle = 2131755271;
   }

}
