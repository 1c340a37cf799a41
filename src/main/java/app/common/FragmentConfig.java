/*
 * Describes a fragment class to open, with an enabled flag and a tag. The no-argument constructor
 * targets RuleDialog, leaves enabled false and leaves the tag null.
 */
package app.common;

import app.adventure.dialog.RuleDialog;

import java.io.Serializable;

public final class FragmentConfig implements Serializable {

    public final Class<? extends BaseFragment> targetClass;
    public boolean enabled;
    public String tag;

    public FragmentConfig() {
        this.targetClass = RuleDialog.class;
    }

    /**
     * The raw Class parameter is not checked against BaseFragment when assigned.
     */
    public FragmentConfig(Class targetClass) {
        this.targetClass = targetClass;
        this.enabled = true;
        this.tag = "";
    }

}
