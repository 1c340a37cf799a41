/*
 * Immutable statistics bundle: a type, a score, a list of label/value pairs by age, a single
 * same-age share, an action count and a list of SeriesItem bars. Value equality and hashing cover
 * all six fields.
 */
package app.vo;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BigDataVO {

    public final int actionCount;
    public final List<SeriesItem> actionSeries;
    public final List<Pair<String, Float>> listOfListeningPercentByAge;
    public final float listenedPercentOfSameAge;
    public final float score;
    public final int type;

    public BigDataVO(int type, float score, List<Pair<String, Float>> listOfListeningPercentByAge, float listenedPercentOfSameAge, int actionCount, List<SeriesItem> actionSeries) {
        this.type = type;
        this.score = score;
        this.listOfListeningPercentByAge = listOfListeningPercentByAge;
        this.listenedPercentOfSameAge = listenedPercentOfSameAge;
        this.actionCount = actionCount;
        this.actionSeries = actionSeries;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof BigDataVO)) {
            return false;
        }
        BigDataVO bigDataVO = (BigDataVO) obj;
        if(this.type != bigDataVO.type) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f; hashCode uses
        // floatToIntBits, which splits values the same way, so equal objects hash alike.
        if(Float.compare(this.score, bigDataVO.score) != 0) {
            return false;
        }
        if(!Intrinsics.areEqual(this.listOfListeningPercentByAge, bigDataVO.listOfListeningPercentByAge)) {
            return false;
        }
        if(Float.compare(this.listenedPercentOfSameAge, bigDataVO.listenedPercentOfSameAge) != 0) {
            return false;
        }
        if(this.actionCount != bigDataVO.actionCount) {
            return false;
        }
        if(!Intrinsics.areEqual(this.actionSeries, bigDataVO.actionSeries)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields fold left to right, each step times 31, except that type is multiplied by 31
        // before score is added. E.g. type 1, both floats 0.0f, both lists empty (hash 1) and
        // actionCount 0 give 28658943.
        return this.actionSeries.hashCode() + ((Float.floatToIntBits(this.listenedPercentOfSameAge) + ((this.listOfListeningPercentByAge.hashCode() + ((Float.floatToIntBits(this.score) + (this.type * 31)) * 31)) * 31)) * 31 + this.actionCount) * 31;
    }

    @Override
    public final String toString() {
        return "BigDataVO(type=" + this.type + ", score=" + this.score + ", listOfListeningPercentByAge=" + this.listOfListeningPercentByAge + ", listenedPercentOfSameAge=" + this.listenedPercentOfSameAge + ", actionCount=" + this.actionCount + ", actionSeries=" + this.actionSeries + ")";
    }
}
