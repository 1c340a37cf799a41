/*
 * ContentItem that appends a tag and a position, after the parent's digest, to its serialized
 * form.
 */
package app.vo;

import util.ClickGuard;

public final class PositionedContent extends ContentItem {

    public int position = -1;
    public String tag = "";

    @Override
    public final String serialize() {
        return ClickGuard.digest(super.serialize() + "," + this.tag + "," + this.position);
    }
}
