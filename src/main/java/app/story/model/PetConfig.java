/*
 * Remote configuration split into four groups: pet screen settings, version upgrade information,
 * text phrases and app-wide settings. The last three groups are created up front, so they are
 * never null on a new instance, and AppSettings supplies defaults for its final fields.
 */
package app.story.model;

import com.google.gson.annotations.SerializedName;
import base.BaseModel;

public final class PetConfig extends BaseModel {
    // pet_settings
    public static final class PetSettings extends BaseModel {

        public String bg_daytime;

        public String bg_night;

        public String bg_dressingroom;

        public String dressup_tips;

        public String petdress_viptxt;

        /**
         * Boxed Integer fields stay null when no value is set, unlike the int fields, which
         * default to 0.
         */
        public Integer lottery_id;

        public Integer lottery_unlogin_limit;

      public String lottery_icon;

      public String lottery_box_open;

        public String lottery_box_close;
    }
    /**
     * Unlike the other three groups, this group is not pre-created and stays null until it is
     * assigned.
     */
    public PetSettings pet_settings;

    // versionInfo
    public static final class VersionInfo extends BaseModel {
        public String download_url;

        public int upgrade_status;

      public String size;

      public String version;

      public String new_feature;
    }

    /**
     * Created here, so reading version_info on a new instance never hits null.
     */
    public final VersionInfo version_info = new VersionInfo();

    public static final class IntroPhrases extends BaseModel {

        public String hm_break_button;

        public String hm_break_title;

        public String authorize_btn;

        public String error_tips;

        public String pet_qr_tips;

        public String customer_service;

        public String account_new_vip;

        public String modify_userinfo;

        public String switchAccount_tips;

        public String switchAccount_logout;

    }

    /**
     * Pre-created for the same reason as version_info.
     */
    public final IntroPhrases intro_phrases = new IntroPhrases();

    public static final class AppSettings extends BaseModel {
        public int show_toplist_useraction;

        public String search_recommend_audios;

        public String dmk_cl_txt;

        /**
         * Boxed so that an absent value (null) can be told apart from 0.
         */
        public  Integer show_viplist;

        public String dmk_vipColor_txt;

        public String dmk_play_tips;

        public String dmk_role_txtColor_txt;

        @SerializedName("treat_lottery_activity_id")
        public  Integer treat_lottery_activity_id;

        public String icp_code;

        public String dmk_sofa_tips;

        public String face_viptxt;

        public String headdress_viptxt;

        public String zj_viptxt;

        public String consent_buy_title;

        public String consent_buy_btn;

        public String consent_buy_audio;

        public String consent_vip_title;

        public String consent_vip_btn;

        public String consent_vip_audio;

        public  Integer show_pay_consent;

        public String member_url;

        public  Integer sd_userlimit;

        public  Integer sd_unloginlimit;

        public  Integer auto_cdn_switch;

        public int show_bk_shop;

        public final int period_time;

        public final int background_period_time;

        /**
         * Filled from the JSON key pet_lottery_activity_id, not from a key matching the field
         * name.
         */
        @SerializedName("pet_lottery_activity_id")
        public String daddy_activity_id;

        /**
         * Filled from the JSON key pet_born_lottery_activity_id.
         */
        @SerializedName("pet_born_lottery_activity_id")
        public String daddy_hatched_activity_id;

        public final int home_page_parent_id;

        public final int show_authorize_btn;

        public int healthmodel;

        public final int hm_available_sec;

        public final int hm_break_sec;

        // search hotwords
        public final String search_hotwords;

        //search tips
        public String  search_tips;

        // sd_viplimit_toast
        public final String sd_viplimit_toast;

        // defaults assigned here so values set by deserialization are not inlined away
        public AppSettings() {
            // Defaults are 2000 and 10000 for the two periods, 231 for the home page parent id, 1
            // for the authorize button, and 2400 and 600 for the two hm values; the hotwords
            // default to empty and the toast to a fixed Chinese message.
            period_time = 2000;
            background_period_time = 10000;
            home_page_parent_id = 231;
            show_authorize_btn = 1;
            hm_available_sec = 2400;
            hm_break_sec = 600;
            search_hotwords = "";
            sd_viplimit_toast = "袋迪累了，让我休息一下，明天再帮你找吧～";
        }
    }

    /**
     * Pre-created, so settings and its defaults can be read even before any data arrives.
     */
    public final AppSettings settings = new AppSettings();
}
