package config;

import java.util.ArrayList;

import app.story.model.AudioDetail;

/**
 * The app's settings from the server (PetConfig.AppSettings, copied in by ConfigChangedHandler),
 * with their defaults until the first config arrives.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** Title shown for the dress-up chapter. */
    public static final String DRESS_TITLE = "装扮";

    /** 1 turns the health (listening time) limit on. */
    public static int healthModel;
    /** 1 lets a rank row open the user's actions. */
    public static int showTopListUserAction;
    /** 1 shows the shell shop entry. */
    public static int showBkShop;
    public static int showAuthorizeBtn = 1;
    public static String daddyActivityId;
    public static String daddyHatchedActivityId;
    public static Integer treatLotteryActivityId;
    public static int showVipList;
    /** Message poll period in ms while waiting on the QR screen. */
    public static int periodTime = 2000;
    /** Message poll period in ms otherwise. */
    public static int backgroundPeriodTime = 10000;

    /** Comma-separated ids of the audios recommended when a search finds nothing. */
    public static String searchRecommendAudios;
    /** Details of those audios, fetched once; cleared when the ids change. */
    public static final ArrayList<AudioDetail> searchRecommendCache = new ArrayList<>();

    public static String dmkSofaTips = "";
    public static String dmkPlayTips = "";
    public static String dmkVipColorTxt = "";
    public static String dmkRoleTxtColorTxt = "";
    public static String dmkClTxt = "";
    public static String zjVipTxt = "";
    public static String faceVipTxt = "";
    public static String headdressVipTxt = "";

    /** Search limits for signed-in users and guests; 0 means no limit. */
    public static int sdUserLimit;
    public static int sdUnloginLimit;
    public static String sdVipLimitToast = "袋迪累了，让我休息一下，明天再帮你找吧～";

    /** 1 shows the VIP consent texts, anything else the purchase ones. */
    public static int showPayConsent;
    public static String consentVipTitle = "";
    public static String consentVipAudio = "";
    public static String consentVipBtn = "";
    public static String consentBuyTitle = "";
    public static String consentBuyAudio = "";
    public static String consentBuyBtn = "";

    public static String icpCode = "";

    /** 1 draws the play status without animation. */
    public static int simpleMode;

    private AppConfig() {
    }

    public static int syncDelay() {
        return backgroundPeriodTime;
    }

    public static int qrSyncDelay() {
        return periodTime;
    }
}
