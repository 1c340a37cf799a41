package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppGlobals;

import com.evmeria.android.ilisten.watch.plaza.repository.remote.entities.NoticeMessageEntity;
import com.seldatra.android.common.util.GsonUtils;

/**
 * The app's key-value store over the "app_setting" SharedPreferences. prefs is set at start-up;
 * until then it is opened from the application on first use. Int calls take the value (or the
 * default) first and the key second.
 */
public final class LocalStore {
    private static final String NAME = "app_setting";
    private static final String KEY_NOTICE = "notice_message_info";
    private static final String KEY_SEARCH_NUM = "voice_search_num";

    public static SharedPreferences prefs;

    private LocalStore() {
    }

    private static SharedPreferences store() {
        if (prefs == null) {
            prefs = AppGlobals.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /** The store itself, for callers that read or edit it directly. */
    public static SharedPreferences getPreferences() {
        return store();
    }

    public static int getInt(int defValue, String key) {
        return store().getInt(key, defValue);
    }

    public static void putInt(int value, String key) {
        store().edit().putInt(key, value).apply();
    }

    public static void record(int value, String key) {
        putInt(value, key);
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public static boolean isSet(String key) {
        return getBoolean(key);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /** The stored count of searches. */
    public static int getSearchCount() {
        return getInt(0, KEY_SEARCH_NUM);
    }

    public static int loadCount() {
        return getSearchCount();
    }

    /** The stored notice counters, or null when none are stored. */
    public static NoticeMessageEntity getNoticeMessage() {
        String json = getString(KEY_NOTICE, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson2(json, NoticeMessageEntity.class);
    }

    public static NoticeMessageEntity loadNoticeMessage() {
        return getNoticeMessage();
    }

    public static NoticeMessageEntity getNoticeInfo() {
        return getNoticeMessage();
    }

    public static NoticeMessageEntity getNotice() {
        return getNoticeMessage();
    }
}
