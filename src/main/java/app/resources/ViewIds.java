/*
 * Holds a single resource id constant for a view, as an int.
 */
package app.resources;

public final class ViewIds {
    public static final int view_tree_view_model_store_owner = 2131297362;
}
