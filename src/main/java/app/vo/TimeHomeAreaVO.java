/*
 * An area with a background, a title and a list of TypeSummaryVO. serialize builds a readable
 * title-background prefix plus a digest of each summary's own serialization; key is one constant
 * for all instances; equals and hashCode compare all three fields.
 */
package app.vo;

import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import util.ClickGuard;
import view.ViewInflater;

public final class TimeHomeAreaVO extends BaseContent {

    public final String background;
    public final List<TypeSummaryVO> summaryList;
    public final String title;

    public TimeHomeAreaVO(String background, String title, List<TypeSummaryVO> summaryList) {
        this.background = background;
        this.title = title;
        this.summaryList = summaryList;
    }

    @Override
    public final String serialize() {
        // Unlike ContentItem, the whole result is not digested: only the joined summaries are, via
        // TypeSummarySerializer with separator ", " and no limit (-1), so title and background
        // stay readable in the output.
        return this.title + "-" + this.background + "-" + ClickGuard.digest(CollectionsKt.joinToString(this.summaryList, ", ", "", "", -1, "...", TypeSummarySerializer.INSTANCE));
    }

    @Override
    public final String key() {
        // The class name, so every instance returns the same key regardless of content.
        return TimeHomeAreaVO.class.getName();
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof TimeHomeAreaVO)) {
            return false;
        }
        TimeHomeAreaVO timeHomeAreaVO = (TimeHomeAreaVO) obj;
        if(!Intrinsics.areEqual(this.background, timeHomeAreaVO.background)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, timeHomeAreaVO.title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.summaryList, timeHomeAreaVO.summaryList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.summaryList.hashCode() + ViewInflater.hashCombine(this.title, this.background.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "TimeHomeAreaVO(bg=" + this.background + ", title=" + this.title + ", summaryList=" + this.summaryList + ")";
    }
}
