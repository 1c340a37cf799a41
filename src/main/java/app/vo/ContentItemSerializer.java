/*
 * Function adapter that turns each ContentItem into its serialize() string, used as the per-item
 * transform when TypeSummaryVO joins its list.
 */
package app.vo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentItemSerializer extends Lambda implements Function1 {

    public static final ContentItemSerializer INSTANCE = new ContentItemSerializer();

    public ContentItemSerializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        Intrinsics.checkNotNullParameter(contentItem, "it");
        // Dispatches virtually, so each subclass's own serialize override applies.
        return contentItem.serialize();
    }
}
