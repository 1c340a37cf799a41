/*
 * Holds int identifiers for styles as public constants that other code reads by name.
 */
package app.res2;

public final class StyleIds {
   public static final int TextAppearance_Compat_Notification = 2131820914;
   public static final int TextAppearance_Compat_Notification_Info = 2131820915;
   public static final int TextAppearance_Compat_Notification_Line2 = 2131820917;
   public static final int TextAppearance_Compat_Notification_Time = 2131820920;
   public static final int TextAppearance_Compat_Notification_Title = 2131820922;
   public static final int Widget_Compat_NotificationActionContainer = 2131821154;
   public static final int Widget_Compat_NotificationActionText = 2131821155;
   /**
    * Assigned in the static block rather than inline, so this one is not inlined into readers and
    * reading it initialises the class.
    */
   public static final int Widget_Support_CoordinatorLayout;

   static {
      Widget_Support_CoordinatorLayout = 2131821263;
   }
}
