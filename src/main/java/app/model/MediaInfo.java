/*
 * Has the same image, intro and name fields as ItemInfo but is kept as a distinct type;
 * ActivityLogItem stores it as record_info. Accessors only store and return values.
 */
package app.model;

import base.BaseModel;

public final class MediaInfo extends BaseModel {
    private String img;
    private String intro;
    private String name;

    public final String getImg() {
        return this.img;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getName() {
        return this.name;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
