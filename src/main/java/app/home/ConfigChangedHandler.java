/*
 * Handles a config Resource delivered to HomeFragment. It logs the status, then branches on the
 * ResultCodes constant. For the first constant it copies the PetConfig payload into the static
 * holders AppConfig, HealthTimeConfig, PetRuntimeSettings and DaddyHelper. For the second it shows
 * the tip_check_net string as a toast. Both of these branches end with the fragment's view model
 * requesting recommendations, so on the first branch the request comes after the config writes.
 * Version info, when present, also goes out as a local broadcast, and a background task gets the
 * settings object on a default-dispatcher coroutine.
 */
package app.home;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.HealthTimeConfig;

import java.util.ArrayList;

import resource.ResultCodes;
import app.story.model.PetConfig;
import app.core.AppGlobals;
import app.core.WorkerThreadTask;
import guard.ClickGuard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import logging.Logger;
import app.recommend.level.RecommendLevel;
import resource.Resource;
import app.task2.BackgroundTask;
import config.AppConfig;
import settings.PetRuntimeSettings;
import app.setup.AppExitManager;
import app.daddy.support.DaddyHelper;
import app.sync.records.SyncScopeUtils;
import util.ToastUtils;
import app.story.viewmodel.MainViewModel;

/**
 * One-argument callback that receives a Resource. The host fragment supplies the log tag, context,
 * view model and sourceTag that it reads.
 */
