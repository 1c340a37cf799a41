/*
 * Lists the episodes of the NPC passed in the arguments, with its portrait and a passed/total
 * progress label. initData fills the header and starts the first load. onResume re-reads progress
 * from the local database on a disk thread and reloads the list, while the loading flag lets only
 * one episode request run at a time. Tapping a row checks login, the enterable flag, the lock,
 * energy and open hours in that order. Only when all of them pass does it request questions, which
 * flow through ChallengeRequestCallback, ChallengeSuccessRunnable and GamePlayStartListener into
 * the game screen.
 */
package adventure.level;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionRunnable;
import app.adventure.dialog.OpenDialog;
import app.audio.SoundPlayer;
import app.common.BasePullListFragment;
import app.core.AppExecutors;
import app.database.NpcDao;
import app.database.NpcDaoImpl;
import app.dialog.ConfirmDialogFragment;
import app.model4.NpcInfo;
import app.network.ResponseCallback;
import app.question.NpcEpisodeList;
import app.record.NpcProgress;
import app.task.FixedTask;
import util.LoginManager;
import app.watch.adventure.GameRepo;
import analytics.EventBuilder;
import analytics.EventSink;
import androidx.core.content.ContextCompat;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import drawing.LoadingDialog;
import transform.TransformOptions;
import imageloader.ImageRequest;
import adapter.BaseViewHolder;
import session.SessionManager;
import analytics.Analytics;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.seldatra.android.common.util.StringUtils;
import ui.ViewInflater;
import com.seldatra.android.network.ResponseResult;

import java.util.HashMap;

public class CheckPointListFragment extends BasePullListFragment<NpcEpisodeList.NpcEpisode> {

    public static final int DEFAULT_POS = 0;

    /**
     * Read from the "key_npc_bean" argument in initData; its id drives both the progress query and
     * the episode request.
     */
    public NpcInfo npc;
    /**
     * Index in items of the checkpoint whose challenge was last started.
     */
    public int selectedIndex;

    public RefreshView refreshView;

    public ImageView roleIconView;
    public TextView progressLabel;

    /**
     * Cleared once a challenge's start animation begins and restored in onResume, so a second tap
     * cannot start another challenge meanwhile.
     */
    public boolean enterable = true;
    /**
     * True while an episode request is in flight; each callback path of loadCheckPoints clears it.
     */
    public boolean loading;
    public long lastClickTime;

    @Override
    public final void onResume() {
        super.onResume();
        // log
        HashMap map = new HashMap<>();
        map.put("event", "level_page");
        map.put("__t_cie_", "1");
        if ("1".equals("4")) {
            map.put("log_type", "task");
        }
        EventSink tracker = Analytics.eventSink;
        if (tracker != null) {
            tracker.submit("level_page", map, false);
        }
        // Coming back to the page, for example from the game, allows taps again.
        enterable = true;
        // refresh the progress from the local database
        AppExecutors.runInDiskIO(new FixedTask() {
            @Override
            public final void onResult(Object o) {
                // Runs after compute with the progress it returned, and copies the counts into npc
                // so the object and the label agree.
                NpcProgress progress = (NpcProgress) o;
                CheckPointListFragment fragment = CheckPointListFragment.this;
                NpcInfo npc = fragment.npc;
                npc.episodeCount = progress.total;
                int passed = npc.passedCount = progress.passed;
                // Label reads passed/total, e.g. 3 passed of 10 shows "3/10".
                fragment.progressLabel.setText(StringUtils.format("%d/%d", Integer.valueOf(passed), Integer.valueOf(progress.total)));
            }

            @Override
            public final Object compute() {
                // Runs on the disk IO executor, off the main thread.
                NpcDao dao = AppDbManager.getInstance().getSceneDao();
                int id = CheckPointListFragment.this.npc.id;
                return ((NpcDaoImpl) dao).queryProgress(id);
            }
        });
        // Skip the reload only while a request is in flight and lastClickTime is at most 1000 ms
        // ago; otherwise loadCheckPoints runs, and it still returns early while loading is true.
        boolean timeout = (loading && SystemClock.elapsedRealtime() - lastClickTime <= 1000L);
        if (!timeout) {
            loadCheckPoints();
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Rows can be neither bound nor tapped without the session data, since both read
        // dataStore.energy_cost_per_challenge, so the host activity is closed.
        if (SessionManager.getInstance().dataStore == null) {
            requireActivity().finish();
            return;
        }

        // load args
        npc = (NpcInfo) this.getArguments().getSerializable("key_npc_bean");

        // UI
        String url = ViewInflater.buildScaledUrl(new StringBuilder(), npc.icon, 0.5F);
        // Portrait at half scale, with the default role picture used both as the fallback and on
        // error.
        ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder(url);
        requestBuilder.fallbackId = R.drawable.pic_role_default;
        requestBuilder.errorId = R.drawable.pic_role_default;
        int borderWidth = (int) getResources().getDimension(R.dimen.size_1);
        int borderColor = ContextCompat.getColor(getContext(), R.color.border_color);
        // Border width and colour are written into the builder's own options before into() starts
        // the load.
        TransformOptions border = requestBuilder.options;
        border.type = 11;
        border.borderWidth = borderWidth;
        border.borderColor = borderColor;
        requestBuilder.into(roleIconView);

        // Shows the counts carried in the argument until the database read in onResume replaces
        // them.
        progressLabel.setText(StringUtils.format("%d/%d", Integer.valueOf(npc.passedCount), Integer.valueOf(npc.episodeCount)));

        // Shows the loading state before the first request.
        refreshView.setState(RefreshView.RefreshState.ing);
        loadCheckPoints();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.adventure_checkpoint_list_fragment, container, false);
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);

