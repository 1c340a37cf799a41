/*
 * Holds integer resource ids for animator and motion-spec resources, one constant per name. The
 * fields given their value in the static block are not compile-time constants, so other classes
 * read them at run time rather than inlining them. They also cannot serve as switch case labels or
 * annotation values; the fields initialized where they are declared can.
 */
package resources.material;

public final class MaterialAnimatorResources {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int mtrl_btn_state_list_anim = 2130837513;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837514;
    public static final int mtrl_card_state_list_anim = 2130837515;
    public static final int mtrl_chip_state_list_anim = 2130837516;
    public static final int mtrl_extended_fab_change_size_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = 2130837520;
    public static final int mtrl_fab_hide_motion_spec = 2130837521;
    public static final int mtrl_fab_show_motion_spec = 2130837522;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // These assignments run once, when the class is first initialized.
        design_fab_hide_motion_spec = 2130837505;
        design_fab_show_motion_spec = 2130837506;
        mtrl_extended_fab_change_size_motion_spec = 2130837517;
        mtrl_extended_fab_hide_motion_spec = 2130837518;
        mtrl_extended_fab_show_motion_spec = 2130837519;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837523;
        mtrl_fab_transformation_sheet_expand_spec = 2130837524;
    }
}
