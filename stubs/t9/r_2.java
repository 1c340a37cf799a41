// Stand-in for ExoPlayer 2's Util (shrunk name t9.r_2), which the registry does not serve: the
// helpers the app calls. a is the platform's API level; a(x, y) compares two objects.
package t9;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import java.util.Arrays;

public final class r_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private r_2() {
    }

    public static boolean a(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    /** Index of the last entry of the sorted list at or below value; 0 when there is none. */
    public static int b(t.f_2 list, long value) {
        int low = 0;
        int high = list.c - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (list.d(mid) <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Math.max(0, high);
    }

    /**
     * Index of the last entry of the sorted array below value (at or below it when inclusive); 0
     * when there is none.
     */
    public static int d(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                while (index >= 0 && array[index] == value) {
                    index--;
                }
            }
        }
        return Math.max(0, index);
    }

    public static long g(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The audio stream type that plays sounds of an AudioAttributes usage. */
    public static int m(int usage) {
        switch (usage) {
            case 2:
            case 3:
                return AudioManager.STREAM_VOICE_CALL;
            case 4:
                return AudioManager.STREAM_ALARM;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                return AudioManager.STREAM_NOTIFICATION;
            case 6:
                return AudioManager.STREAM_RING;
            case 13:
                return AudioManager.STREAM_SYSTEM;
            default:
                return AudioManager.STREAM_MUSIC;
        }
    }

    /** A user agent naming the app, its version and the platform. */
    public static String n(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") MediaPlayer";
    }
}
