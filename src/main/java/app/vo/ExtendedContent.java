package app.vo;

import util.ClickGuard;

public final class ExtendedContent extends ContentItem {

    public String extra2;

    public int position = -1;
    public String tag = "";

    @Override
    public final String serialize() {
        // Digests twice: first the parent form, tag and "false", then that result with position
        // and extra2.
        return ClickGuard.digest(ClickGuard.digest(super.serialize() + "," + this.tag + ",false") + "," + this.position + "," + this.extra2);
    }
}
