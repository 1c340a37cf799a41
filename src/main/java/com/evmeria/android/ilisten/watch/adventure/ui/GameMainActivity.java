/*
 * Shows the adventure game's home screen as a list of NPC rows, drawing each row as unlocked or
 * locked according to the NPC's unlock flag. The view model loads the list when the screen opens
 * (after a config arrives), on every resume, on retry and on each StatusFlag event, and three
 * GameMainObserver instances react to its adventure, go-next and NPC-activation results. Back
 * presses and right swipes go through openGiftDialog, which shows an ExitDialog or closes the
 * screen depending on energy and list state. onDestroy reports the exit and then clears the shared
 * SessionManager stores, so anything reading them afterwards sees null.
 */
package com.evmeria.android.ilisten.watch.adventure.ui;

import adventure.level.GameMainObserver;
import adventure.level.NpcSelectDialogListener;
import adventure.level.UnlockNpcDialogListener;
import adventure.viewmodel.GameMainViewModel;
import adventure.viewmodel.HandleGoNextCoroutine;
import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;
import analytics.EventBuilder;
import analytics.EventSink;
import account.qrcode.LoginQrLaunch;
import account.qrcode.QrInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.adventure.dialog.ExitDialog;
import app.adventure.dialog.PromptDialog;
import app.core2.AppHelper;
import app.model4.NpcInfo;
import app.model5.UserProfile;
import app.nav.ResourceIds;
import app.question.AdventureConfig;
import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.utils.view.CircleImageView;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import ui.ViewInflater;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import session.SessionManager;

import imageloader.ImageRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlinx.coroutines.Dispatchers;
import util.LoginManager;

import adapter.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import playback.status.StatusFlag;

import transform.TransformOptions;

/**
 * 游戏主页Activity
 */
