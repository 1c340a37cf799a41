/*
 * Handles the community route by opening MainActivity with the int extra key_action set to 0. It
 * reads no scheme parameters and does no login check.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.story.ui.MainActivity;

public final class CommunityHandler extends SchemeHandler {
    public CommunityHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public void open(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("key_action", 0);
        activity.startActivity(intent);
    }
}
