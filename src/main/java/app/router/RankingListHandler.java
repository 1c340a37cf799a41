package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity;

import util.ToastUtils;

public final class RankingListHandler extends SchemeHandler {
    public RankingListHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        String value = this.scheme.params.get("rankinglist");

        // A missing or empty "rankinglist" only shows the toast.
        if (value == null || value.length() == 0) {
            ToastUtils.show("参数不全");
        } else {
            int index = HotAudioRankingListActivity.initialIndex;
            String toplistType = this.scheme.params.get("rankinglist");
            Intent intent = new Intent(context, HotAudioRankingListActivity.class);
            // title is sent as an explicit null extra; toplist_type and work_type carry the scheme
            // parameters (the list loads only a work type it knows).
            intent.putExtra("title", (String) null);
            intent.putExtra("toplist_type", toplistType);
            intent.putExtra("work_type", this.scheme.params.get("work_type"));
            context.startActivity(intent);
        }
    }
}
