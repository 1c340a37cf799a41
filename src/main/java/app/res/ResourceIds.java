/*
 * Holds one int resource id constant, assigned in a static initializer rather than inline.
 */
package app.res;

public final class ResourceIds {
  public static final int view_tree_lifecycle_owner;

  static {
    view_tree_lifecycle_owner = 2131297360;
  }
}
