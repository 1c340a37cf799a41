/*
 * Holds one string resource id, set when the class is initialized.
 */
package resources.material;

public final class MaterialStringResources {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131623936;
    }
}
