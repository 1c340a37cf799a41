package androidx.viewpager2.adapter;

import android.content.Context;

import analytics.EventBuilder;

/**
 * The app's own event factory under the shrunk name its callers give (not part of ViewPager2):
 * an event with its first string parameter already put.
 */
public final class a_2 {
    private a_2() {
    }

    public static EventBuilder c(Context context, String eventName, String eventType, String key, String value) {
        EventBuilder builder = new EventBuilder(context, eventName, eventType);
        builder.putString(key, value);
        return builder;
    }
}
