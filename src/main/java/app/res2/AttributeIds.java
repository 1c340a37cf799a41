/*
 * Holds int identifiers for attributes as public constants that other code reads by name; each
 * field gets a fixed literal and is final, so none changes after the class is loaded.
 */
package app.res2;

public final class AttributeIds {
   public static final int alpha = 2130968618;
   /**
    * Unlike its neighbours, this final is assigned in the static block rather than inline, so it
    * is not a compile-time constant: readers do not get it inlined and reading it initialises this
    * class.
    */
   public static final int coordinatorLayoutStyle;
   public static final int font = 2130968876;
   public static final int fontProviderAuthority = 2130968878;
   public static final int fontProviderCerts = 2130968879;
   public static final int fontProviderFetchStrategy = 2130968880;
   public static final int fontProviderFetchTimeout = 2130968881;
   public static final int fontProviderPackage = 2130968882;
   public static final int fontProviderQuery = 2130968883;
   public static final int fontStyle = 2130968885;
   public static final int fontVariationSettings = 2130968886;
   public static final int fontWeight = 2130968887;
   public static final int keylines = 2130968951;
   public static final int layout_anchor = 2130968958;
   public static final int layout_anchorGravity = 2130968959;
   public static final int layout_behavior = 2130968960;
   public static final int layout_dodgeInsetEdges = 2130969004;
   public static final int layout_insetEdge = 2130969013;
   public static final int layout_keyline = 2130969014;
   public static final int statusBarBackground = 2130969259;
   public static final int ttcIndex = 2130969387;

   static {
      coordinatorLayoutStyle = 2130968784;
   }
}
