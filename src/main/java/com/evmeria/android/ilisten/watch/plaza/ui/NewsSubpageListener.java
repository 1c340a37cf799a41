package com.evmeria.android.ilisten.watch.plaza.ui;

import app.plaza.adapter.NewsSubpageAdapter;
import app.plaza.model.MessageItem;

/**
 * The "go look" button of a news row opens the route the news carries, with refer=msg.
 */
public final class NewsSubpageListener implements NewsSubpageAdapter.OnNewsClickListener {
    public final NewsSubpageActivity activity;

    public NewsSubpageListener(NewsSubpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MessageItem messageItem) {
        String route = messageItem.btnRoute;
        if (route == null || route.length() == 0) {
            return;
        }
        activity.openRoute(route + (route.contains("?") ? "&refer=msg" : "?refer=msg"));
    }
}
