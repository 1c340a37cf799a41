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

    /** The item's type, cover and text under the names the list adapters read: itemType, remark (the cover image) and value (the intro). */
    public final int getType() {
        return itemType;
    }

    public final void setType(int type) {
        this.itemType = type;
    }

    public final String getCoverUrl() {
        return remark;
    }

    public final void setCoverUrl(String coverUrl) {
        this.remark = coverUrl;
    }

    public final String getDesc() {
        return value;
    }

    public final void setDesc(String desc) {
        this.value = desc;
    }
}
