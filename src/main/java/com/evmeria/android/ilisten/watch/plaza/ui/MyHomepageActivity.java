package com.evmeria.android.ilisten.watch.plaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import api.model.AdventureRankResponse;
import analytics.EventBuilder;
import resource.ResultCodes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import playback.status.StatusFlag;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import helper.ClickGuard;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import adventure.level.ClickDispatcher;
import app.mine.CallbackObserver;
import app.history.MineViewModel;
import org.greenrobot.eventbus.ThreadMode;
import resource.Resource;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.task2.UserSession;
import kotlin.Lazy;
import app.daddy.support.Pair2;
import kotlin.Unit;
import app.support.ViewHelper;
import kotlin.text.StringsKt;
import tracking.EventSender;
import state.ControlState;
import app.model5.UserProfile;
import util.LoginManager;
import util.ToastUtils;
import app.nav.ResourceIds;
import app.core2.AppHelper;
import plaza.viewmodel.OtherHomepageViewModel;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.mine.ui.EditAvatarOrHeadwearListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.EditUserInfoActivity;
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Profile page for the user in UserSession. It shows the avatar, headwear, status, gender and star
 * sign, plus the shell count and adventure rank, each opening its own edit or detail page.
 */
public final class MyHomepageActivity extends BaseActivity implements View.OnClickListener {
    public static final class Launcher {
        /**
         * The refer extra is read back in initData and onNewIntent, where null becomes "". context
         * must not be null.
         */
        public static void start(Context context, String refer) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MyHomepageActivity.class);
            intent.putExtra("refer", refer);
            context.startActivity(intent);
        }
    }

    public static final int DEFAULT_CODE = 0;
    /** The same start value under the name the homepage router reads. */
    public static final int initialIndex = 0;
    /**
     * Maps a view id to its View. findViewCached fills it on first lookup and never clears it, so
     * it holds the views for the activity's lifetime.
     */
    public final LinkedHashMap viewCache;
    /**
     * Resolved on the first getValue through ViewModelProvider(this), so the same model is reused
     * for this activity's lifetime, including across configuration changes.
     */
    public final Lazy profileVmLazy;
    public final Lazy assetVmLazy;
    /**
     * Never null: it starts as "" and initData and onNewIntent replace it. It is sent as "refer"
     * with every event from this page.
     */
    public String refer;

    public MyHomepageActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        final class ProfileViewModelInitializer extends Lambda implements Function0 {
            public ProfileViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(MyHomepageActivity.this).get(OtherHomepageViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(T::class.java)");
                return (OtherHomepageViewModel) viewModel;
            }
        }
        profileVmLazy = kotlin.LazyKt.lazy(new ProfileViewModelInitializer());
        final class AssetViewModelInitializer extends Lambda implements Function0 {
            public AssetViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ViewModel viewModel = new ViewModelProvider(MyHomepageActivity.this).get(MineViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).get(T::class.java)");
                return (MineViewModel) viewModel;
            }
        }
        assetVmLazy = kotlin.LazyKt.lazy(new AssetViewModelInitializer());
        refer = "";
    }

    /**
     * Returns the cached view or looks it up. A missing id is not cached and comes back as null,
     * so it is looked up again on every call. Callers cast and use the result directly, so a
     * missing id fails at the caller.
     */
    /** The same lookup under the name the click handlers use. */
    public final View findCachedView(int id) {
        return findViewCached(id);
    }

    public final View findViewCached(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View findViewById = (View) linkedHashMap.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            if (findViewById != null) {
                linkedHashMap.put(id, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_person_main_page);
    }

    @Override
    public final void initView() {
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(R.drawable.icon_default_head_round);
        headRequest.circleCrop();
        headRequest.into((QCircleImageView) findViewCached(ResourceIds.iv_head));
        View vIvEdit = (AppCompatImageView) findViewCached(ResourceIds.iv_edit);
        Intrinsics.checkNotNullExpressionValue(vIvEdit, "iv_edit");
        // 0 is View.VISIBLE; the edit icon and change buttons are shown on this page.
        vIvEdit.setVisibility(0);
        View clChange = (ConstraintLayout) findViewCached(ResourceIds.cl_change);
        Intrinsics.checkNotNullExpressionValue(clChange, "cl_change");
        clChange.setVisibility(0);
        ((AppCompatImageView) findViewCached(ResourceIds.iv_edit)).setOnClickListener(this);
        ((ConstraintLayout) findViewCached(ResourceIds.cl_user_state)).setOnClickListener(this);
        ((AppCompatTextView) findViewCached(ResourceIds.tv_shell)).setOnClickListener(this);
        ((AppCompatTextView) findViewCached(ResourceIds.tv_ranking)).setOnClickListener(this);
        ((Button) findViewCached(ResourceIds.btn_change_head)).setOnClickListener(this);
        ((Button) findViewCached(ResourceIds.btn_change_headwear)).setOnClickListener(this);
        ((ConstraintLayout) findViewCached(ResourceIds.cl_head)).setOnClickListener(new ClickDispatcher(22, this));
    }

    /**
     * refer must be set before the first page-view event. The cached profile is rendered before
     * the refreshes are requested, so the page is filled at once and redrawn when fresh member
     * info arrives.
     */
    @Override
    public final void initData(Bundle bundle) {
        String stringExtra;
        Intent intent = getIntent();
        if (intent != null) {
            stringExtra = intent.getStringExtra("refer");
        } else {
            stringExtra = null;
        }
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.refer = stringExtra;
        trackPageView("mine_profile", stringExtra, null, null, null);
        // Paired with unregister in onDestroy. Until then onMessageEvent can finish this page or
        // trigger refreshes.
        EventBus.getDefault().register(this);
        LiveData rankData = ((OtherHomepageViewModel) this.profileVmLazy.getValue()).liveResourceNumData;
        // Shows the shell count and adventure rank once the data has loaded.
        final class RankObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Resource resource = (Resource) o;
                ResultCodes status = resource.status;
                // Only a status whose ordinal maps to 1 updates the views. Every other status
                // leaves the previously shown shell count and rank as they were.
                switch (StatusMapping.MAP[status.ordinal()]) {
                    case 1:
                        {
                            AdventureRankResponse rank = (AdventureRankResponse) resource.data;
                            Integer bk;
                            int shellCount;
                            // A missing response or a null bk shows 0 shells. A null rank number
                            // shows "0".
                            if (rank != null && (bk = rank.bk) != null) {
                                shellCount = bk;
                            } else {
                                shellCount = 0;
                            }
                            MyHomepageActivity activity = MyHomepageActivity.this;
                            ((AppCompatTextView) activity.findViewCached(ResourceIds.tv_shell)).setText(String.valueOf(shellCount));
                            TextView rankingView = (AppCompatTextView) activity.findViewCached(ResourceIds.tv_ranking);
                            String rankNo;
                            if (rank == null || (rankNo = rank.adventure_rank_no) == null) {
                                rankNo = "0";
                            }
                            rankingView.setText(rankNo);
                            break;
                        }
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }

            public RankObserver() {
                super(1);
            }

            public final class StatusMapping {
                public static final int[] MAP;

                static {
                    // The table is sized from ResultCodes and only index 0 is set. Every other
                    // ordinal reads 0 and falls to the default branch.
                    int[] map = new int[ResultCodes.values().length];
                    try {
                        map[0] = 1;
                    } catch (NoSuchFieldError ignored) {}
                    MAP = map;
                }
            }
        }
        rankData.observe(this, new CallbackObserver(new RankObserver(), 12));
        LiveData memberInfoData = getAssetViewModel().memberInfoData;
        final class MemberInfoObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Resource resource = (Resource) o;
                // Ordinal 0 re-renders the profile, ordinal 1 shows resource.message as a toast,
                // and any other status is ignored.
                int status = resource.status.ordinal();
                if (status != 0) {
                    if (status == 1) {
                        ToastUtils.show(resource.message);
                    }
                } else {
                    // The profile is re-rendered from the session user, not from resource.data. If
                    // the session has no user, nothing is drawn.
                    UserProfile user = UserSession.INSTANCE.profile;
                    if (user != null) {
                        int defaultCode = MyHomepageActivity.DEFAULT_CODE;
                        MyHomepageActivity.this.renderUserProfile(user);
                    }
                }
                return Unit.INSTANCE;
            }

            public MemberInfoObserver() {
                super(1);
            }
        }
        memberInfoData.observe(this, new CallbackObserver(new MemberInfoObserver(), 13));
        UserProfile userProfile = UserSession.INSTANCE.profile;
        if (userProfile != null) {
            renderUserProfile(userProfile);
        }
        // onResume repeats both requests, so values edited on the pages opened from onClick appear
        // on return.
        getAssetViewModel().refreshMemberInfo();
        ((OtherHomepageViewModel) this.profileVmLazy.getValue()).resourceNumTrigger.setValue(null);
    }

    /**
     * Every nullable field falls back to "" or a default drawable, so a partly filled profile
     * still renders. It touches views, so it must run on the main thread.
     */
    public final void renderUserProfile(UserProfile userProfile) {
        if (userProfile.isVip()) {
            ((AppCompatImageView) findViewCached(ResourceIds.iv_vip)).setImageResource(R.drawable.icon_vip_tag);
        } else {
            ((AppCompatImageView) findViewCached(ResourceIds.iv_vip)).setImageResource(R.drawable.icon_not_vip_tag);
        }
        String str = userProfile.avatar;
        if (str == null) {
            str = "";
        }
        // The suffix is appended after the null fallback, so a null avatar still produces a
        // request. The round default head is set as its placeholder.
        String avatarUrl = str.concat("-s300");
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageRequest.ImageRequestBuilder avatarRequest = new ImageRequest.ImageRequestBuilder(avatarUrl);
        avatarRequest.placeholder = R.drawable.icon_default_head_round;
        avatarRequest.circleCrop();
        avatarRequest.into((QCircleImageView) findViewCached(ResourceIds.iv_head));
        String str2 = userProfile.headwear;
        if (str2 == null) {
            str2 = "";
        }
        String headwearUrl = str2.concat("-s300");
        ImageRequest.ImageRequestBuilder headwearRequest = new ImageRequest.ImageRequestBuilder(headwearUrl);
        headwearRequest.placeholder = R.drawable.icon_headwear_def;
        headwearRequest.into((AppCompatImageView) findViewCached(ResourceIds.iv_headwear));
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(ResourceIds.tv_user_name);
        String str3 = userProfile.nickname;
        appCompatTextView.setText(str3 != null ? str3 : "");
        String str4 = userProfile.playStateName;
        // The "set status" prompt appears only when both the status name and the icon are null or
        // empty. If either is present, the else branch runs and the missing part shows "" or the
        // placeholder.
        if ((str4 == null || str4.length() == 0) && ((str4 = userProfile.playStateIcon) == null || str4.length() == 0)) {
            ((AppCompatTextView) findViewCached(ResourceIds.tv_user_state)).setText("设置状态");
            ((AppCompatImageView) findViewCached(ResourceIds.iv_user_state)).setImageResource(R.drawable.ic_add);
        } else {
            String stateName = userProfile.playStateName;
            ((AppCompatTextView) findViewCached(ResourceIds.tv_user_state)).setText(stateName == null ? "" : stateName);
            String str5 = userProfile.playStateIcon;
            String str6 = str5 == null ? "" : str5;
            ImageRequest.ImageRequestBuilder stateRequest = new ImageRequest.ImageRequestBuilder(str6);
            stateRequest.placeholder = R.drawable.icon_default_head_round;
            stateRequest.into((AppCompatImageView) findViewCached(ResourceIds.iv_user_state));
        }
        // Gender 0 hides the icon, 1 shows the boy icon, and any other value, negative ones
        // included, shows the girl icon.
        int i = userProfile.gender;
        if (i != 0) {
            ((AppCompatImageView) findViewCached(ResourceIds.iv_sex)).setVisibility(View.VISIBLE);
            if (i != 1) {
                ((AppCompatImageView) findViewCached(ResourceIds.iv_sex)).setImageResource(R.drawable.ic_sex_girl);
            } else {
                ((AppCompatImageView) findViewCached(ResourceIds.iv_sex)).setImageResource(R.drawable.ic_sex_boy);
            }
        } else {
            AppCompatImageView iv_sex = (AppCompatImageView) findViewCached(ResourceIds.iv_sex);
            Intrinsics.checkNotNullExpressionValue(iv_sex, "iv_sex");
            ViewHelper.hideView(iv_sex);
        }
        String str7 = userProfile.birthday;
        if (str7 != null) {
            // Birthday is "year-month-day"; month and day pick the star sign.
            List parts = StringsKt.split(str7, new String[]{"-"}, false, 0);
            // Exactly three parts are required, for example "2015-03-21" passes month 3 and day
            // 21. A non-numeric part makes Integer.parseInt throw NumberFormatException, which is
            // not caught here.
            if (!parts.isEmpty() && parts.size() == 3) {
                // The pair's first value is the sign's text and the second is its drawable
                // resource id.
                Pair2 starSign = ClickGuard.starSign(Integer.parseInt((String) parts.get(1)), Integer.parseInt((String) parts.get(2)));
                ((AppCompatImageView) findViewCached(ResourceIds.iv_star_sign)).setImageResource(((Number) starSign.second).intValue());
                ((TextView) findViewCached(ResourceIds.tv_star_sign)).setText((CharSequence) starSign.first);
            }
        }
    }

    /**
     * Sends the same event through two channels with the same keys. refer is always included, even
     * when it is "". clk, head_type and asset_type are left out when null or empty.
     */
    public final void trackPageView(String str, String str2, String str3, String str4, String str5) {
        EventBuilder eventBuilder = new EventBuilder(this, str, "1");
        eventBuilder.putString("refer", str2);
        if (!(str3 == null || str3.length() == 0)) {
            eventBuilder.putString("clk", str3);
        }
        if (!(str4 == null || str4.length() == 0)) {
            eventBuilder.putString("head_type", str4);
        }
        if (!(str5 == null || str5.length() == 0)) {
            eventBuilder.putString("asset_type", str5);
        }
        eventBuilder.send(false);
        EventSender eventSender = new EventSender(this, str);
        eventSender.put("refer", str2);
        if (!(str3 == null || str3.length() == 0)) {
            eventSender.put("clk", str3);
        }
        if (!(str4 == null || str4.length() == 0)) {
            eventSender.put("head_type", str4);
        }
        if (!(str5 == null || str5.length() == 0)) {
            eventSender.put("asset_type", str5);
        }
        eventSender.send();
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Every button is gated on the login check. If it fails, the click does nothing here.
        if (!LoginManager.getInstance().check()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_change_head:
                trackPageView("mine_profile_clk", this.refer, "head", "head", null);
                Intent intent = new Intent(this, EditAvatarOrHeadwearListActivity.class);
                // pageType 1 opens the avatar list; the headwear button uses 2.
                intent.putExtra("pageType", 1);
                startActivity(intent);
                return;
            case R.id.btn_change_headwear:
                trackPageView("mine_profile_clk", this.refer, "head", "headdress", null);
                Intent intent2 = new Intent(this, EditAvatarOrHeadwearListActivity.class);
                intent2.putExtra("pageType", 2);
                startActivity(intent2);
                return;
            case R.id.cl_user_state:
                trackPageView("mine_profile_clk", this.refer, "info", null, null);
                Intent intent3 = new Intent(this, EditUserInfoActivity.class);
                intent3.putExtra("refer", "state");
                startActivity(intent3);
                return;
            case R.id.iv_edit:
                trackPageView("mine_profile_clk", this.refer, "info", null, null);
                Intent intent4 = new Intent(this, EditUserInfoActivity.class);
                intent4.putExtra("refer", "edit");
                startActivity(intent4);
                return;
            case R.id.tv_ranking:
                AppHelper.initCrash();
                trackPageView("mine_profile_clk", this.refer, "asset", null, "dmx");
                Intent intent5 = new Intent(this, GameScoreRankTabActivity.class);
                intent5.putExtra("refer", "mine_profile");
                startActivity(intent5);
                return;
            case R.id.tv_shell:
                trackPageView("mine_profile_clk", this.refer, "asset", null, "bk");
                startActivity(new Intent(this, MineBkLogActivity.class));
                return;
            default:
                return;
        }
    }

    public final MineViewModel getAssetViewModel() {
        return (MineViewModel) this.assetVmLazy.getValue();
    }

    /**
     * Runs on the main thread. The event's state 0 maps directly to -1 without a table lookup.
     * Mapped values 1 and 2 close the page. Values 3 and 4 refresh member info and shells while
     * logged in and close the page otherwise. Anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int i = event.state;
        int L = i == 0 ? -1 : EventTypeMapping.MAP[i - 1];
        if (L != 1 && L != 2) {
            if (L != 3 && L != 4) {
                return;
            }
            UserSession.INSTANCE.getClass();
            if (UserSession.isLoggedIn()) {
                getAssetViewModel().refreshMemberInfo();
                getAssetViewModel().refreshShellNum();
                return;
            }
        }
        finish();
    }

    /**
     * Re-requests member info and resource counts each time the page returns to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        getAssetViewModel().refreshMemberInfo();
        ((OtherHomepageViewModel) this.profileVmLazy.getValue()).resourceNumTrigger.setValue(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates refer and logs a new page view. Data refresh is left to the onResume that follows.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String str = null;
        if (intent != null) {
            str = intent.getStringExtra("refer");
        }
        if (str == null) {
            str = "";
        }
        this.refer = str;
        trackPageView("mine_profile", str, null, null, null);
    }

    // Maps event types to the cases handled in onMessageEvent.
    public static final class EventTypeMapping {
        /**
         * Entries: ordinal 3 maps to 1, 1 to 2, 6 to 3 and 5 to 4. Unlisted ordinals read 0, which
         * onMessageEvent ignores.
         */
        public static final int[] MAP;

        static {
            int[] map = new int[ControlState._values().length];
            try {
                map[3] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[1] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[6] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[5] = 4;
            } catch (NoSuchFieldError ignored) {}
            MAP = map;
        }
    }
}
