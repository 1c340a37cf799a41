/*
 * On a dialog button press for a locked NPC, stores that NPC's id as text in
 * QRCodeActivity.lastObjId. It then reports the press through ClickGuard.track with fixed
 * arguments, ignoring the index of the button pressed.
 */
package adventure.level;

import android.content.DialogInterface;

import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity;
import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;

import guard.ClickGuard;
import app.model4.NpcInfo;

public final class UnlockNpcDialogListener implements DialogInterface.OnClickListener {

    public final GameMainActivity.LockedNpcViewHolder holder;

    public UnlockNpcDialogListener(GameMainActivity.LockedNpcViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        GameMainActivity.LockedNpcViewHolder holder = this.holder;
        NpcInfo npc = holder.npc;
        // Stored as a string, e.g. id 42 becomes "42".
        QRCodeActivity.lastObjId = String.valueOf(npc.id);
        ClickGuard.track(896, null, null, null, "daidigoUnlockNPC", null, null, null, null, false, false);
    }
}
