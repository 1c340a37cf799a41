/*
 * Opens ImageTextInfoActivity for the picture route, passing the whole original URL as the cateUrl
 * extra.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity;

public final class PictureHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        SchemeData scheme = this.scheme;
        String id = scheme.getParam("id");
        // An empty or missing id stops the launch, yet the id itself is not forwarded: the
        // activity receives only the URL.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int index = ImageTextInfoActivity.DEFAULT_INDEX;
        String cateUrl = scheme.url;
        Intent intent = new Intent(activity, ImageTextInfoActivity.class);
        intent.putExtra("cateUrl", cateUrl);
        activity.startActivity(intent);
    }

    public PictureHandler(SchemeData scheme) {
        super(scheme);
    }
}
