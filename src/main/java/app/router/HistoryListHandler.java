/*
 * Handles the history-list route by starting PocketListenedListActivity from the given context.
 * Parameters are ignored, and a null context makes open do nothing.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.mine.ui.PocketListenedListActivity;

public final class HistoryListHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        Context act = activity;
        if (act != null) {
            act.startActivity(new Intent(act, PocketListenedListActivity.class));
        }
    }

    public HistoryListHandler(SchemeData scheme) {
        super(scheme);
    }
}
