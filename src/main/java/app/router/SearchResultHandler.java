/*
 * Opens SearchResultActivity with the key parameter as the keyword, passing false as the third
 * argument. A missing or empty key ends open without launching.
 */
package app.router;

import android.content.Context;
import android.text.TextUtils;

import com.evmeria.android.ilisten.watch.search.SearchResultActivity;

public final class SearchResultHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        String keyword = (String) this.scheme.params.get("key");

        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        int defaultValue = SearchResultActivity.DEFAULT_VALUE;
        SearchResultActivity.Launcher.start(activity, keyword, false);
    }

    public SearchResultHandler(SchemeData scheme) {
        super(scheme);
    }
}