public final class GameMainActivity extends BaseVMListActivity<GameMainViewModel, NpcInfo> {
    /**
     * Static, so it outlives instances; onCreate resets it so each new screen starts from the same
     * refer value reported in onDestroy.
     */
    public static String referFrom = "npc_close_gesture";
    /**
     * Holds the AdventureConfig read from the "key_config" intent extra; it stays null when the
     * screen finishes early in initData.
     */
    public AdventureConfig config;
    /**
     * Maps a view id to its View, filled lazily by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap<>();
    // view type used for NPCs that are still locked
    public final int lockViewType = 1;

    @Override
    public final boolean shouldRequestWindowFeature() {
        // Tracking is initialised here, before the base class uses the returned false.
        AppHelper.initTracking();
        return false;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Without a config the screen cannot load anything, so it finishes instead of registering
        // observers.
        Serializable serializable = getIntent().getSerializableExtra("key_config");
        if (serializable != null) {
            config = (AdventureConfig) serializable;
            // Shows the loading state until an observer reacts to the first result.
            recycler.setState(RefreshView.RefreshState.ing);
            // The integer picks which branch GameMainObserver runs for each LiveData; being bound
            // to this activity, the observers stop when it is destroyed.
            viewModel.adventureState.observe(this, new GameMainObserver(this, 0));
            viewModel.goNextState.observe(this, new GameMainObserver(this, 1));
            viewModel.npcActiveResult.observe(this, new GameMainObserver(this, 2));
        } else {
            finish();
        }
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.adventure_main_activity);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Retry puts the list back into loading before asking the view model to fetch again.
        recycler.setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                recycler.setState(RefreshView.RefreshState.ing);
                viewModel.loadDataFromServer();
            }
        });
        // A right swipe is handled the same way as the back button.
        recycler.setOnSwipeRightListener(new RefreshView.OnSwipeRightListener() {
            @Override
            public final void onSwipeRight() {
                AppHelper.initTracking();
                openGiftDialog();
            }
        });
    }

    @Override
    public final int getItemViewType(int position) {
        // Any unlock value other than 0 uses view type 0; for example unlock 1 gives 0
        // (NpcViewHolder) and unlock 0 gives lockViewType (LockedNpcViewHolder).
        return items.get(position).unlock == 0 ? lockViewType : 0;
    }

    public final void openGiftDialog() {
        SessionManager sessionManager = SessionManager.getInstance();
        // The dialog appears only when configStore.start (reported as "energy" on exit) is at
        // least the per-challenge cost and the list is not in its error state; with start 3 and
        // cost 5 the screen simply finishes.
        if (sessionManager.configStore.start >= sessionManager.dataStore.energy_cost_per_challenge && recycler.getState() != RefreshView.RefreshState.error) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int exitAction = ExitDialog.EXIT_ACTION;
            Bundle bundle = new Bundle();
            bundle.putInt("pageType", 0);
            Fragment giftDialog = new ExitDialog();
            giftDialog.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added without a container, so the fragment is shown only as a dialog under the tag
            // "GiftFragment".
            transaction.add(giftDialog, "GiftFragment");
            transaction.commit();
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        AppHelper.initTracking();
        openGiftDialog();
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        // Any type other than lockViewType gets the unlocked layout.
        if (viewType != lockViewType) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.adventure_main_item_layout, parent, false);
            return new GameMainActivity.NpcViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(this).inflate(R.layout.adventure_main_lock_item_layout, parent, false);
            return new GameMainActivity.LockedNpcViewHolder(inflate);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referFrom = "npc_close_gesture";
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag event) {
        viewModel.loadDataFromServer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume refreshes unlock and score state after returning from login,
        // purchase or a challenge.
        viewModel.loadDataFromServer();
        HashMap params = new HashMap<>();
        params.put("event", "npc_page");
        params.put("__t_cie_", "1");
        if ("1".equals("4")) {
            params.put("log_type", "task");
        }
        EventSink eventSink = Analytics.eventSink;
        if (eventSink != null) {
            // The page-view event is only sent when an analytics sink has been set.
            eventSink.submit("npc_page", params, false);
        }
        UserSession userSession = UserSession.INSTANCE;
        if (UserSession.isLoggedIn() && userSession.profile != null) {
            CircleImageView imageView = (CircleImageView) findCachedView(ResourceIds.mMainIconImg);
            if (imageView != null) {
                StringBuilder builder = new StringBuilder();
                UserProfile profile = userSession.profile;
                // Requests a sized avatar by appending "-s150" to the profile URL, e.g.
                // ".../a.jpg" becomes ".../a.jpg-s150".
                String avatarUrl = builder.append(profile.avatar).append("-s150").toString();
                ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(avatarUrl);
                request.fallbackId = R.drawable.icon_default_head_round;
                request.into(imageView);
            }
        } else {
            ((CircleImageView) findCachedView(ResourceIds.mMainIconImg)).setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The exit event reads configStore.start, so it must be sent before the stores are cleared
        // below.
        EventBuilder eventBuilder = new EventBuilder(null, "exit_daidigo", "1");
        eventBuilder.putString("refer", referFrom);
        eventBuilder.putInt("energy", SessionManager.getInstance().configStore.start);
        eventBuilder.send(false);
        SessionManager instance = SessionManager.getInstance();
        // Clears both stores and the static instance so the session state is dropped once this
        // screen ends.
        instance.dataStore = null;
        instance.configStore = null;
        SessionManager.instance = null;
    }

    /** The same cached lookup as findCachedView (GameMainObserver's name for it). */
    public final View _$_findCachedViewById(int id) {
        return findCachedView(id);
    }

    /**
     * Falls back to findViewById and caches only views that were found, so a missing id is looked
     * up again on every call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Row for an unlocked NPC: shows icon, title tags and score progress, and starts the next step
     * when tapped.
     */
    public final class NpcViewHolder extends BaseViewHolder implements View.OnClickListener {
        public NpcInfo npc;
        /**
         * Field initialisers run after the super(itemView) call, so these lookups search the row
         * view passed to the constructor.
         */
        public final ImageView iconImage = (ImageView) findViewById(R.id.mRoleItemIconImg);
        public final ProgressBar progressBar = (ProgressBar) findViewById(R.id.mRoleItemProgressPB);

