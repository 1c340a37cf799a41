/*
 * Models the home screen summary: a background image, a summary text and a list of HomeSection
 * entries. Each section has a name, a route, a style and a type. It also holds a list of
 * ContentItem or subclass objects, with a count that starts unset.
 */
package app.model;

import base.BaseModel;

import java.util.List;

/**
 * 首页概要信息
 */
public final class HomeSummary extends BaseModel {
    // 背景图
    private String bg_img;
    // 内容列表摘要
    private List<HomeSection> items;
    // 文本摘要
    private String summary_text;

    public final String getBg_img() {
        return this.bg_img;
    }

    public final List<HomeSection> getItems() {
        return this.items;
    }

    public final String getSummary_text() {
        return this.summary_text;
    }

    public final void setBg_img(String bgImg) {
        this.bg_img = bgImg;
    }

    public final void setItems(List<HomeSection> list) {
        this.items = list;
    }

    public final void setSummary_text(String summaryText) {
        this.summary_text = summaryText;
    }

    public static final class HomeSection extends BaseModel {
        // 列表项数量
        private int count = -1;
        // 列表数据
        private List<? extends ContentItem> list;
        private String name;
        private String router_url;
        // 首页用
        private String style;
        private String type;

        public final int getCount() {
            return this.count;
        }

        /**
         * The cast is unchecked and only changes the static type. It returns the very list passed
         * to setList, so changes made through it reach the stored list.
         */
        public final List<ContentItem> getList() {
            return (List<ContentItem>) this.list;
        }

        public final String getName() {
            return this.name;
        }

        public final String getRouter_url() {
            return this.router_url;
        }

        public final String getStyle() {
            return this.style;
        }

        public final String getType() {
            return this.type;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        /**
         * Accepts a list of any ContentItem subtype, such as ProductDetail, and stores that
         * reference itself.
         */
        public final void setList(List<? extends ContentItem> list) {
            this.list = list;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setRouter_url(String routerUrl) {
            this.router_url = routerUrl;
        }

        public final void setStyle(String style) {
            this.style = style;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