        // The inflated layout's root is itself the RefreshView; its retry listener is attached
        // next.
        refreshView = (RefreshView) rootView;
        refreshView.setOnRetryListener(new RefreshListener(this));

        rootView.findViewById(R.id.top).setOnClickListener(new ClickDispatcher(0, this));

        this.roleIconView = (ImageView) rootView.findViewById(R.id.mCheckPointRoleIconImg);
        this.progressLabel = (TextView) rootView.findViewById(R.id.mCheckPointRoleProgressLabel);
    }

    @Override
    public final BaseViewHolder createItemHolder(RecyclerView parent) {
        return new CheckPointViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adventure_check_point_item_layout, parent, false));
    }

    /** The episodes come in one list, so there is nothing more to load. */
    @Override
    public final void onLoadMore() {
    }

    public final void loadCheckPoints() {
        if (loading) {
            return;
        }

        loading = true;
        // Each outcome clears loading first so later calls are no longer ignored. Success and
        // non-success results finish on the main thread, while onFailure sets the error state
        // directly.
        new GameRepo().loadEpisodes(npc.id, new ResponseCallback() {
            @Override
            public final void onResponse(Object o) {
                ResponseResult result = (ResponseResult) o;
                boolean success = result.isSuccess();
                AppExecutors.MainThreadExecutor executor = AppExecutors.MainThreadExecutor.INSTANCE;
                CheckPointListFragment fragment = CheckPointListFragment.this;
                if (success) {
                    fragment.loading = false;
                    executor.execute(new SwitchRunnable(0, fragment, result));
                } else {
                    fragment.loading = false;
                    executor.execute(new ActionRunnable(2, fragment));
                }
            }

            @Override
            public final void onFailure() {
                CheckPointListFragment.this.loading = false;
                CheckPointListFragment.this.refreshView.setState(RefreshView.RefreshState.error);
            }

            @Override
            public final CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }
        });
    }

    /**
     * Binds one episode row and handles its tap. A holder is reused across rows, so bind rewrites
     * the lock, labels and stars on every call, except the stars when the score is outside 0 to 3.
     */
    public final class CheckPointViewHolder extends BaseViewHolder implements View.OnClickListener {

        // outer fragment, used by the challenge callbacks
        public final CheckPointListFragment fragment = CheckPointListFragment.this;

        public final View lockBg;
        public final View lockIcon;
        public final ImageView starOneImg;
        public final ImageView starTwoImg;
        public final ImageView starThreeImg;
        public final TextView titleLabel;
        public final TextView scoreLabel;
        public final TextView deductLabel;

        public final View goLayout;

        /**
         * Episode set by the last bind; onClick and GamePlayStartListener read it.
         */
        public NpcEpisodeList.NpcEpisode checkPoint;

        public CheckPointViewHolder(View android) {
            super(android);

            this.lockBg = findView(R.id.mCheckPointLockBg);
            this.lockIcon = findView(R.id.mCheckPointLockIcon);
            this.starOneImg = (ImageView) findView(R.id.mCheckPointItemStarOneImg);
            this.starTwoImg = (ImageView) findView(R.id.mCheckPointItemStarTwoImg);
            this.starThreeImg = (ImageView) findView(R.id.mCheckPointItemStarThreeImg);
            this.titleLabel = (TextView) findView(R.id.mCheckPointItemTitleLabel);
            this.scoreLabel = (TextView) findView(R.id.mCheckPointItemScoreLabel);
            this.goLayout = findView(R.id.mGoLayout);
            this.deductLabel = (TextView) findView(R.id.mCheckPointItemDeductLabel);

            android.setOnClickListener(this);
        }

        @Override
        public final void bind(int i) {
            checkPoint = items.get(i);

            // Cost shown as a negative number, e.g. a cost of 5 shows "-5".
            String deduct = "-" + SessionManager.getInstance().dataStore.energy_cost_per_challenge;
            deductLabel.setText(deduct);
            scoreLabel.setText(checkPoint.short_name);
            titleLabel.setText(checkPoint.full_name);

            // Locked rows show the lock icon and hide the short name; unlocked rows do the
            // reverse.
            if (checkPoint.is_locked) {
                lockBg.setBackgroundResource(R.drawable.shape_check_point_lock);
                lockIcon.setVisibility(View.VISIBLE);
                scoreLabel.setVisibility(View.GONE);
            } else {
                lockBg.setBackgroundResource(R.drawable.shape_check_point_un_lock);
                lockIcon.setVisibility(View.GONE);
                scoreLabel.setVisibility(View.VISIBLE);
            }
            // Cases 0 to 2 break and reach the last line, which marks the third star failed. Case
            // 3 marks all three stars won and returns. Any other value returns and leaves the
            // stars as an earlier row set them.
            switch (checkPoint.score) {
                case 0:
                    starOneImg.setImageResource(R.drawable.icon_play_star_fail);
                    starTwoImg.setImageResource(R.drawable.icon_play_star_fail);
                    break;
                case 1:
                    starOneImg.setImageResource(R.drawable.icon_play_star_win);
                    starTwoImg.setImageResource(R.drawable.icon_play_star_fail);
                    break;
                case 2:
                    starOneImg.setImageResource(R.drawable.icon_play_star_win);
                    starTwoImg.setImageResource(R.drawable.icon_play_star_win);
                    break;
                case 3:
                    starOneImg.setImageResource(R.drawable.icon_play_star_win);
                    starTwoImg.setImageResource(R.drawable.icon_play_star_win);
                    starThreeImg.setImageResource(R.drawable.icon_play_star_win);
                    return;
                default:
                    return;
            }
            starThreeImg.setImageResource(R.drawable.icon_play_star_fail);
        }

        @Override
        public final void onClick(View v) {
            // Taps are ignored when no one is logged in or when a challenge is already starting.
            if (!LoginManager.getInstance().isLoggedIn()) {
                return;
            }

            if (!enterable) {
                return;
            }

            EventBuilder event;
            String fail;
            // Each of the three refusal branches shows a dialog and builds the same failed event,
            // differing only in the failed_reason that is added and sent after the chain.
            if (checkPoint.is_locked) {
                SoundPlayer.INSTANCE.loadSound(R.raw.wrong);
                ConfirmDialogFragment.newInstance(getResources().getString(R.string.adventure_check_point_not_lock), getResources().getString(R.string.yes))
                        .show(getActivity().getSupportFragmentManager(), "");
                // log
                event = new EventBuilder(null, "level_page_event", "1");
                event.putString("event_type", "level");
                event.putString("refer", "click_level");
                event.putInt("npc_id", npc.id);
                event.putInt("level_id", checkPoint.episode_id);
                event.putString("status", "failed");
                fail = "locked";
            } else if (SessionManager.getInstance().configStore.start < SessionManager.getInstance().dataStore.energy_cost_per_challenge) {
                ConfirmDialogFragment.newInstance(getResources().getString(R.string.power_not_enough), getResources().getString(R.string.yes))
                        .show(getActivity().getSupportFragmentManager(), "");
                // log
                event = new EventBuilder(null, "level_page_event", "1");
                event.putString("event_type", "level");
                event.putString("refer", "click_level");
                event.putInt("npc_id", npc.id);
                event.putInt("level_id", checkPoint.episode_id);
                event.putString("status", "failed");
                fail = "no_energy";
            } else if (SessionManager.getInstance().dataStore.isOpen()) {
                // This branch returns early, so no failed event is sent here;
                // GamePlayStartListener sends the succeed event when the start animation ends.
                selectedIndex = items.indexOf(checkPoint);
                int episodeId = checkPoint.episode_id;
                LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setMessage("");
                // Made non-cancelable so the user waits for the question request;
                // ChallengeSuccessRunnable dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                new GameRepo();
                // The episode id is passed in as the callback's position and later becomes the
                // game's key_episode_id extra.
                GameRepo.Companion.loadQuestions(episodeId, new ChallengeRequestCallback(this, loadingDialog, episodeId));
                return;
            } else {
                OpenDialog openDialog = OpenDialog.newInstance(SessionManager.getInstance().dataStore.open_hours);
                // Closing the open-hours dialog records "timeout_alert" in
                // GameMainActivity.referFrom.
                openDialog.dismissAction = new TimeoutAlertRunnable();
                openDialog.show(getActivity().getSupportFragmentManager(), "");
                // log
                event = new EventBuilder(null, "level_page_event", "1");
                event.putString("event_type", "level");
                event.putString("refer", "click_level");
                event.putInt("npc_id", npc.id);
                event.putInt("level_id", checkPoint.episode_id);
                event.putString("status", "failed");
                fail = "timeout";
            }

            // Shared tail of the three refusal branches.
            event.putString("failed_reason", fail);
            event.send(false);
        }
    }
}
