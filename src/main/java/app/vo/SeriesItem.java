/*
 * Immutable bar series: a title, a bar colour and a list of string/string/float triples, compared
 * and hashed by value.
 */
package app.vo;

import java.util.List;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesItem {

    public final int barColor;
    public final List<Triple<String, String, Float>> options;
    public final String title;

    /**
     * Parameter order (barColor, title, options) differs from field and toString order, so callers
     * must pass the colour first.
     */
    public SeriesItem(int barColor, String title, List options) {
        this.title = title;
        this.options = options;
        this.barColor = barColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof SeriesItem)) {
            return false;
        }
        SeriesItem seriesItem = (SeriesItem) obj;
        if(!Intrinsics.areEqual(this.title, seriesItem.title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.options, seriesItem.options)) {
            return false;
        }
        if(this.barColor != seriesItem.barColor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // E.g. title "" (hash 0), empty options (hash 1) and barColor 5 give (1 + 0*31)*31 + 5 =
        // 36.
        return (this.options.hashCode() + this.title.hashCode() * 31) * 31 + this.barColor;
    }

    @Override
    public final String toString() {
        return "SeriesItem(title=" + this.title + ", options=" + this.options + ", barColor=" + this.barColor + ")";
    }
}
