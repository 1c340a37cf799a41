/*
 * Handles clicks on the score rank fragment, with the action number chosen at construction
 * deciding what one click does. Actions 0, 1 and 2 all send a user who is not logged in to a login
 * QR code flow launched as a coroutine on the main dispatcher. Once logged in, action 0 does
 * nothing, action 1 logs a "head" event and opens the user's homepage, and action 2 logs a "jump"
 * event and runs a one-step chain. Any other action stops the rank view model's audio player and
 * then closes the view model.
 */
package adventure.level;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import adventure.viewmodel.GameScoreRankViewModel;
import app.core2.AppHelper;
import kotlinx.coroutines.BuildersKt;
import app.nav.DaidigoLauncher;
import app.permission2.FunctionGateStep;
import app.permission2.StepChain;
import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity;

public final class RankClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; any value other than 0, 1 or 2 falls to the
     * stop-and-close branch.
     */
    public final int action;
    public final GameScoreRankItemFragment fragment;

    public RankClickListener(GameScoreRankItemFragment gameScoreRankItemFragment, int i) {
        this.action = i;
        this.fragment = gameScoreRankItemFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GameScoreRankItemFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                // Users who are not logged in get the login QR code instead
                if (!UserSession.isLoggedIn()) {
                    // requireActivity throws if the fragment is not attached to an activity at
                    // click time.
                    FragmentActivity activity = fragment.requireActivity();
                    QrInfo qrInfo = new QrInfo();
                    // Only title and status are given values; every other field of the QR request
                    // is set to null.
                    qrInfo.title = "daidigoToplist";
                    qrInfo.status = 0;
                    qrInfo.subtitle = null;
                    qrInfo.width = null;
                    qrInfo.height = null;
                    qrInfo.content = null;
                    qrInfo.type = null;
                    qrInfo.token = null;
                    qrInfo.sessionId = null;
                    // Builds a new scope on the main dispatcher for each click, and the DEFAULT
                    // start schedules the login flow right away.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new LoginQrLaunch(activity, qrInfo, null));
                }
                return;
            }
            case 1: {
                if (!UserSession.isLoggedIn()) {
                    FragmentActivity activity = fragment.requireActivity();
                    QrInfo qrInfo = new QrInfo();
                    qrInfo.title = "daidigoToplist";
                    qrInfo.status = 0;
                    qrInfo.subtitle = null;
                    qrInfo.width = null;
                    qrInfo.height = null;
                    qrInfo.content = null;
                    qrInfo.type = null;
                    qrInfo.token = null;
                    qrInfo.sessionId = null;
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new LoginQrLaunch(activity, qrInfo, null));
                } else {
                    // The event is sent before navigation and carries the fragment's current
                    // rankTab.
                    fragment.trackEvent("dmx_rank_clk", fragment.rankTab, "head");
                    MyHomepageActivity.Launcher.start(fragment.requireActivity(), "dmk_rank");
                }
                return;
            }
            case 2: {
                if (!UserSession.isLoggedIn()) {
                    FragmentActivity activity = fragment.requireActivity();
                    QrInfo qrInfo = new QrInfo();
                    qrInfo.title = "daidigoToplist";
                    qrInfo.status = 0;
                    qrInfo.subtitle = null;
                    qrInfo.width = null;
                    qrInfo.height = null;
                    qrInfo.content = null;
                    qrInfo.type = null;
                    qrInfo.token = null;
                    qrInfo.sessionId = null;
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new LoginQrLaunch(activity, qrInfo, null));
                } else {
                    fragment.trackEvent("dmx_rank_clk", fragment.rankTab, "jump");
                    FragmentActivity activity = fragment.requireActivity();
                    // App setup is ensured before the step chain below is built and started.
                    AppHelper.ensureInit();
                    StepChain stepChain = new StepChain();
                    // The chain holds only this one step, built with 4 and "homepage", and
                    // DaidigoLauncher is handed to start.
                    FunctionGateStep step = new FunctionGateStep(4, "homepage");
                    stepChain.steps.add(step);
                    stepChain.start(0, new DaidigoLauncher(activity));
                }
                return;
            }
            default: {
                // Each view model read is null-checked, so clicking before a view model exists
                // does nothing.
                GameScoreRankViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // Audio is stopped before close is called.
                    viewModel.audioPlayer.stop();
                }
                GameScoreRankViewModel viewModel1 = fragment.viewModel;
                if (viewModel1 != null) {
                    viewModel1.close();
                }
                return;
            }
        }
    }
}
