/*
 * Opens StoryListActivity once the scheme's type parameter is non-empty, passing the scheme's
 * title and its whole URL as cateUrl; a missing or empty type shows a toast instead. The type
 * value only decides whether the launch happens and is not itself put in the intent.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;

import util.ToastUtils;

public final class StoryTypeListHandler extends SchemeHandler {
    public StoryTypeListHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        String value = this.scheme.params.get("type");

        if (value == null || value.length() == 0) {
            ToastUtils.show("参数不全");
        } else {
            int index = StoryListActivity.initialIndex;
            // The title can be null when the scheme has no title parameter; it is passed on as is.
            String title = this.scheme.params.get("title");
            // The whole scheme URL goes in cateUrl, so the type reaches the list only if it is
            // carried in it.
            String cateUrl = this.scheme.url;
            Intent intent = new Intent(context, StoryListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("cateUrl", cateUrl);
            context.startActivity(intent);
        }
    }
}
