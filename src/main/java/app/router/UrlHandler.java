/*
 * Opens the scheme's URL through AppHelper.openUrl, doing nothing for a null context or a null or
 * empty URL.
 */
package app.router;

import android.content.Context;

import app.core2.AppHelper;

import kotlin.Unit;

public final class UrlHandler extends SchemeHandler {
    public UrlHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        if (context != null) {
            String url = this.scheme.url;
            // An empty URL is mapped to null, so one null check covers both the missing and the
            // empty case.
            if ((url = (url != null && url.length() > 0) ? url : null) != null) {
                AppHelper.openUrl(url);
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
