/*
 * Holds two fixed integer ids under srl_ names as constants.
 */
package app.ui.refresh;

/**
 * 内容
 */
@SuppressWarnings("all")
public final class RefreshContentIds {

    public static final int srl_component_falsify = 2131755316;
    public static final int srl_content_empty = 2131755317;
}
