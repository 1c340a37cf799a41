/*
 * Holds one advertisement as Gson reads it from JSON, each field filled from the key in its
 * SerializedName annotation: id, image, caption, target, audio, rule id, remaining plays, title,
 * and start and end times kept as raw strings.
 */
package ad.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

public final class AdInfo extends BaseModel {
    /**
     * 广告id
     */
    @SerializedName("ad_id")
    public int ad_id;

    /**
     * 图片地址
     */
    @SerializedName("image")
    public String image;

    /**
     * 图片下发文字
     */
    @SerializedName("text_content")
    public String text_content;

    /**
     * 跳转地址
     */
    @SerializedName("target_url")
    public String target_url;

    @SerializedName("rule_id")
    public String rule_id;
    /**
     * 广告语音地址
     */
    @SerializedName("audio_url")
    public String audio_url;

    /**
     * Boxed Integer, so it stays null when the key is absent, where ad_id would read 0.
     */
    @SerializedName("remain_play_num")
    public Integer remain_play_num;

    @SerializedName("starttime")
    public String starttime;    //投放开始时间

    @SerializedName("endtime")
    public String endtime;      //投放结束时间

    @SerializedName("title")
    public String title;        //广告名称
}
