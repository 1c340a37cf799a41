/*
 * Releases the shared AudioPlayerManager whenever the guide dialog is dismissed;
 * GuideDialogFragment.onCreateDialog attaches this listener.
 */
package app.guide;

import android.content.DialogInterface;

import app.audio.AudioPlayerManager;

public final class GuideDismissListener implements DialogInterface.OnDismissListener {

    public GuideDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AudioPlayerManager.INSTANCE.release();
    }
}
