package app.vo;

import util.ClickGuard;

public class ContentItem extends BaseContent {

    public String		extra;
    public String		itemId 		= "";
    public int 			itemType 	= 12;
    public String 		name		= "";
    public String 		remark 		= "";
    public String 		value;

    @Override
    public String serialize() {
        // A null value is written as "null"; extra takes no part.
        return ClickGuard.digest(this.itemId + "," + this.itemType + "," + this.name + "," + this.value + "," + this.remark);
    }

    @Override
    public final String key() {
        return itemId;
    }
}