public final class ConfigChangedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final HomeFragment host;

    @Override
    public final Unit invoke(Object obj) {
        // The argument is cast unchecked, so anything other than a Resource throws
        // ClassCastException. The next check throws on null.
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        int i11 = HomeFragment.initialPosition;
        final HomeFragment homeFragment = this.host;
        homeFragment.getClass();
        ResultCodes code = resource.status;
        String logTag = homeFragment.logTag;
        Logger.d(logTag, "onConfigChanged:".concat(String.valueOf(code)), new Object[0]);
        // Branching is on the enum ordinal. Ordinal 0 applies the payload and 1 toasts and
        // re-requests. Any other ordinal skips both branches and returns without a request.
        int regionShanghai = code.ordinal();
        MainViewModel viewModel;
        RecommendLevel recommendLevel;
        if (regionShanghai != 0) {
            if (regionShanghai == 1) {
                ToastUtils.show(homeFragment.requireContext(), R.string.tip_check_net);
                viewModel = homeFragment.getViewModel();
                recommendLevel = new RecommendLevel(profile.ClickGuard.age);
                viewModel.requestRecommend(recommendLevel);
            }
        } else {
            // Logs true when the payload is missing. In that case every config write below is
            // skipped, but the recommend request at the end still runs.
            Logger.d(logTag, "onConfigChanged:" + (resource.data == null));
            PetConfig petConfig = (PetConfig) resource.data;
            if (petConfig != null) {
                PetConfig.VersionInfo versionInfo = petConfig.version_info;
                if (versionInfo != null) {
                    boolean z10 = AppExitManager.exiting;
                    Bundle bundle2 = new Bundle();
                    // The version info travels as a Serializable extra next to operation code
                    // 4097, so a receiver reads both from the same intent.
                    bundle2.putSerializable("seldatra.watch.flavor_channel.EXTRA.data", versionInfo);
                    Unit unit = Unit.INSTANCE;
                    // Nothing is sent while AppExitManager.launcher is null; the bundle is built
                    // anyway and dropped.
                    if (AppExitManager.launcher != null) {
                        Application application = AppGlobals.getApplication();
                        Intrinsics.checkNotNullExpressionValue(application, "context");
                        Intent intent = new Intent("seldatra.watch.flavor_channel.ACTION.send");
                        intent.putExtra("seldatra.watch.flavor_channel.EXTRA.operation", 4097);
                        intent.putExtras(bundle2);
                        // LocalBroadcastManager delivers only inside this process, to receivers
                        // registered for this action on the application-context instance.
                        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
                    }
                }
                AppConfig appConfig = AppConfig.INSTANCE;
                PetConfig.AppSettings appSettings = petConfig.settings;
                // Unlike version_info, settings is required. A null value throws here before any
                // AppConfig field is touched, so the recommend request is never reached.
                Intrinsics.checkNotNullExpressionValue(appSettings, "setting");
                // The scalar settings from here through background_period_time overwrite the
                // previous values every time, with no empty or null check.
                int i14 = appSettings.healthmodel;
                AppConfig.healthModel = i14;
                AppConfig.showTopListUserAction = appSettings.show_toplist_useraction;
                HealthTimeConfig.hmAvailableSec = appSettings.hm_available_sec;
                HealthTimeConfig.hmBreakSec = appSettings.hm_break_sec;
                AppConfig.showBkShop = appSettings.show_bk_shop;
                AppConfig.showAuthorizeBtn = appSettings.show_authorize_btn;
                AppConfig.daddyActivityId = appSettings.daddy_activity_id;
                AppConfig.daddyHatchedActivityId = appSettings.daddy_hatched_activity_id;
                AppConfig.treatLotteryActivityId = appSettings.treat_lottery_activity_id;
                Number number = appSettings.show_viplist;
                // A null show_viplist keeps the prior showVipList instead of resetting it.
                if (number != null) {
                    AppConfig.showVipList = number.intValue();
                }
                AppConfig.periodTime = appSettings.period_time;
                AppConfig.backgroundPeriodTime = appSettings.background_period_time;
                // The settings object is handed to a task started in a new coroutine scope on
                // Dispatchers.Default. Its work runs off the calling thread and may finish after
                // invoke returns.
                BackgroundTask backgroundTask = new BackgroundTask(6, appSettings);
                CoroutineScope scope = SyncScopeUtils.createScope(Dispatchers.getDefault());
                WorkerThreadTask workerThreadTask = new WorkerThreadTask(backgroundTask, null);
                SyncScopeUtils.launch(scope, null, 0, workerThreadTask, 3);
                String str4 = appSettings.search_recommend_audios;
                // z11 is true only for a non-null, non-empty string.
                boolean z11 = !(str4 == null || str4.length() == 0);
                ArrayList<?> arrayList = AppConfig.searchRecommendCache;
                // The cache is cleared when the list is removed or changes, and kept when the same
                // string arrives again. Example: with "a,b" stored, incoming "a,b" keeps the
                // cache, incoming "c" replaces the string and clears the cache, and incoming ""
                // nulls it and clears.
                if (!z11) {
                    AppConfig.searchRecommendAudios = null;
                    arrayList.clear();
                } else if (!Intrinsics.areEqual(AppConfig.searchRecommendAudios, appSettings.search_recommend_audios)) {
                    AppConfig.searchRecommendAudios = appSettings.search_recommend_audios;
                    arrayList.clear();
                }
                // Every text setting follows this pattern. TextUtils.isEmpty is true for both null
                // and "", and in that case the previous AppConfig text stays. The checkNotNull
                // calls cannot fail after that test.
                if (!TextUtils.isEmpty(appSettings.dmk_sofa_tips)) {
                    String str5 = appSettings.dmk_sofa_tips;
                    Intrinsics.checkNotNull(str5);
                    AppConfig.dmkSofaTips = str5;
                }
                if (!TextUtils.isEmpty(appSettings.dmk_play_tips)) {
                    String str6 = appSettings.dmk_play_tips;
                    Intrinsics.checkNotNull(str6);
                    AppConfig.dmkPlayTips = str6;
                }
                if (!TextUtils.isEmpty(appSettings.dmk_vipColor_txt)) {
                    String str7 = appSettings.dmk_vipColor_txt;
                    Intrinsics.checkNotNull(str7);
                    AppConfig.dmkVipColorTxt = str7;
                }
                if (!TextUtils.isEmpty(appSettings.dmk_role_txtColor_txt)) {
                    String str8 = appSettings.dmk_role_txtColor_txt;
                    Intrinsics.checkNotNull(str8);
                    AppConfig.dmkRoleTxtColorTxt = str8;
                }
                if (!TextUtils.isEmpty(appSettings.dmk_cl_txt)) {
                    String str9 = appSettings.dmk_cl_txt;
                    Intrinsics.checkNotNull(str9);
                    AppConfig.dmkClTxt = str9;
                }
                if (!TextUtils.isEmpty(appSettings.zj_viptxt)) {
                    String str10 = appSettings.zj_viptxt;
                    Intrinsics.checkNotNull(str10);
                    AppConfig.zjVipTxt = str10;
                }
                if (!TextUtils.isEmpty(appSettings.face_viptxt)) {
                    String str11 = appSettings.face_viptxt;
                    Intrinsics.checkNotNull(str11);
                    AppConfig.faceVipTxt = str11;
                }
                if (!TextUtils.isEmpty(appSettings.headdress_viptxt)) {
                    String str12 = appSettings.headdress_viptxt;
                    Intrinsics.checkNotNull(str12);
                    AppConfig.headdressVipTxt = str12;
                }
                Integer num = appSettings.sd_userlimit;
                // Missing counts reset to 0 here, unlike the text fields, so a config without
                // sd_userlimit clears a limit set earlier.
                AppConfig.sdUserLimit = num != null ? num.intValue() : 0;
                Integer num2 = appSettings.sd_unloginlimit;
                AppConfig.sdUnloginLimit = num2 != null ? num2.intValue() : 0;
                Integer num3 = appSettings.auto_cdn_switch;
                if (num3 != null) {
                    num3.intValue();
                }
                if (!TextUtils.isEmpty(appSettings.sd_viplimit_toast)) {
                    AppConfig.sdVipLimitToast = appSettings.sd_viplimit_toast;
                }
                Integer num4 = appSettings.show_pay_consent;
                // A missing show_pay_consent likewise resets showPayConsent to 0.
                AppConfig.showPayConsent = num4 != null ? num4.intValue() : 0;
                String str13 = appSettings.consent_vip_title;
                // The consent and icp strings keep their previous values when the incoming value
                // is null or empty.
                if (!(str13 == null || str13.length() == 0)) {
                    AppConfig.consentVipTitle = appSettings.consent_vip_title;
                }
                String str14 = appSettings.consent_vip_audio;
                if (!(str14 == null || str14.length() == 0)) {
                    AppConfig.consentVipAudio = appSettings.consent_vip_audio;
                }
                String str15 = appSettings.consent_vip_btn;
                if (!(str15 == null || str15.length() == 0)) {
                    AppConfig.consentVipBtn = appSettings.consent_vip_btn;
                }
                String str16 = appSettings.consent_buy_title;
                if (!(str16 == null || str16.length() == 0)) {
                    AppConfig.consentBuyTitle = appSettings.consent_buy_title;
                }
                String str17 = appSettings.consent_buy_audio;
                if (!(str17 == null || str17.length() == 0)) {
                    AppConfig.consentBuyAudio = appSettings.consent_buy_audio;
                }
                String str18 = appSettings.consent_buy_btn;
                if (!(str18 == null || str18.length() == 0)) {
                    AppConfig.consentBuyBtn = appSettings.consent_buy_btn;
                }
                String str19 = appSettings.icp_code;
                if (!(str19 == null || str19.length() == 0)) {
                    AppConfig.icpCode = appSettings.icp_code;
                }
                int i15 = PetRuntimeSettings.lotteryUnloginLimit;
                PetConfig.PetSettings petSettings = petConfig.pet_settings;
                // Without pet_settings, none of the PetRuntimeSettings fields change.
                if (petSettings != null) {
                    Integer num8 = petSettings.lottery_unlogin_limit;
                    // A missing lottery_unlogin_limit becomes 3 and a missing lottery_id becomes
                    // 0, overwriting earlier values. Example: null limit gives 3, and 5 gives 5.
                    PetRuntimeSettings.lotteryUnloginLimit = num8 != null ? num8.intValue() : 3;
                    Integer num9 = petSettings.lottery_id;
                    PetRuntimeSettings.lotteryId = num9 == null ? Integer.valueOf(0) : num9;
                    // The pet image and text fields keep their earlier values when the incoming
                    // value is null or empty.
                    if (!TextUtils.isEmpty(petSettings.lottery_icon)) {
                        String str21 = petSettings.lottery_icon;
                        Intrinsics.checkNotNull(str21);
                        PetRuntimeSettings.lotteryIcon = str21;
                    }
                    if (!TextUtils.isEmpty(petSettings.bg_daytime)) {
                        String str22 = petSettings.bg_daytime;
                        Intrinsics.checkNotNull(str22);
                        PetRuntimeSettings.bgDaytime = str22;
                    }
                    if (!TextUtils.isEmpty(petSettings.bg_night)) {
                        String str23 = petSettings.bg_night;
                        Intrinsics.checkNotNull(str23);
                        PetRuntimeSettings.bgNight = str23;
                    }
                    if (!TextUtils.isEmpty(petSettings.bg_dressingroom)) {
                        String str24 = petSettings.bg_dressingroom;
                        Intrinsics.checkNotNull(str24);
                        PetRuntimeSettings.bgDressingroom = str24;
                    }
                    if (!TextUtils.isEmpty(petSettings.lottery_box_close)) {
                        String str25 = petSettings.lottery_box_close;
                        Intrinsics.checkNotNull(str25);
                        PetRuntimeSettings.lotteryBoxClose = str25;
                    }
                    if (!TextUtils.isEmpty(petSettings.lottery_box_open)) {
                        String str26 = petSettings.lottery_box_open;
                        Intrinsics.checkNotNull(str26);
                        PetRuntimeSettings.lotteryBoxOpen = str26;
                    }
                    if (!TextUtils.isEmpty(petSettings.dressup_tips)) {
                        String str27 = petSettings.dressup_tips;
                        Intrinsics.checkNotNull(str27);
                        PetRuntimeSettings.dressupTips = str27;
                    }
                    if (!TextUtils.isEmpty(petSettings.petdress_viptxt)) {
                        String str28 = petSettings.petdress_viptxt;
                        Intrinsics.checkNotNull(str28);
                        PetRuntimeSettings.petdressVipTxt = str28;
                    }
                }
                PetConfig.IntroPhrases introPhrases = petConfig.intro_phrases;
                // intro_phrases is required like settings. A null value throws here, after the
                // AppConfig and pet writes above have already been applied.
                Intrinsics.checkNotNullExpressionValue(introPhrases, "introPhrases");
                if (!TextUtils.isEmpty(introPhrases.account_new_vip)) {
                    String str29 = introPhrases.account_new_vip;
                    Intrinsics.checkNotNull(str29);
                }
                if (!TextUtils.isEmpty(introPhrases.error_tips)) {
                    String str30 = introPhrases.error_tips;
                    Intrinsics.checkNotNull(str30);
                }
                if (!TextUtils.isEmpty(introPhrases.modify_userinfo)) {
                    String str31 = introPhrases.modify_userinfo;
                    Intrinsics.checkNotNull(str31);
                }
                // These phrase fields are stored into DaddyHelper, and each is left unchanged when
                // the incoming text is empty.
                if (!TextUtils.isEmpty(introPhrases.switchAccount_tips)) {
                    String str32 = introPhrases.switchAccount_tips;
                    Intrinsics.checkNotNull(str32);
                    DaddyHelper.logoutHint = str32;
                }
                if (!TextUtils.isEmpty(introPhrases.switchAccount_logout)) {
                    String str33 = introPhrases.switchAccount_logout;
                    Intrinsics.checkNotNull(str33);
                    DaddyHelper.exitAndContinueText = str33;
                }
                if (!TextUtils.isEmpty(introPhrases.authorize_btn)) {
                    String str34 = introPhrases.authorize_btn;
                    Intrinsics.checkNotNull(str34);
                }
                if (!TextUtils.isEmpty(introPhrases.customer_service)) {
                    String str35 = introPhrases.customer_service;
                    Intrinsics.checkNotNull(str35);
                    DaddyHelper.feedbackText = str35;
                }
                if (!TextUtils.isEmpty(introPhrases.hm_break_title)) {
                    String str36 = introPhrases.hm_break_title;
                    Intrinsics.checkNotNull(str36);
                    DaddyHelper.restTimeText = str36;
                }
                if (!TextUtils.isEmpty(introPhrases.hm_break_button)) {
                    String str37 = introPhrases.hm_break_button;
                    Intrinsics.checkNotNull(str37);
                    DaddyHelper.continueListenText = str37;
                }
                // The reset is skipped only when sourceTag equals "jump_form_notification".
                // TextUtils.equals treats a null sourceTag as different, so the reset runs in that
                // case.
                if (!TextUtils.equals("jump_form_notification", homeFragment.sourceTag)) {
                    mf.ClickGuard.reset();
                }
            }
            // Reached after the config block whether or not data was present.
            Logger.d(logTag, "onConfigChanged->requestRecommend");
            viewModel = homeFragment.getViewModel();
            recommendLevel = new RecommendLevel(profile.ClickGuard.age);
            viewModel.requestRecommend(recommendLevel);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 matches the single-argument Function1 contract.
     */
    public ConfigChangedHandler(HomeFragment homeFragment) {
        super(1);
        this.host = homeFragment;
    }
}
