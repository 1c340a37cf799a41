/*
 * A named group of ContentItem entries with a type, count, router and style. serialize gives the
 * name, count and a digest of each item's serialization; key is the class name shared by all
 * instances; equals and hashCode compare all six fields, and hashing allows a null router.
 */
package app.vo;

import kotlin.collections.CollectionsKt;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import util.ClickGuard;
import view.ViewInflater;

public final class TypeSummaryVO extends BaseContent {

    public final int            count;
    public final List<ContentItem> list;
    public final String         name;
    public final String         router;
    public final String         style;
    public final int            type;

    public TypeSummaryVO(String name, int type, int count, String router, String style, List<? extends ContentItem> list) {
        this.name = name;
        this.type = type;
        this.count = count;
        this.router = router;
        this.style = style;
        // The cast only retypes the reference, so this object and the caller share one list; later
        // changes to it show up in serialize, equals and hashCode.
        this.list = (List) list;
    }

    @Override
    public final String serialize() {
        // type, router and style do not enter serialize, so two summaries differing only in them
        // produce the same string yet are unequal.
        return this.name + "-" + this.count + "-" + ClickGuard.digest(CollectionsKt.joinToString(this.list, ", ", "", "", -1, "...", ContentItemSerializer.INSTANCE));
    }

    /** The summary's name as the summary cards read it. */
    public final String getTitle() {
        return name;
    }

    @Override
    public final String key() {
        return TypeSummaryVO.class.getName();
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof TypeSummaryVO)) {
            return false;
        }
        TypeSummaryVO typeSummaryVO = (TypeSummaryVO) obj;
        if(!Intrinsics.areEqual(this.name, typeSummaryVO.name)) {
            return false;
        }
        if(this.type != typeSummaryVO.type) {
            return false;
        }
        if(this.count != typeSummaryVO.count) {
            return false;
        }
        if(!Intrinsics.areEqual(this.router, typeSummaryVO.router)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.style, typeSummaryVO.style)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.list, typeSummaryVO.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // E.g. name "" (hash 0), type 2 and count 3 give ((0*31+2)*31+3)*31 = 2015; a null router
        // then adds 0 before the next *31.
        int c = ((this.name.hashCode() * 31 + this.type) * 31 + this.count) * 31;
        String str = this.router;
        return this.list.hashCode() + ViewInflater.hashCombine(this.style, (c + (str == null ? 0 : str.hashCode())) * 31, 31);
    }

    @Override
    public final String toString() {
        return "TypeSummaryVO(name=" + this.name + ", type=" + this.type + ", count=" + this.count + ", router=" + this.router + ", style=" + this.style + ", list=" + this.list + ")";
    }
}
