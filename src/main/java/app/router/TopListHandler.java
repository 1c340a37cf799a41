/*
 * Opens HotRankingListActivity for the top-list route, copying the parent and rankinglist
 * parameters as String extras. Either extra is null when its parameter is absent, and a null
 * context does nothing.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity;

public final class TopListHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        if (activity == null) return;
        String parent = (String) this.scheme.params.get("parent");
        String rankingList = (String) this.scheme.params.get("rankinglist");
        Intent intent = new Intent(activity, HotRankingListActivity.class);
        intent.putExtra("parent", parent);
        intent.putExtra("rankinglist", rankingList);

        activity.startActivity(intent);
    }

    public TopListHandler(SchemeData scheme) {
        super(scheme);
    }
}
