package helper;

import app.daddy.support.Pair2;
import com.evmeria.android.ilisten.watch.R;

/**
 * The star sign of a birthday: its Chinese name and its icon's drawable id.
 */
public final class ClickGuard {
    // The first day of the later sign in each month (January 20 starts Aquarius, ...).
    private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    // Capricorn twice: it spans the turn of the year.
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private static final int[] ICONS = {R.drawable.ic_star_sign_capricorn, R.drawable.ic_star_sign_aquarius,
            R.drawable.ic_star_sign_pisces, R.drawable.ic_star_sign_aries, R.drawable.ic_star_sign_taurus,
            R.drawable.ic_star_sign_gemini, R.drawable.ic_star_sign_cancer, R.drawable.ic_star_sign_leo,
            R.drawable.ic_star_sign_virgo, R.drawable.ic_star_sign_libra, R.drawable.ic_star_sign_scorpio,
            R.drawable.ic_star_sign_sagittarius, R.drawable.ic_star_sign_capricorn};

    /**
     * month is 1-based (1..12); for example (3, 8) gives 双鱼座 and (3, 21) gives 白羊座.
     */
    public static Pair2<String, Integer> starSign(int month, int day) {
        int index = day < FIRST_DAYS[month - 1] ? month - 1 : month;
        return new Pair2<>(NAMES[index], ICONS[index]);
    }
}
