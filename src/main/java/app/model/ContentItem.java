/*
 * Describes a piece of content by id, name, image, intro, intro link and route, with a type tag.
 * The class is not final; ProductDetail extends it, and HomeSummary.HomeSection holds lists of it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public class ContentItem extends BaseModel {
    private String id;
    private String img;
    private String intro;
    private String intro_url;
    private String name;
    private String router_url;
    /**
     * Gson reads this field from either a "type" or an "obj_type" key and writes it back as
     * "type". For input {"obj_type":"book"}, getType() returns "book". If both keys appear, Gson
     * keeps the last one it reads.
     */
    @SerializedName(alternate = "obj_type", value = "type")
    private String type;

    public final String getId() {
        return this.id;
    }

    public final String getImg() {
        return this.img;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getIntro_url() {
        return this.intro_url;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRouter_url() {
        return this.router_url;
    }

    public final String getType() {
        return this.type;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final void setIntro_url(String introUrl) {
        this.intro_url = introUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRouter_url(String routerUrl) {
        this.router_url = routerUrl;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
