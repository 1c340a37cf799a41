/*
 * Observes three results of the NPC main screen, choosing a branch by the type given at
 * construction. Type 0 takes the NPC list load, publishes its data into SessionManager and fills
 * the screen. Type 1 takes an unlock flag and opens the NPC's next page. Any other type takes a
 * follow-up result and either launches HandleGoNextCoroutine or shows the error. Type 1 and the
 * default branch both hide the ClickGuard loading before acting.
 */
package adventure.level;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import adventure.viewmodel.GameMainViewModel;
import adventure.viewmodel.HandleGoNextCoroutine;
import resource.Resource;
import loading.ClickGuard;
import app.model4.ItemGroup;
import app.model4.NpcInfo;
import app.model4.Range;
import app.sync.records.SyncScopeUtils;
import util.ToastUtils;
import kotlinx.coroutines.Dispatchers;
import session.SessionManager;
import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class GameMainObserver implements Observer<Object> {

    public final int type;
    public final GameMainActivity activity;

    public GameMainObserver(GameMainActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                Resource list = (Resource) obj;
                if (list.isSuccess()) {
                    Object data = list.data;
                    // A success without data falls through to the error display below.
                    if (data != null) {
                        ItemGroup itemGroup = (ItemGroup) data;
                        Range range = itemGroup.info;

                        SessionManager session = SessionManager.getInstance();
                        // The activity's config becomes dataStore and the range becomes
                        // configStore; CheckPointListFragment and ChallengeSuccessRunnable read
                        // the energy cost and the current energy from these.
                        session.dataStore = activity.config;
                        session.configStore = range;
                        // UI
                        ((TextView) activity._$_findCachedViewById(R.id.mMainScoreLabel)).setText(String.valueOf(range.end));
                        TextView powerLabel = (TextView) activity._$_findCachedViewById(R.id.mMainPowerLabel);
                        Object[] formatArgs = new Object[]{
                                Integer.valueOf(range.start),
                                Integer.valueOf(SessionManager.getInstance().dataStore.upper_limit_of_energy)
                        };
                        // Power label shows energy over its cap, e.g. 8 of 20 shows "8/20".
                        String format = String.format(Locale.US, "%d/%d", Arrays.copyOf(formatArgs, 2));
                        powerLabel.setText(format);

                        // NPC列表
                        ArrayList<NpcInfo> npcList = activity.items;
                        // The list object is kept, and only its contents are swapped before the
                        // adapter is notified.
                        npcList.clear();
                        npcList.addAll(itemGroup.items);
                        activity.adapter.notifyDataSetChanged();

                        activity.recycler.setState(RefreshView.RefreshState.done);
                        // events
                        activity.findViewById(R.id.area_click).setOnClickListener(new GameMainClickListener(activity, 0));
                        activity.findViewById(R.id.area_click_2).setOnClickListener(new GameMainClickListener(activity, 1));
                        return;
                    }
                }
                // UI
                RefreshView refreshView = activity.recycler;
                String str = list.message;
                // A null message becomes an empty error text.
                refreshView.setErrorText(str == null ? "" : str);
                activity.recycler.setState(RefreshView.RefreshState.error);
                return;
            }
            case 1: {
                Boolean bool = (Boolean) obj;
                boolean unlock = bool;
                ClickGuard.hideLoading();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_npc_bean", ((GameMainViewModel) activity.viewModel).npc);
                // True opens the NPC dialogue page and false the checkpoint list; both get the NPC
                // under "key_npc_bean", the key that CheckPointListFragment.initData reads.
                SeldatraFragmentActivity.start(activity, unlock ? NpcDialogueFragment.class : CheckPointListFragment.class, bundle);
                return;
            }
            default: {
                Resource resource = (Resource) obj;
                ClickGuard.hideLoading();
                boolean success = resource.isSuccess();
                String message = null;
                if (success) {
                    GameMainViewModel viewModel = (GameMainViewModel) activity.viewModel;
                    NpcInfo npc = viewModel.npc;
                    // Continue only when the view model still has an NPC selected; the follow-up
                    // runs on the IO dispatcher in the view model's scope.
                    if (npc != null) {
                        viewModel.npc = npc;
                        SyncScopeUtils.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new HandleGoNextCoroutine(viewModel, npc, null), 2);
                    }
                } else {
                    String str = resource.message;
                    if (str != null) {
                        // Only a non-empty message is shown, so a null or empty one gives no
                        // toast.
                        if (str.length() > 0) {
                            message = str;
                        }
                        if (message != null) {
                            ToastUtils.showMessage(message);
                        }
                    }
                }
                return;
            }
        }
    }
}
