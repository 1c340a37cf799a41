package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Object types of the time machine: the numeric type the app keeps and the key the server uses for
 * it (obj_type), and the name shown for it.
 */
public final class ObjUtil {

    private static final int[] TYPES = {1, 2, 3, 4, 5, 7, 8, 10, 11};
    private static final String[] KEYS = {"movie", "book", "game", "spot", "toy", "team", "idol", "pet", "music"};
    private static final String[] NAMES = {"电影", "图书", "游戏", "景点", "玩具", "球队", "偶像", "宠物", "音乐"};

    /** The server key of a type ("movie" for 1), or "" for a type the app does not know. */
    public static String toKey(int objType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == objType) {
                return KEYS[i];
            }
        }
        return "";
    }

    /** The server key of a type, as sent with the type's requests. */
    public static String typeName(int objType) {
        return toKey(objType);
    }

    /** The type of a server key, or null for an unknown or missing key. */
    public static Integer parseType(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return TYPES[i];
            }
        }
        return null;
    }

    /** The type of a server key, or 0 for an unknown key. */
    public static int detailTypeOf(String key) {
        Integer type = parseType(key);
        return type != null ? type : 0;
    }

    /** Every type the app shows. */
    public static List<Integer> supportedTypes() {
        ArrayList<Integer> list = new ArrayList<>(TYPES.length);
        for (int type : TYPES) {
            list.add(type);
        }
        return list;
    }

    /** The shown name of a type ("电影" for 1), or "" for an unknown type. */
    public static String formatWith(Context context, int objType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == objType) {
                return NAMES[i];
            }
        }
        return "";
    }

    private static final String[] VERBS = {"看过", "读过", "玩过", "去过", "玩过", "支持过", "喜欢过", "养过", "听过"};

    /** The type of the object page opened last (TimeDetailsActivity). */
    public static int currentObjType;

    public static void setObjType(int objType) {
        currentObjType = objType;
    }

    /** Every type the app shows, in order, as the type grid lists them. */
    public static Integer[] getTypes() {
        Integer[] types = new Integer[TYPES.length];
        for (int i = 0; i < TYPES.length; i++) {
            types[i] = TYPES[i];
        }
        return types;
    }

    /** The shown name of a type ("电影" for 1), or "" for an unknown type. */
    public static String titleOf(int objType) {
        return formatWith(null, objType);
    }

    /** What one has done with an object of the type ("去过" for a spot), or "" for an unknown type. */
    public static String inactiveLabel(Context context, int objType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == objType) {
                return VERBS[i];
            }
        }
        return "";
    }

    /** The same once the user has marked it ("已去过"). */
    public static String activeLabel(Context context, int objType) {
        return "已" + inactiveLabel(context, objType);
    }

    /**
     * One action record on an object (listByRecord) as the row the experience screens and the
     * people list show: its id as trackId and as the shown ID (extra), its picture as the avatar
     * (sourceUrl) and its text as the row's content (format).
     */
    public static audio.cache.TrackKey toActionVO(app.model.ContentItem item) {
        audio.cache.TrackKey row = new audio.cache.TrackKey();
        row.trackId = item.getId();
        row.extra = item.getId();
        row.sourceUrl = item.getImg();
        row.format = item.getIntro();
        return row;
    }
}