        @Override
        public final void onClick(View v) {
            // Taps are ignored until LoginManager reports a logged-in user.
            if (!LoginManager.getInstance().isLoggedIn()) {
                return;
            }
            EventBuilder builder = new EventBuilder(null, "npc_page_event", "1");
            builder.putString("event_type", "npc");
            builder.putInt("npc_id", npc.id);
            builder.send(false);
            GameMainViewModel vm = viewModel;
            NpcInfo npcSelected = npc;
            // The view model is given the selected NPC before the coroutine starts, so its go-next
            // handling works on this row's NPC.
            vm.npc = npcSelected;
            // Runs on the IO dispatcher inside the view model's scope, so it is cancelled when the
            // view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new HandleGoNextCoroutine(vm, npcSelected, null));
        }

        @Override
        public final void bind(int position) {
            NpcInfo selectedNpc = items.get(position);
            // Kept in a field because holders are recycled; onClick must use the NPC most recently
            // bound, not the one first shown.
            this.npc = selectedNpc;
            setText(R.id.mRoleItemNameLabel, selectedNpc.name);
            setText(R.id.mRoleItemTitleLabel, npc.questionsTags);
            StringBuilder icon = new StringBuilder();
            // Asks for the icon scaled by 0.55.
            String iconUrl = ViewInflater.buildScaledUrl(icon, npc.icon, 0.55F);
            ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(iconUrl);
            request.fallbackId = R.drawable.pic_role_default;
            request.errorId = R.drawable.pic_role_default;
            // getDimension returns pixels as a float; the cast truncates it to whole pixels for
            // the border width.
            int border = (int) GameMainActivity.this.getResources().getDimension(R.dimen.size_2);
            int borderColor = ContextCompat.getColor(GameMainActivity.this, R.color.border_color);
            TransformOptions options = request.options;
            options.type = 11;
            options.borderWidth = border;
            options.borderColor = borderColor;
            request.into(iconImage);
            // Progress is measured against totalScore; with totalScore 10 and score 0 the bar
            // still shows 1 of 10.
            progressBar.setMax(npc.totalScore);
            int progress = npc.score;
            // an NPC without progress still shows one step on the bar
            progressBar.setProgress(progress == 0 ? 1 : progress);
        }

        public NpcViewHolder(View itemView) {
            super(itemView);
            // Only the area_click view receives taps, not the whole row.
            findViewById(R.id.area_click).setOnClickListener(this);
        }
    }

    /**
     * Row for a locked NPC: shows what unlocking costs and, when tapped, asks the user to log in,
     * become a VIP or spend shells.
     */
    public final class LockedNpcViewHolder extends BaseViewHolder implements View.OnClickListener {
        public NpcInfo npc;
        public final ImageView iconImage = (ImageView) findViewById(R.id.mRoleItemIconImg);
        public final ImageView lockIconImage = (ImageView) findViewById(R.id.mRoleItemLockIconImg);
        public final Group lockConditionLayout = (Group) findViewById(R.id.mRoleItemLockConditionLayout);
        public final TextView lockTitleLabel = (TextView) findViewById(R.id.mRoleItemLockTitleLabel);
        public final TextView lockLoginLabel = (TextView) findViewById(R.id.mRoleItemLockLoginLabel);

