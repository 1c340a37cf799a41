package guard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.good.GoodListActivity;
import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity;
import com.evmeria.android.ilisten.watch.pay.PayFragmentActivity;

import java.util.ArrayList;

import app.core.AppGlobals;
import app.setup.AppExitManager;
import config.AppConfig;

/**
 * Drops repeated taps: a tap within 500 ms after the last accepted one is a fast click. The time
 * is one static shared by every screen, and only accepted taps move it.
 */
public final class ClickGuard {
    public static long lastClickTime;

    /**
     * True when the tap comes 1..499 ms after the last accepted one; otherwise the tap is accepted
     * and its time is kept.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        if (0L < interval && interval < 500L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The star sign (name, icon drawable id) of a 1-based month and a day.
     */
    public static app.daddy.support.Pair2<String, Integer> zodiacOf(int month, int day) {
        return helper.ClickGuard.starSign(month, day);
    }

    /** An ad as the record the ad cells show; syncFrom names where it came from. */
    public static app.model2.ProgressRecord create(ad.model.AdInfo ad, String syncFrom) {
        return mapper.ProgressRecordMapperKt.toProgressRecord(ad, syncFrom);
    }

    /**
     * The purchase entry of every paid thing (a chapter, the VIP membership, a goods link): opens
     * the screen where it is bought. Nothing is unlocked here; the pay screens and the server
     * decide. With checkConsent set and the server's show_pay_consent on, the parent's consent
     * screen comes first, and it calls back here (startPay) once consent is given. Otherwise a
     * direct pay of one goods opens its pay flow (PayFragmentActivity), and everything else the
     * VIP goods list (GoodListActivity), with the story and chapter it came from and the sound it
     * plays. The top live activity opens the screen, or the application while none is shown.
     */
    public static void openPurchase(Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                    String price, String name, String sound, boolean directPay, boolean checkConsent) {
        Context context = topActivity();
        if (context == null) {
            context = AppGlobals.getApplication();
        }
        if (checkConsent && AppConfig.showPayConsent != 0) {
            PatriarchConsentActivity.Companion.start(context, audioId, chapterId, action, goodsId, icon, price, name,
                    sound == null ? "" : sound, directPay);
            return;
        }
        Intent intent;
        if (directPay && goodsId != null) {
            intent = new Intent(context, PayFragmentActivity.class);
            intent.putExtra("goods_id", String.valueOf(goodsId));
            intent.putExtra("action", action);
            intent.putExtra("audio_icon_original", icon);
            intent.putExtra("price", price);
            intent.putExtra("goodsName", name);
        } else {
            intent = new Intent(context, GoodListActivity.class);
            if (audioId != null) {
                intent.putExtra("audioId", audioId.intValue());
            }
            if (chapterId != null) {
                intent.putExtra("chapterId", chapterId.intValue());
            }
            intent.putExtra("sound", sound);
            intent.putExtra("action", action);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The newest tracked activity while the app is in front and it is alive, else null. */
    private static Activity topActivity() {
        ArrayList<?> activities = AppExitManager.activities;
        if (AppExitManager.exiting && activities.size() > 0) {
            Activity activity = (Activity) activities.get(0);
            if (activity != null && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * openPurchase with defaults: bit 128 of defaults gives an empty sound, bit 256 no direct pay
     * and bit 512 no consent check (the values passed for those are placeholders).
     */
    public static void track(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                             String price, String name, String sound, boolean directPay, boolean checkConsent) {
        if ((defaults & 128) != 0) {
            sound = "";
        }
        if ((defaults & 256) != 0) {
            directPay = false;
        }
        if ((defaults & 512) != 0) {
            checkConsent = false;
        }
        openPurchase(audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    /** openPurchase as the consent screen calls it once the parent agreed: the sound before the icon. */
    public static void startPay(Integer audioId, Integer chapterId, Integer goodsId, String action, String sound, String icon,
                                String price, String name, boolean directPay, boolean checkConsent) {
        openPurchase(audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    /** openPurchase under the name the play chain uses. */
    public static void guardedPlay(Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                   String price, String name, String sound, boolean directPay, boolean checkConsent) {
        openPurchase(audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    /** track under the names its callers give it. */
    public static void guardedAction(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                     String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void openPayment(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                   String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void openPay(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                               String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void goodsList(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                 String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void showPurchase(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                    String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void openVipPage(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                   String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }

    public static void navigate(int defaults, Integer audioId, Integer chapterId, Integer goodsId, String action, String icon,
                                String price, String name, String sound, boolean directPay, boolean checkConsent) {
        track(defaults, audioId, chapterId, goodsId, action, icon, price, name, sound, directPay, checkConsent);
    }
}
