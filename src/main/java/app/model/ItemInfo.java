/*
 * Plain holder of an image, an intro and a name. ActivityLogItem uses it as achievement_info, and
 * MediaInfo has the same three fields in a separate type.
 */
package app.model;

import base.BaseModel;

public final class ItemInfo extends BaseModel {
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
