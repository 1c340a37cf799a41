/*
 * Holds a rated comment: text content, an image, a name and an integer rate. ActivityLogItem
 * stores it as comment_info.
 */
package app.model;

import base.BaseModel;

public final class RatedItem extends BaseModel {
    private String content;
    private String img;
    private String name;
    /**
     * Primitive int, so an unset rate reads 0. This class applies no range check to values passed
     * to setRate.
     */
    private int rate;

    public final String getContent() {
        return this.content;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getName() {
        return this.name;
    }

    public final int getRate() {
        return this.rate;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRate(int rate) {
        this.rate = rate;
    }
}
