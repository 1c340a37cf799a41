/*
 * Bridges the image loader's file result to the cover coroutines. Each outcome starts a new
 * coroutine on a freshly created IO-dispatcher scope: CoverReadySuspend with the loaded file, or
 * CoverFailedSuspend without one, both carrying the item and onDone.
 */
package app.player.cover;

import com.seldatra.android.player.service.AbsAudioPlayerService;

import imageloader.LoadCallback;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

import media.MediaItem;

import app.sync.records.SyncScopeUtils;

public final class CoverLoadCallback extends LoadCallback<File> {
    public final MediaItem item;
    public final AbsAudioPlayerService service;
    public final Function0<Unit> onDone;

    public CoverLoadCallback(MediaItem mediaItem, AbsAudioPlayerService absAudioPlayerService, Function0<Unit> function0) {
        // The service is handed to the superclass and also kept, because CoverReadySuspend needs
        // it.
        super(absAudioPlayerService);
        this.item = mediaItem;
        this.service = absAudioPlayerService;
        this.onDone = function0;
    }

    @Override // imageloader.LoadCallback
    public final void onFailure() {
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new CoverFailedSuspend(this.item, this.onDone, null), 3);
    }

    @Override // imageloader.LoadCallback
    public final void onSuccess(File o) {
        File file = (File) o;
        // The file may be null; CoverReadySuspend then skips all of its work, including onDone.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new CoverReadySuspend(file, this.item, this.service, this.onDone, null), 3);
    }
}
