/*
 * Recommendation levels, each a number paired with an exclusive flag, with a preset table and a
 * rule that decides whether one level covers another.
 */
package app.recommend.level;

import android.text.TextUtils;

public final class RecommendLevel {
    public static final RecommendLevel DIAMOND;
    public static final RecommendLevel GOLD;
    public static final RecommendLevel NONE;
    public static final RecommendLevel PLATINUM;
    public static final RecommendLevel SILVER;
    /**
     * Twelve entries. Indices 0 to 9 hold the level equal to their index, and the last two both
     * have level 10: non-exclusive first, then exclusive.
     */
    public static final RecommendLevel[] VALUES;

    public boolean exclusive;

    public int level;

    static {
        NONE = new RecommendLevel(0, false);
        RecommendLevel level1 = new RecommendLevel(1, true);
        SILVER = new RecommendLevel(2, false);
        RecommendLevel level3 = new RecommendLevel(3, true);
        GOLD = new RecommendLevel(4, false);
        RecommendLevel level5 = new RecommendLevel(5, true);
        PLATINUM = new RecommendLevel(6, false);
        RecommendLevel level7 = new RecommendLevel(7, true);
        RecommendLevel level8 = new RecommendLevel(8, false);
        DIAMOND = new RecommendLevel(9, true);
        VALUES = new RecommendLevel[]{NONE, level1, SILVER, level3, GOLD, level5, PLATINUM, level7, level8, DIAMOND, new RecommendLevel(10, false), new RecommendLevel(10, true)};
    }

    public RecommendLevel() {
        this.exclusive = false;
    }

    public RecommendLevel(int level) {
        this.exclusive = false;
        this.level = level;
    }

    public RecommendLevel(int level, boolean exclusive) {
        this.level = level;
        this.exclusive = exclusive;
    }

    public String toKey() {
        StringBuilder sb = new StringBuilder();
        sb.append("recommend.");
        sb.append(this.level);
        sb.append(".");
        // TextUtils.isEmpty(null) is true, so the key always ends in "first"; for example, GOLD
        // yields "recommend.4.first".
        sb.append(TextUtils.isEmpty(null) ? "first" : null);
        return sb.toString();
    }

    public boolean covers(RecommendLevel recommendLevel) {
        int i = this.level;
        int i2 = recommendLevel.level;
        // True when this level is lower, or when the levels are equal and this one is either not
        // exclusive or is the DIAMOND instance itself, compared by identity. So SILVER covers GOLD
        // and SILVER, exclusive level 3 does not cover itself, and DIAMOND covers DIAMOND.
        return i < i2 || (!this.exclusive || DIAMOND == this) && i == i2;
    }
}
