/*
 * View model for the QR screen, holding the playback status posted by the audio listeners and the
 * ticket load result as a Resource.
 */
package account.qrcode;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.audio.AudioPlayerManager;
import resource.Resource;
import ticket.TicketInfo;

public final class QrViewModel extends ViewModel {
    /**
     * Holds 0, 1, 2 or 3, as posted by QrDownloadListenerA and QrDownloadListenerB.
     */
    public final MutableLiveData<Integer> status = new MutableLiveData<>();
    public final MutableLiveData<Resource<TicketInfo>> result = new MutableLiveData<>();

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        // Calls release on the shared AudioPlayerManager instance when this view model is cleared,
        // which ties that cleanup to the screen's lifetime.
        AudioPlayerManager.INSTANCE.release();
    }
}
