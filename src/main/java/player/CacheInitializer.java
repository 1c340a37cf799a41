/*
 * On each player reset, builds a PlaybackEffect over the cache provider's "media" directory and
 * hands it to the PlayerController through a SendConfigAction queued by whenConnected. It then
 * passes the reset on to every callback in PlayerManager.playerCallbacks, while pause and
 * completion are ignored.
 */
package player;

import java.io.File;
import java.util.ArrayList;

import app.audio.PlaybackCallback;
import app.audio.PlayerController;
import app.audio.SendConfigAction;
import app.core.AppGlobals;
import media.PlaybackEffect;
import cache.CacheDirFactory;
import kotlin.jvm.internal.Intrinsics;

// 初始化缓存策略
public final class CacheInitializer implements PlaybackCallback {

    public final PlayerController playerController;

    public CacheInitializer(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onPlayCompleted() {
    }

    @Override
    public final void onReset() {
        CacheDirFactory cacheDirFactory = AppGlobals.cacheFileProvider;
        // AppGlobals.cacheFileProvider must be set before the first reset; otherwise this throws a
        // NullPointerException before any callback is notified.
        if (cacheDirFactory == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        File cacheDir = cacheDirFactory.getDirectory("media");
        PlaybackEffect effect = new PlaybackEffect(cacheDir, 209715200L);
        PlayerController controller = this.playerController;
        controller.getClass();
        PlayerController.whenConnected(controller, new SendConfigAction(effect, controller));
        for (PlaybackCallback onReset : (ArrayList<PlaybackCallback>) PlayerManager.playerCallbacks) {
            onReset.onReset();
        }
    }
}