        @Override
        public final void onClick(View v) {
            // Locked rows log the same "npc" event as unlocked rows, before any login or VIP
            // check.
            EventBuilder builder = new EventBuilder(null, "npc_page_event", "1");
            builder.putString("event_type", "npc");
            builder.putInt("npc_id", npc.id);
            builder.send(false);
            UserSession userSession = UserSession.INSTANCE;
            boolean loggedIn = UserSession.isLoggedIn();
            GameMainActivity activity = GameMainActivity.this;
            // A logged-out user is sent to the QR login flow tagged "daidigoUnlockNPC"; no unlock
            // prompt is shown.
            if (!loggedIn) {
                QrInfo sourceInfo = new QrInfo();
                sourceInfo.title = "daidigoUnlockNPC";
                sourceInfo.status = 0;
                sourceInfo.subtitle = null;
                sourceInfo.width = null;
                sourceInfo.height = null;
                sourceInfo.content = null;
                sourceInfo.type = null;
                sourceInfo.token = null;
                sourceInfo.sessionId = null;
                // Launched in a new main-thread scope rather than the view model's, with an empty
                // extra context.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginQrLaunch(activity, sourceInfo, null));
                return;
            }
            // The VIP prompt is shown only to non-VIP users when the NPC requires VIP; VIP users,
            // and NPCs with no VIP requirement, fall through to the shell prompt.
            if (!userSession.isVip()) {
                if (npc.vipRequired > 0) {
                    PromptDialog promptDialog = PromptDialog.newInstance("\u5f00\u901aVIP\u4f1a\u5458", "\u89e3\u9501\u5168\u90e8VIP\u89d2\u8272",
                            "\u53bb\u5f00\u901a\u4f1a\u5458");
                    promptDialog.cancelListener = null;
                    promptDialog.confirmListener = new UnlockNpcDialogListener(this);
                    promptDialog.show(activity.getSupportFragmentManager(), "");
                    return;
                }
            }
            StringBuilder messageBuilder = new StringBuilder("\u6d88\u8017");
            // The shell prompt's message wraps npc.shellCount between two fixed text pieces.
            String message = messageBuilder.append(npc.shellCount).append("\u8d1d\u58f3").toString();
            PromptDialog promptDialog = PromptDialog.newInstance(message,
                    "\u89e3\u9501\u5f53\u524d\u89d2\u8272", "\u7528\u8d1d\u58f3\u89e3\u9501");
            promptDialog.cancelListener = null;
            // Confirming hands both the activity and this holder to the listener, which can read
            // the holder's npc field.
            promptDialog.confirmListener = new NpcSelectDialogListener(activity, this);
            promptDialog.show(activity.getSupportFragmentManager(), "");
        }

        @Override
        public final void bind(int position) {
            NpcInfo selectedNpc = items.get(position);
            this.npc = selectedNpc;
            setText(R.id.mRoleItemNameLabel, selectedNpc.name);
            setText(R.id.mRoleItemTitleLabel, npc.questionsTags);
            StringBuilder icon = new StringBuilder();
            String iconUrl = ViewInflater.buildScaledUrl(icon, npc.icon, 0.55F);
            ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(iconUrl);
            request.fallbackId = R.drawable.pic_role_default;
            request.errorId = R.drawable.pic_role_default;
            // Locked icons are circle-cropped instead of getting the bordered transform used by
            // unlocked rows.
            request.circleCrop();
            request.into(iconImage);
            // Logged-in users see the unlock condition; logged-out users see only the login label.
            if (UserSession.isLoggedIn()) {
                lockConditionLayout.setVisibility(View.VISIBLE);
                lockLoginLabel.setVisibility(View.GONE);
                int shellCount = npc.shellCount;
                // A shell cost takes priority: with shellCount 5 and vipRequired 1 the row shows
                // the shell icon and "5", and the VIP icon appears only when shellCount is 0 or
                // less.
                if (shellCount > 0) {
                    lockIconImage.setImageResource(R.drawable.ic_bk_2);
                    lockTitleLabel.setText(String.valueOf(npc.shellCount));
                } else if (npc.vipRequired > 0) {
                    lockIconImage.setImageResource(R.drawable.ic_vip);
                    lockTitleLabel.setText(R.string.mine_vip_open);
                    return;
                }
                return;
            }
            lockConditionLayout.setVisibility(View.GONE);
            lockLoginLabel.setVisibility(View.VISIBLE);
        }

        public LockedNpcViewHolder(View itemView) {
            super(itemView);
            // As in the unlocked row, only area_click is wired to onClick.
            findViewById(R.id.area_click).setOnClickListener(this);
        }
    }
}
