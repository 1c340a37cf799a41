/*
 * Handles a choice in the dialog for a locked NPC by showing the ClickGuard loading, selecting the
 * holder's NPC in the view model and launching LoadNpcActiveCoroutine on the IO dispatcher in the
 * view model's scope. The button index passed in is not used. The loading is hidden again in
 * GameMainObserver's type 1 and default branches.
 */
package adventure.level;

import android.content.DialogInterface;

import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;

import adventure.viewmodel.GameMainViewModel;
import adventure.viewmodel.LoadNpcActiveCoroutine;
import loading.ClickGuard;
import app.model4.NpcInfo;
import app.sync.records.SyncScopeUtils;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

public final class NpcSelectDialogListener implements DialogInterface.OnClickListener {

    public final GameMainActivity activity;
    public final GameMainActivity.LockedNpcViewHolder holder;

    public NpcSelectDialogListener(GameMainActivity activity, GameMainActivity.LockedNpcViewHolder holder) {
        super();
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        GameMainActivity activity = this.activity;
        GameMainActivity.LockedNpcViewHolder holder = this.holder;
        ClickGuard.showLoading(activity);
        GameMainViewModel viewModel = (GameMainViewModel) activity.viewModel;
        NpcInfo npc = holder.npc;
        // Set before the launch, so GameMainObserver, which reads viewModel.npc, sees this NPC.
        viewModel.npc = npc;
        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new LoadNpcActiveCoroutine(viewModel, npc, null), 2);
    }
}
