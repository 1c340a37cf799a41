/*
 * Click handler for header entries of a CategoryAdapter. Action 0 starts HotRankingListActivity
 * from the adapter's activity, with null "parent" and "rankinglist" extras. Every other action
 * passes the search route string to CategoryAdapter.handleItemClick.
 */
package app.story.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity;

public final class HeaderClickListener implements View.OnClickListener {
    public final int action;
    public final CategoryAdapter adapter;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Context context = adapter.activity;
                Intent intent = new Intent(context, HotRankingListActivity.class);
                intent.putExtra("parent", (String) null);
                intent.putExtra("rankinglist", (String) null);
                context.startActivity(intent);
                return;
            }
            // Any action other than 0, for example 1 or -1, ends up here.
            default: {
                String str = "ilisten:///home/search?";
                CategoryAdapter.handleItemClick(adapter, str);
                return;
            }
        }
    }

    public HeaderClickListener(CategoryAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }
}
