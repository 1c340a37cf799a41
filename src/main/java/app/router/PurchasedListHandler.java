/*
 * Opens PocketActivity with the value 1, which FavoriteListHandler passes as 0. When no id is
 * given, a guest gets the QR-code login prompt instead. The no-id path also sends an analytics
 * event built from homepage_event, event_type and favorited, tagged with the playing story's id
 * when one exists. With an id, the page opens directly and no event is sent.
 */
package app.router;

import android.content.Context;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import analytics.EventBuilder;
import app.story.ChapterPage;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.mine.ui.PocketActivity;
import player.PlayerManager;

public final class PurchasedListHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {

        // A value of -1 means id was absent or not an integer.
        int index = this.scheme.getIntParam("id");
        if (activity == null) return;
        // 没有id时跳转至已购页面
        if (index == -1) {
            if (UserSession.isLoggedIn()) {
                PocketActivity.Launcher.start(activity, 1, null);
            } else {
                QrInfo qrInfo = new QrInfo();
                // The guest prompt here reuses the title favorite.
                qrInfo.title = "favorite";
                qrInfo.status = 0;
                qrInfo.subtitle = null;
                qrInfo.width = null;
                qrInfo.height = null;
                qrInfo.content = null;
                qrInfo.type = null;
                qrInfo.token = null;
                qrInfo.sessionId = null;
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, qrInfo, null));
            }
            // The event is sent for guests and logged-in users alike, after the page or prompt has
            // been started.
            PlayerManager instance = PlayerManager.instance;
            ChapterPage playingStory = PlayerManager.getPlayingStory();
            // String.valueOf on a null value gives the text null, which the check below uses to
            // leave audio_id out. For example, a storyId of 42 gives 42, and that value is added.
            String audio_id = String.valueOf(playingStory != null ? playingStory.storyId : null);
            EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "homepage_event", "1", "event_type", "favorited");
            if (kotlin.jvm.internal.Intrinsics.areEqual("favorited", "item")) {
                event.putString("item_type", "");
                event.putString("item_style", "");
            }
            if (!audio_id.equalsIgnoreCase("null")) {
                event.putString("audio_id", audio_id);
            }
            // id is always sent as an empty string.
            event.putString("id", "");
            event.send(false);
        } else {
            PocketActivity.Launcher.start(activity, 1, index);
        }
    }

    public PurchasedListHandler(SchemeData scheme) {
        super(scheme);
    }
}
