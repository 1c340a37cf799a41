/*
 * Data model for a goods listing response: a list of goods entries, each with id, name, current,
 * old and first-discount prices, a background image URL, recommendation fields and pay_mode and
 * is_buy flags, plus a title and description header.
 */
package com.evmeria.android.ilisten.watch.good.repository.remote.entities;

import java.util.ArrayList;

import base.BaseModel;

public final class GoodsList extends BaseModel {

    public ArrayList<GoodsItem> list;
    public ListInfo list_info;

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing GoodsList.
     */
    public final class GoodsItem extends BaseModel
    {
        public Long goods_id;
        public String goods_name;
        public Integer goods_price;
        public Integer goods_old_price;
        public Integer first_discount_price;
        public String bg_img_url;
        public Integer recommend_level;
        public String recommend_title;
        public Integer pay_mode;
        public Integer is_buy;
    }

    public final class ListInfo extends BaseModel
    {
        public String title;
        public String desc;
    }
}
