/*
 * Supplies the ViewSwitcher in SearchActivity with centred white text views; the switcher calls
 * makeView for each child it needs.
 */
package app.search2;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evmeria.android.ilisten.watch.search.SearchActivity;

public final class SearchViewFactory implements ViewSwitcher.ViewFactory {
    public final SearchActivity activity;

    @Override
    public final View makeView() {
        SearchActivity searchActivity = this.activity;
        TextView textView = new TextView(searchActivity);
        textView.setTextSize(12.0f);
        // Gravity 17 is Gravity.CENTER and colour -1 is opaque white; the line spacing adds 12
        // pixels with a multiplier of 1.
        textView.setGravity(17);
        textView.setLineSpacing(12.0f, 1.0f);
        textView.setTextColor(-1);
        return textView;
    }

    public SearchViewFactory(SearchActivity activity) {
        this.activity = activity;
    }
}
